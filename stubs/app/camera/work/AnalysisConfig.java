// Stand-in for CameraX's image analysis config (no real camera here).
package app.camera.work;

import capture.SettingKey;

/** The options of an image analysis use case. */
public final class AnalysisConfig extends OutputConfig {
    public static final SettingKey OPTION_BACKPRESSURE_STRATEGY = new SettingKey("camerax.backpressureStrategy");
    public static final SettingKey OPTION_OUTPUT_IMAGE_FORMAT = new SettingKey("camerax.outputImageFormat");

    public AnalysisConfig(ConfigBundle bundle) {
        super(bundle);
    }
}
