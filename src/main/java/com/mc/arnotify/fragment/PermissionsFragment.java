package com.mc.arnotify.fragment;

import checks.Checks;

import results.ResultCallback;

import async.CoroutineLauncher;
import async.DispatcherHolder;
import async.RootJob;

import dispatch.MainDispatcherHolder;

import scheduling.SchedulerDispatcher;

import app.camera.PermissionsLambda;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.I_2;
import androidx.fragment.app.s_2;
import androidx.fragment.app.v_2;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.q_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.y_2;

import java.util.concurrent.atomic.AtomicReference;

import coroutinecontext.ContextCombiner;
import coroutinecontext.ContextElement;
import coroutinecontext.EmptyExecutionContext;
import coroutinecontext.ExecutionContext;

import viewbinding.ViewGroupBinding;

import compat.AbstractTaskExecutor;

/**
 * Requests the CAMERA permission. If it is already granted, the flow starts straight away.
 */
public final class PermissionsFragment extends Fragment {
    public final s_2 permissionLauncher;

    /**
     * Finds or creates the lifecycle's coroutine scope, then launches the permission flow in it.
     */
    public void launchPermissionFlow() {
        y_2 lifecycle = P0;
        Checks.requireParameter(lifecycle, "<this>");
        LifecycleCoroutineScopeImpl scope;

        // Reuses the lifecycle's coroutine scope, creating and registering it on first use.
        resolved:
        while (true) {
            AtomicReference lifecycleScopeRef = lifecycle.a;
            scope = (LifecycleCoroutineScopeImpl) lifecycleScopeRef.get();
            if (scope != null) {
                break;
            }
            // The root job is combined with the main dispatcher's immediate element, unless that
            // element is empty.
            ExecutionContext context = new RootJob();
            SchedulerDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
            ContextElement mainContext = MainDispatcherHolder.dispatcher.immediate;
            Checks.requireParameter(mainContext, "context");
            if (mainContext != EmptyExecutionContext.INSTANCE) {
                context = (ExecutionContext) mainContext.fold(context, ContextCombiner.PLUS);
            }
            scope = new LifecycleCoroutineScopeImpl(lifecycle, context);

            // If another thread stores a scope first, get() is no longer null. The loop then
            // exits, this scope is dropped, and the outer loop picks up the stored one. Only the
            // thread that stores the scope launches r_2, so it runs once per lifecycle.
            do {
                if (lifecycleScopeRef.compareAndSet(null, scope)) {
                    SchedulerDispatcher dispatcher = DispatcherHolder.defaultDispatcher;
                    CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher.immediate, new r_2(scope, null), 2);
                    break resolved;
                }
            } while (lifecycleScopeRef.get() == null);
        }

        PermissionsLambda permissionsLambda = new PermissionsLambda(this, null);
        CoroutineLauncher.launch(scope, null, new q_2(scope, permissionsLambda, null), 3);
    }

    @Override
    public void s(Bundle savedInstanceState) {
        super.s(savedInstanceState);
        // 0 means granted. Otherwise the request goes through the launcher registered in the
        // constructor.
        if (AbstractTaskExecutor.checkPermission(H(), "android.permission.CAMERA") == 0) {
            launchPermissionFlow();
        } else {
            String permission = "android.permission.CAMERA";
            permissionLauncher.a(permission);
        }
    }

    /**
     * Registration must happen here, before the fragment is created. Once i is above 1 it is
     * refused. When i is 0 or more the observer runs now; otherwise it waits in U0. ref is shared
     * by the observer and the launcher.
     */
    public PermissionsFragment() {
        I_2 contract = new I_2(2);
        ResultCallback callback = new ResultCallback(this, 21);

        ViewGroupBinding binding = new ViewGroupBinding(this, 13);
        if (i > 1) {
            String message = "Fragment " + this + " is attempting to registerForActivityResult after " + "being created. Fragments must call registerForActivityResult() before they " + "are created (i.e. initialization, onAttach(), or onCreate()).";
            throw new IllegalStateException(message);
        }
        AtomicReference ref = new AtomicReference<>();

        v_2 observer = new v_2(this, binding, ref, contract, callback);
        if (i >= 0) {
            observer.a();
        } else {
            U0.add(observer);
        }

        permissionLauncher = new s_2(ref);
    }
}
