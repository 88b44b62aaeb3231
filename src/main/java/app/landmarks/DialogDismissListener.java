/*
 * Dialog button listener that dismisses its dialog for any action code other than 0. Code 0 leaves
 * the dialog open, and the button index is ignored.
 */
package app.landmarks;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public final int action;

    public DialogDismissListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0:
                return;
            default:
                dialogInterface.dismiss();
        }
    }
}
