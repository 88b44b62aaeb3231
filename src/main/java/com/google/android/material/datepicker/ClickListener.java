/*
 * Click listener that ends the activity it was built with.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.view.View;

/** The main screen's click listener. Kind 1 (the close image) closes the screen. */
public final class ClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public ClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // kind is not read, so every click finishes the activity, whatever the kind.
        activity.finish();
    }
}
