// Stand-in for Google Mobile Ads: no ads are loaded and nothing goes over the network.
package adsclient;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.ClientInitializationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide ads state. Callers mark it initialising under lock and queue their listeners;
 * initialize() readies the client, whose listener (ClientInitializationListener) marks the manager initialised and tells them.
 */
public final class AdsSettingManager {

    /** Told once initialisation has finished. */
    public interface InitListener {
        void onInitializationComplete(String status);
    }

    /** The ads client: ready once initialised, then it tells its initialisation listener. */
    public static final class Client {

        private ClientInitializationListener initializationListener;
        private boolean ready;

        public void setInitializationListener(ClientInitializationListener listener) throws RemoteException {
            initializationListener = listener;
        }

        /** Mediation adapters are not supported here; the creator is not used. */
        public void setAdapterCreator(AdapterCreator creator) throws RemoteException {
        }

        public boolean getInitializationStatus() throws RemoteException {
            return ready;
        }

        void initialize() {
            ready = true;
            if (initializationListener != null) {
                initializationListener.onInitialized(ready);
            }
        }
    }

    private static AdsSettingManager instance;

    public final Object lock = new Object();
    public final Object managerLock = new Object();
    public boolean isInitializing;
    public boolean isInitialized;
    public final List<InitListener> listeners = new ArrayList<>();
    public Client client;
    /** Ad request settings; the app sets none. */
    public final Object requestConfiguration = new Object();

    public static synchronized AdsSettingManager getInstance() {
        if (instance == null) {
            instance = new AdsSettingManager();
        }
        return instance;
    }

    public static String toInitializationStatus(boolean ready) {
        return ready ? "READY" : "NOT_READY";
    }

    public void createClient(Context context) throws RemoteException {
        client = new Client();
    }

    public void initialize(Context context) {
        synchronized (managerLock) {
            client.initialize();
        }
    }
}
