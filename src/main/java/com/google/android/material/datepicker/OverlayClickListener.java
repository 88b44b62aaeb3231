/*
 * Overlay click listener that re-sends the stored mode: it reads an int from the app's shared
 * preferences and passes it to the fragment's saveAndBroadcastState.
 */
package com.google.android.material.datepicker;

import android.view.View;

import app.landmarks.PreferenceWriter;

import com.mc.arnotify.fragment.CameraFragment;

/**
 * The overlay's click (kind 2), which GestureTouchListener performs on a touch that was no fling:
 * asks again for the stored mode, as CameraFragment.onResume does.
 */
public final class OverlayClickListener implements View.OnClickListener {
    public final int kind;
    public final CameraFragment fragment;

    public OverlayClickListener(CameraFragment cameraFragment, int kind) {
        this.kind = kind;
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws IllegalStateException when the fragment is not attached; the 0
        // passed to getSharedPreferences is Context.MODE_PRIVATE.
        CameraFragment cameraFragment = this.fragment;
        // The mode defaults to 0 when none is stored.
        cameraFragment.saveAndBroadcastState(cameraFragment.requireContext().getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, 0).getInt("c7b6007f-78ce-49ed-a5fe-b69d873afb10", 0));
    }
}
