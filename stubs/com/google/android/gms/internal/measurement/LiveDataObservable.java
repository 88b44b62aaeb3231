// Stand-in for a camera state holder (no real camera here).
package com.google.android.gms.internal.measurement;

import androidx.lifecycle.LiveData;

/**
 * Holds a LiveData that observers are added to and removed from.
 */
public final class LiveDataObservable {
    public final LiveData liveData;

    public LiveDataObservable(LiveData liveData) {
        this.liveData = liveData;
    }
}
