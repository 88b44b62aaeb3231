/*
 * Broadcast receiver, bound to the camera fragment, that takes the reply to a widget request. It
 * clears every pending message on the fragment's timeout handler, then passes the result code and
 * the image Uri from the extras to the fragment.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mc.arnotify.fragment.CameraFragment;

/**
 * Receives the Notify app's reply (action 406bb20d-5d77-4664-84f0-4d9cbd5775ce) to the widget
 * request: the pending 10 s timeout is cancelled and the result goes to handleActivityResult.
 */
public final class NotifyReceiver extends BroadcastReceiver {
    /** Int extra of the reply: the result code; 1001 and 1012 show an error image. */
    public static final String EXTRA_RESULT_CODE = "9c0a8980-62c2-45a9-95b0-56cf2c47b59f";
    /** Uri (Parcelable) extra of the reply: the widget image, readable through the content resolver. */
    public static final String EXTRA_IMAGE_URI = "c1180dbe-62f3-4d53-b336-742d3876fa2c";

    public final int kind;
    /**
     * Strong reference: while the receiver is registered, it keeps the fragment reachable.
     */
    public final CameraFragment fragment;

    public NotifyReceiver(CameraFragment cameraFragment, int kind) {
        this.kind = kind;
        this.fragment = cameraFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Passing null to removeCallbacksAndMessages removes every callback and message on that
        // handler, not just the timeout. getParcelableExtra returns null when the Uri extra is
        // absent.
        CameraFragment cameraFragment = this.fragment;
        // The reply arrived, so the timeout posted by saveAndBroadcastState must not fire.
        cameraFragment.handlerRequestTimeout.removeCallbacksAndMessages(null);
        // A missing code counts as success; a missing Uri takes the error path of code 1001.
        cameraFragment.handleActivityResult(intent.getIntExtra(EXTRA_RESULT_CODE, 0), (Uri) intent.getParcelableExtra(EXTRA_IMAGE_URI));
    }
}
