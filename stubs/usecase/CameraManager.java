// Stand-in for CameraX's ImageAnalysis use case (no real camera here).
package usecase;

import android.util.Size;

import app.camera.core.AnalyzerHolder;
import app.camera.core.FrameAnalyzer;
import app.camera.core.FrameSurfaceRequest;
import app.camera.work.AnalysisConfig;
import app.camera.work.CameraSession;
import app.camera.work.CameraSettings;
import app.camera.work.CameraStateHolder;
import app.camera.work.ConfigBundle;
import app.camera.work.SettingsEditor;

/**
 * The image analysis use case. state holds its own options; settings are the ones in effect: state
 * alone without a camera, or state over the camera session's settings, defaults and fallback once
 * bound. The camera hands frames to analyzerHolder's analyzer once notifyActive() ran.
 */
public final class CameraManager {
    public final Object analysisLock = new Object();
    public final AnalyzerHolder analyzerHolder = new AnalyzerHolder();
    public FrameAnalyzer analyzer;
    public boolean active;
    public CameraSettings state;
    public CameraSettings settings;
    /** Options the use case has when nothing above names them: keep only the latest frame, YUV frames. */
    public final CameraSettings defaults;
    /** Options taken last: the natural rotation. */
    public final CameraSettings fallback;
    public final Pipeline pipeline = new Pipeline();
    /** The camera it is bound to, set by ProcessCameraProvider; null when unbound. */
    public CameraSession session;

    /** The analysis stream: target is the surface request the camera fills for it. */
    public static final class Pipeline {
        public FrameSurfaceRequest target;
    }

    public CameraManager(AnalysisConfig config) {
        state = config;
        settings = config;
        SettingsEditor editor = new SettingsEditor();
        editor.put(AnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0);
        editor.put(AnalysisConfig.OPTION_OUTPUT_IMAGE_FORMAT, 1);
        defaults = ConfigBundle.copyOf(editor);
        editor = new SettingsEditor();
        editor.put(CameraSettings.ROTATION, 0);
        fallback = ConfigBundle.copyOf(editor);
    }

    /** An analysis configurator holding a copy of state's options. */
    public CameraStateHolder resolveState(CameraSettings state) {
        CameraConfigurator configurator = new CameraConfigurator(0);
        configurator.options.putAll(state);
        return configurator;
    }

    public CameraSession currentSession() {
        return session;
    }

    /** state over the session's settings, over defaults, over fallback, as an AnalysisConfig. */
    public CameraSettings rebuildSettings(CameraSettings sessionSettings, CameraSettings defaults, CameraSettings fallback) {
        CameraConfigurator merged = new CameraConfigurator(0);
        merged.options.putAll(fallback);
        merged.options.putAll(defaults);
        merged.options.putAll(sessionSettings);
        merged.options.putAll(state);
        return merged.build();
    }

    /** The surface request for the analysis stream at settings' resolution (the session's when unset). */
    public FrameSurfaceRequest buildRequest(CameraSession session, boolean primary) {
        Object cameraSize = session.getSettings().get(CameraSettings.RESOLUTION, null);
        return new FrameSurfaceRequest((Size) settings.get(CameraSettings.RESOLUTION, cameraSize), primary);
    }

    /** Tells the camera the use case wants frames. */
    public void notifyActive() {
        // Only sets the flag, whereas CameraX's UseCase.notifyActive also tells its state-change
        // callbacks.
        active = true;
    }
}
