// Stand-in for CameraX's use case config builders (no real camera here).
package usecase;

import app.camera.work.AnalysisConfig;
import app.camera.work.CameraSettings;
import app.camera.work.CameraStateHolder;
import app.camera.work.ConfigBundle;
import app.camera.work.PreviewConfig;
import app.camera.work.SettingsEditor;

/** Options of one use case being edited. kind 0 builds an AnalysisConfig, kind 2 a PreviewConfig, others a plain bundle. */
public final class CameraConfigurator implements CameraStateHolder {
    public final int kind;
    public final SettingsEditor options = new SettingsEditor();

    public CameraConfigurator(int kind) {
        this.kind = kind;
    }

    @Override
    public CameraSettings build() {
        ConfigBundle bundle = ConfigBundle.copyOf(options);
        switch (kind) {
            case 0:
                return new AnalysisConfig(bundle);
            case 2:
                return new PreviewConfig(bundle);
            default:
                return bundle;
        }
    }
}
