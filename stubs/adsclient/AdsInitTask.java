// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package adsclient;

import android.content.Context;

/** Runs the manager's initialisation off the calling thread (kind 0: background executor, 1: parallel executor). */
public final class AdsInitTask implements Runnable {

    public final AdsSettingManager manager;
    public final Context context;
    public final int kind;

    public AdsInitTask(AdsSettingManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initialize(context);
    }
}
