package binding;

import android.widget.LinearLayout;

/** Views of the main screen (layout activity_main) that MainActivity keeps after binding. */
public final class ActivityMainBinding {

    /** The container the banner ad is placed in (R.id.ad_view_container). */
    public LinearLayout adContainer;
}
