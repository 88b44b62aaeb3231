/*
 * Immutable holder of one tutorial panel's root layout.
 */
package panels;

import android.widget.LinearLayout;

/**
 * Binding of one tutorial panel (an animation above a line of text); root is the panel itself.
 */
public final class PanelBinding {
    public final LinearLayout root;

    public PanelBinding(LinearLayout root) {
        this.root = root;
    }
}
