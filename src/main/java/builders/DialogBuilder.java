/*
 * Two-step dialog builder: callers fill the public params after construction, and create then
 * copies them into an AlertDialog.Builder. Values changed after create therefore do not reach a
 * dialog that has already been built.
 */
package builders;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import dialog.DialogParams;

/**
 * Collects a dialog's texts and listeners in params, then builds the AlertDialog from them.
 */
public final class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    /** An AlertDialog with the title, message and buttons set in params (a button without text is left out). */
    public AlertDialog create() {
        // Uses the context given at construction. A null title or message leaves that part out,
        // and a button with text but a null listener still dismisses the dialog.
        return new AlertDialog.Builder(params.context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .setNegativeButton(params.negativeButtonText, params.negativeButtonListener)
                .create();
    }
}
