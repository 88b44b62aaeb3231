package workmanager;

import android.text.InputFilter;

import app.landmarks.CommonUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import styles.TextStyle;

/**
 * A small work manager: enqueue (inherited) runs new work on taskExecutor and remembers its ids in
 * enqueuedIds. It has no text view, so the text callbacks do nothing.
 */
public class WorkManagerImpl extends CommonUtils {
    public final Executor taskExecutor;
    public final Set enqueuedIds = Collections.synchronizedSet(new HashSet());

    public WorkManagerImpl(Executor taskExecutor) {
        this.taskExecutor = taskExecutor;
    }

    @Override
    public void setEnabledFlag(boolean enabled) {
    }

    @Override
    public InputFilter[] setInputFilters(InputFilter[] filters) {
        return filters;
    }

    @Override
    public void setTextMetrics(TextStyle style, float first, float second) {
    }

    @Override
    public void setVisibleFlag(boolean visible) {
    }
}
