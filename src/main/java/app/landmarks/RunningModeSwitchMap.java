/*
 * Maps RunningMode ordinals to switch case numbers: IMAGE gives 1, VIDEO 2 and LIVE_STREAM 3. Each
 * assignment has its own try, so one missing constant does not stop the others.
 */
package app.landmarks;

import com.google.mediapipe.tasks.vision.core.RunningMode;

public abstract class RunningModeSwitchMap {
    public static final int[] $SwitchMap$com$google$mediapipe$tasks$vision$core$RunningMode;

    static {
        int[] modeCases = new int[RunningMode.values().length];
        try {
            modeCases[RunningMode.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeCases[RunningMode.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            modeCases[RunningMode.LIVE_STREAM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$google$mediapipe$tasks$vision$core$RunningMode = modeCases;
    }
}
