/*
 * Suspend lambda that starts the ads settings manager for the main activity and registers a
 * completion listener. Under manager.lock it checks the state: if init is in progress it only
 * queues the listener, if init is done it reads the status and returns, and otherwise it marks
 * init as in progress. Then, under managerLock, it creates the client, installs the init listener
 * and adapter creator, and loads flags. It then runs init on a background executor, a parallel
 * executor or the calling thread. invokeSuspend never suspends and always returns Unit.
 */
package app.landmarks;

import com.google.common.base.Preconditions;

import kotlinx.coroutines.CoroutineScope;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.AdapterCreator;
import com.google.android.gms.internal.ads.ClientInitializationListener;
import com.google.android.gms.internal.ads.AdsSwitch;
import com.mc.arnotify.MainActivity;

import adsclient.AdsClientConfig;
import adsclient.AdsInitTask;
import adsclient.AdsSettingManager;
import adsutil.AdsExecutors;
import adsutil.AdsLog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class InitializeAdsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;

    public InitializeAdsCoroutine(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Builds a fresh instance bound to the given continuation and runs its body at once.
        InitializeAdsCoroutine coroutine = (InitializeAdsCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);

        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        return new InitializeAdsCoroutine(activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MainActivity activity = this.activity;
        AdsInitListener listener = new AdsInitListener();

        AdsSettingManager manager = AdsSettingManager.getInstance();
        // The check and the setting of isInitializing happen under one lock, so two concurrent
        // calls cannot both start init; the later one only queues its listener.
        synchronized (manager.lock) {
            if (manager.isInitializing) {
                manager.listeners.add(listener);
                return Unit.INSTANCE;
            } else if (manager.isInitialized) {
                synchronized (manager.managerLock) {
                    Preconditions.checkState(manager.client != null, "MobileAds.initialize() must be called prior to getting initialization status.");
                    try {
                        AdsSettingManager.toInitializationStatus(manager.client.getInitializationStatus());
                    } catch (RemoteException e) {
                        AdsLog.error("Unable to get Initialization status.");
                    }
                }
                return Unit.INSTANCE;
            }
            manager.isInitializing = true;
            manager.listeners.add(listener);
        }
        synchronized (manager.managerLock) {
            try {
                manager.createClient(activity);
                manager.client.setInitializationListener(new ClientInitializationListener(manager, 1));
                manager.client.setAdapterCreator(new AdapterCreator());
                manager.requestConfiguration.getClass();
                manager.requestConfiguration.getClass();
            } catch (RemoteException e) {
                // A RemoteException here is logged, and flag loading and init still go ahead.
                AdsLog.warn("MobileAdsSettingManager initialization failed", e);
            }
            AdsFlags.loadFlags(activity);
            // Each off-thread path needs both its switch and the INIT_OFF_CALLING_THREAD flag to
            // be true; otherwise init runs on the calling thread.
            if (((Boolean) AdsSwitch.INIT_ON_BACKGROUND_THREAD.get()).booleanValue() && ((Boolean) AdsClientConfig.instance.flags.get(AdsFlags.INIT_OFF_CALLING_THREAD)).booleanValue()) {
                AdsLog.debug("Initializing on bg thread");
                AdsExecutors.backgroundExecutor.execute(new AdsInitTask(manager, activity, 0));
            } else if (((Boolean) AdsSwitch.INIT_ON_PARALLEL_EXECUTOR.get()).booleanValue() && ((Boolean) AdsClientConfig.instance.flags.get(AdsFlags.INIT_OFF_CALLING_THREAD)).booleanValue()) {
                AdsExecutors.parallelExecutor.execute(new AdsInitTask(manager, activity, 1));
            } else {
                AdsLog.debug("Initializing on calling thread");
                manager.initialize(activity);
            }
        }
        return Unit.INSTANCE;
    }
}
