/*
 * Empty listener handed to the ads settings manager; the status string it receives is ignored.
 */
package app.landmarks;

import adsclient.AdsSettingManager;

/** The app's ads initialisation listener: nothing to do once the ads library is ready. */
public final class AdsInitListener implements AdsSettingManager.InitListener {

    @Override
    public void onInitializationComplete(String status) {
    }
}
