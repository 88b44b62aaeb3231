/*
 * Maps RunningMode ordinals to switch case numbers: LIVE_STREAM gives 1 and every other mode gives
 * 0. A missing constant is caught as NoSuchFieldError and leaves zeros.
 */
package app.landmarks;

import com.google.mediapipe.tasks.vision.core.RunningMode;

public abstract class LiveStreamSwitchMap {
    public static final int[] $SwitchMap$com$google$mediapipe$tasks$vision$core$RunningMode;

    static {
        int[] modeCases = new int[RunningMode.values().length];
        try {
            modeCases[RunningMode.LIVE_STREAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$google$mediapipe$tasks$vision$core$RunningMode = modeCases;
    }
}
