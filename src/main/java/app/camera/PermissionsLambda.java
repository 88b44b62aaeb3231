/*
 * Kotlin suspend lambda bound to a PermissionsFragment; its body does a single navigation call and
 * never suspends.
 */
package app.camera;

import com.mc.arnotify.R;
import com.mc.arnotify.fragment.PermissionsFragment;

import helpers.UiHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that navigates from the permissions screen to the demo camera screen. create makes
 * a fresh instance for each run, and invoke runs it at once.
 */
public final class PermissionsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PermissionsFragment fragment;

    public PermissionsLambda(PermissionsFragment permissionsFragment, Continuation continuation) {
        // Arity 2 matches Function2: a coroutine scope and a continuation.
        super(2, continuation);
        this.fragment = permissionsFragment;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        return new PermissionsLambda(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The passed scope is only forwarded to create, which ignores it.
        PermissionsLambda lambda = (PermissionsLambda) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Unit counts as a success result, so throwOnFailure lets the body run.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        UiHelpers.findNavigator(this.fragment.requireActivity()).navigate(R.id.action_permissionsFragment_to_demoCameraFragment);
        return Unit.INSTANCE;
    }
}
