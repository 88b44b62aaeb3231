/*
 * Window insets listener that turns the system bar insets into view padding and returns the insets
 * unchanged, so the view's children still receive them.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * The app's window insets listener. Kind 4 (the main screen's content view) pads the view by the
 * system bars, so the edge-to-edge content stays clear of them.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {

    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // systemBars covers the status, navigation and caption bars; display cutouts and the
        // keyboard are not included.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Replaces any padding the view already had; kind is not consulted, so every kind gets the
        // same padding.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
