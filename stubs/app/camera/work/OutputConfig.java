// Stand-in for CameraX's image output config (no real camera here).
package app.camera.work;

import capture.SettingKey;

/** The options of a use case that outputs images; PreviewConfig and AnalysisConfig are its kinds. */
public class OutputConfig extends CameraSettings {
    public static final SettingKey OPTION_TARGET_ASPECT_RATIO = new SettingKey("camerax.targetAspectRatio");
    public static final SettingKey OPTION_TARGET_ROTATION = ROTATION;
    public static final SettingKey OPTION_APP_TARGET_ROTATION = SECONDARY_ROTATION;

    public OutputConfig(ConfigBundle bundle) {
        super(bundle.values);
    }

    /** Throws IllegalArgumentException unless both rotations, when set, are 0 to 3 (Surface.ROTATION_*). */
    public static void validateConfig(OutputConfig config) {
        for (SettingKey key : new SettingKey[]{ROTATION, SECONDARY_ROTATION}) {
            int rotation = (Integer) config.get(key, 0);
            if (rotation < 0 || rotation > 3) {
                throw new IllegalArgumentException("Invalid " + key + ": " + rotation);
            }
        }
    }
}
