package app.camera;

import A5.i_2;

import T5.k_2;

import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.mc.arnotify.fragment.CameraFragment;

import databinding.CameraBinding;

import app.landmarks.PreferenceWriter;

import java.util.List;

/**
 * Action 0 reapplies the stored mode; any other value steps to the previous mode in a fixed order.
 */
public final class CameraToggleLambda extends i_2 implements z5.a_2 {
    public final int action;
    public final CameraFragment fragment;

    public CameraToggleLambda(CameraFragment cameraFragment, int i) {
        super(0);
        this.action = i;
        this.fragment = cameraFragment;
    }

    @Override
    public final Object b() {
        switch (this.action) {
            case 0:
                return dismissBannerAndRestoreMode(this.fragment);
            default:
                return dismissBannerAndSelectPreviousMode(this.fragment);
        }
    }

    private static final p5.k_2 dismissBannerAndRestoreMode(CameraFragment cameraFragment) {
        // Storing this key hides the banner on later visits, since CameraFragmentTask action 3
        // shows it only while the key is unset.
        PreferenceWriter.setCompetitionBannerPreference(cameraFragment.requireContext(), "b052e808-37fe-42ad-b3f2-31c79103f715");
        CameraBinding cameraBinding = cameraFragment.binding;
        ((LinearLayout) ((H1.c_2) cameraBinding.banner).i).setVisibility(8);
        SharedPreferences sharedPreferences = cameraFragment.requireContext().getSharedPreferences(PreferenceWriter.PREFS_NAME, 0);
        // The mode defaults to 0 when none is stored.
        cameraFragment.saveAndBroadcastState(k_2.j(sharedPreferences.getInt("c7b6007f-78ce-49ed-a5fe-b69d873afb10", 0)));
        return p5.k_2.a;
    }

    private static final p5.k_2 dismissBannerAndSelectPreviousMode(CameraFragment cameraFragment) {
        int previousIndex;
        PreferenceWriter.setCompetitionBannerPreference(cameraFragment.requireContext(), "b052e808-37fe-42ad-b3f2-31c79103f715");
        CameraBinding cameraBinding = cameraFragment.binding;
        ((LinearLayout) ((H1.c_2) cameraBinding.banner).i).setVisibility(8);
        SharedPreferences sharedPreferences = cameraFragment.requireContext().getSharedPreferences(PreferenceWriter.PREFS_NAME, 0);
        int currentMode = sharedPreferences.getInt("c7b6007f-78ce-49ed-a5fe-b69d873afb10", 0);
        // 8 sits between 4 and 5. Example: stored 5 is at index 6, so mode 8 is picked. Stored 0
        // wraps to 7, and an unlisted value gives indexOf -1, which also wraps to 7.
        List<Integer> modeOrder = q5.h.v(new Integer[]{0, 1, 2, 3, 4, 8, 5, 6, 7});
        int currentIndex = modeOrder.indexOf(Integer.valueOf(currentMode));
        // Step back through the mode order, wrapping to the last entry
        if (currentIndex - 1 < 0) {
            previousIndex = modeOrder.size() - 1;
        } else {
            previousIndex = currentIndex - 1;
        }
        cameraFragment.saveAndBroadcastState(((Number) modeOrder.get(previousIndex)).intValue());
        return p5.k_2.a;
    }
}
