/*
 * Immutable holder of the camera screen's views, filled once, so that code uses these fields
 * instead of repeated view lookups.
 */
package layouts;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mc.arnotify.OverlayView;

import panels.PanelBinding;

/**
 * Views of R.layout.camera_fragment, bound once in CameraFragment.onCreateView.
 */
public final class CameraBinding {
    public final CoordinatorLayout root;
    /** Loading card, R.id.load. */
    public final CardView hintCard;
    /** Demo-mode card, R.id.overlayHint. */
    public final CardView overlayHint;
    public final OverlayView overlay;
    /** Hand hint panel, R.id.tutorial_hand. */
    public final PanelBinding panelOne;
    /** Swipe banner panel, R.id.tutorial_swipe. */
    public final PanelBinding panelTwo;
    /**
     * The CameraX view that shows the live camera preview.
     */
    public final PreviewView preview;

    /**
     * Every argument is stored as given, with no null checks, so a missing view shows up only
     * where it is used.
     */
    public CameraBinding(CoordinatorLayout root, CardView hintCard, CardView overlayHint, OverlayView overlay,
            PanelBinding panelOne, PanelBinding panelTwo, PreviewView preview) {
        this.root = root;
        this.hintCard = hintCard;
        this.overlayHint = overlayHint;
        this.overlay = overlay;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.preview = preview;
    }
}
