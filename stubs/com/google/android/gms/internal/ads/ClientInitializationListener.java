// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package com.google.android.gms.internal.ads;

import adsclient.AdsSettingManager;

import java.util.ArrayList;
import java.util.List;

/** The client's initialisation listener (kind 1): marks the manager initialised and tells its queued listeners. */
public final class ClientInitializationListener {

    public final AdsSettingManager manager;
    public final int kind;

    public ClientInitializationListener(AdsSettingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    public void onInitialized(boolean ready) {
        List<AdsSettingManager.InitListener> waiting;
        synchronized (manager.lock) {
            manager.isInitializing = false;
            manager.isInitialized = true;
            waiting = new ArrayList<>(manager.listeners);
            manager.listeners.clear();
        }
        String status = AdsSettingManager.toInitializationStatus(ready);
        for (AdsSettingManager.InitListener listener : waiting) {
            listener.onInitializationComplete(status);
        }
    }
}
