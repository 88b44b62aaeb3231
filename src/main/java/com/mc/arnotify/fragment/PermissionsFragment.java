/*
 * Gates the next step on the CAMERA runtime permission. onCreate() starts the permission flow at
 * once when the permission is already granted, and otherwise asks for it through a launcher that
 * the constructor registers with a ResultCallback built on this fragment.
 */
package com.mc.arnotify.fragment;

import results.ResultCallback;

import app.camera.PermissionsLambda;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import executors.AbstractTaskExecutor;

public final class PermissionsFragment extends Fragment {
    /**
     * Registered once per instance in the constructor and final, so it cannot be replaced later.
     */
    public final ActivityResultLauncher<String> permissionLauncher;

    public void launchPermissionFlow() {
        // Reuses the lifecycle's coroutine scope, creating and registering it on first use.
        PermissionsLambda permissionsLambda = new PermissionsLambda(this, null);
        // launchWhenStarted holds the block until the lifecycle reaches STARTED, so starting it
        // from onCreate() is allowed.
        LifecycleOwnerKt.getLifecycleScope(this).launchWhenStarted(permissionsLambda);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AbstractTaskExecutor.checkPermission(requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            launchPermissionFlow();
        } else {
            String permission = "android.permission.CAMERA";
            // Whether the permission is granted or denied, the answer arrives in the callback
            // registered in the constructor, not here.
            permissionLauncher.launch(permission);
        }
    }

    /**
     * Registration must happen here, before the fragment is created.
     */
    public PermissionsFragment() {
        ResultCallback callback = new ResultCallback(this, 21);
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), callback);
    }
}
