// Stand-in for Google Play services (com.google.android.gms.common.api.GoogleApiClient), which is
// not served for the support library. Only the members this app calls; the APIs it is built with
// run in-process, so connect() succeeds at once and reports onConnected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        private final List<Api> apis = new ArrayList<Api>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        /**
         * Kept for the caller's sake only: the stand-in's connections do not fail.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, callbacks, apis);
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<Api> apis;
    private boolean connected;

    GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks, List<Api> apis) {
        this.context = context;
        this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
        this.apis = new ArrayList<Api>(apis);
    }

    public Context getContext() {
        return context;
    }

    public boolean hasConnectedApi(Api api) {
        return connected && apis.contains(api);
    }

    /**
     * Connects and tells every connection callback, in the order they were added.
     */
    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(callbacks)) {
            callback.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
    }
}
