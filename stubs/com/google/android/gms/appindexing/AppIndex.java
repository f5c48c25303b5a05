// Stand-in for Google Play services' App Indexing entry point, which no reachable registry serves.
// start and end only record the action that is being viewed on the client's app index.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = new Object();
    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static class AppIndexApi {
        public Action viewing;

        public void start(GoogleApiClient client, Action action) {
            viewing = action;
        }

        public void end(GoogleApiClient client, Action action) {
            if (viewing != null && viewing.title.equals(action.title))
                viewing = null;
        }
    }
}
