// Stand-in for CameraX's preview config (no real camera here).
package app.camera.work;

/** The options of a preview use case. */
public final class PreviewConfig extends OutputConfig {
    public PreviewConfig(ConfigBundle bundle) {
        super(bundle);
    }
}
