package app.camera;

import com.mc.arnotify.R;
import com.mc.arnotify.fragment.PermissionsFragment;

import p5.k_2;

import t5.g;

/**
 * Coroutine body that navigates from the permissions screen to the demo camera screen. k makes a
 * fresh instance for each run, and j runs it at once.
 */
public final class PermissionsLambda extends g implements z5.p_2 {
    public final PermissionsFragment fragment;

    public PermissionsLambda(PermissionsFragment permissionsFragment, r5.d continuation) {
        super(2, continuation);
        this.fragment = permissionsFragment;
    }

    @Override
    public final r5.d k(Object obj, r5.d continuation) {
        return new PermissionsLambda(this.fragment, continuation);
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        PermissionsLambda lambda = (PermissionsLambda) k(obj, (r5.d) obj2);
        k_2 unit = k_2.a;
        lambda.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        B.e_2.y(obj);
        // requireActivity throws if the fragment is no longer attached.
        J2.h.p(this.fragment.requireActivity()).i(R.id.action_permissionsFragment_to_demoCameraFragment);
        return k_2.a;
    }
}
