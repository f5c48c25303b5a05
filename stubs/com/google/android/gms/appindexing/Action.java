// Stand-in for Google Play services' App Indexing Action, which no reachable registry serves: a
// plain value holding what the app passes to newAction.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {
    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    public final String type, title;

    private Action(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action(type, title);
    }
}
