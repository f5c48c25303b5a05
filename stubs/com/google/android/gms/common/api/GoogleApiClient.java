// Stand-in for Google Play services' GoogleApiClient, which no reachable registry serves. It holds
// only the members the app calls and keeps a plain connected flag; it talks to no service.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
