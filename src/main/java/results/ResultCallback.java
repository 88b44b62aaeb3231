/*
 * Handles the answer to a boolean permission request on PermissionsFragment: a grant continues the
 * fragment's flow, and a refusal shows a short toast.
 */
package results;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.mc.arnotify.fragment.PermissionsFragment;

/**
 * Receives the answer to a permission request. Kind 21 is the CAMERA request of PermissionsFragment:
 * granted starts the permission flow, refused shows a short toast and stays on that screen.
 */
public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final PermissionsFragment fragment;
    public final int kind;

    public ResultCallback(PermissionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        // The Boolean is unboxed here, so the result contract must deliver a non-null answer; kind
        // is not consulted.
        if (granted) {
            fragment.launchPermissionFlow();
        } else {
            // requireContext throws IllegalStateException if the fragment is detached when the
            // answer arrives.
            Toast.makeText(fragment.requireContext(), "Camera permission is required", Toast.LENGTH_SHORT).show();
        }
    }
}
