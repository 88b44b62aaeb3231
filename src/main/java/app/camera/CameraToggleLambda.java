/*
 * Kotlin no-argument function that dismisses the banner panel, stores the flag that keeps the
 * panel hidden, then saves and broadcasts a mode read from preferences. Action 0 reuses the stored
 * mode, and any other action moves one step back through a fixed mode cycle. The flag it writes is
 * the one CameraFragmentTask action 3 checks before showing the panel.
 */
package app.camera;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.mc.arnotify.fragment.CameraFragment;

import layouts.CameraBinding;

import app.landmarks.PreferenceWriter;

import java.util.List;

public final class CameraToggleLambda extends Lambda implements Function0 {
    public final int action;
    public final CameraFragment fragment;

    public CameraToggleLambda(CameraFragment cameraFragment, int action) {
        super(0);
        this.action = action;
        this.fragment = cameraFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return dismissBannerAndRestoreMode(this.fragment);
            default:
                return dismissBannerAndSelectPreviousMode(this.fragment);
        }
    }

    private static final Unit dismissBannerAndRestoreMode(CameraFragment cameraFragment) {
        PreferenceWriter.putFlag(cameraFragment.requireContext(), "b052e808-37fe-42ad-b3f2-31c79103f715");
        CameraBinding cameraBinding = cameraFragment.binding;
        cameraBinding.panelTwo.root.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = cameraFragment.requireContext().getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The mode defaults to 0 when none has been stored yet.
        cameraFragment.saveAndBroadcastState(sharedPreferences.getInt("c7b6007f-78ce-49ed-a5fe-b69d873afb10", 0));
        return Unit.INSTANCE;
    }

    private static final Unit dismissBannerAndSelectPreviousMode(CameraFragment cameraFragment) {
        int previousIndex;
        PreferenceWriter.putFlag(cameraFragment.requireContext(), "b052e808-37fe-42ad-b3f2-31c79103f715");
        CameraBinding cameraBinding = cameraFragment.binding;
        cameraBinding.panelTwo.root.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = cameraFragment.requireContext().getSharedPreferences(PreferenceWriter.PREFERENCES_NAME, Context.MODE_PRIVATE);
        int currentMode = sharedPreferences.getInt("c7b6007f-78ce-49ed-a5fe-b69d873afb10", 0);
        // The cycle order is not numeric: 8 sits between 4 and 5.
        List<Integer> modeOrder = CollectionsKt.listOf(new Integer[]{0, 1, 2, 3, 4, 8, 5, 6, 7});
        // A stored mode outside the list gives -1, which also takes the wrap branch.
        int currentIndex = modeOrder.indexOf(Integer.valueOf(currentMode));
        // Step back through the mode order, wrapping to the last entry
        if (currentIndex - 1 < 0) {
            previousIndex = modeOrder.size() - 1;
        } else {
            previousIndex = currentIndex - 1;
        }
        // Example: a stored 0 is at index 0, wraps to index 8 and saves 7; a stored 5 is at index
        // 6, so index 5 saves 8.
        cameraFragment.saveAndBroadcastState(modeOrder.get(previousIndex).intValue());
        return Unit.INSTANCE;
    }
}
