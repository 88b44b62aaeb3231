// Stand-in for CameraX's ProcessCameraProvider (no real camera here): frames come from deliverFrame.
package androidx.camera.lifecycle;

import android.content.Context;
import android.util.Size;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.camera.core.AnalyzerHolder;
import app.camera.core.CameraFrame;
import app.camera.core.FrameAnalyzer;
import app.camera.core.LensSelector;
import app.camera.work.CameraSession;
import app.camera.work.CameraSettings;
import app.camera.work.ConfigBundle;
import app.camera.work.SettingsEditor;
import app.futures.ProviderFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import usecase.CameraConfig;
import usecase.CameraManager;

/**
 * The process's one camera, streaming 1920x1080. Binding attaches preview (usecase.CameraConfig) and
 * analysis (usecase.CameraManager) use cases to a session until unbindAll() or the owner's destruction.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<Object> bound = new ArrayList<>();

    /**
     * context is ignored here and the one provider already exists, unlike CameraX, which
     * initialises the camera with this context on the first call.
     */
    public static ProviderFuture getInstance(Context context) {
        return new ProviderFuture(INSTANCE);
    }

    /** Detaches every bound use case; pending preview surfaces are released. */
    public void unbindAll() {
        for (Object useCase : bound) {
            if (useCase instanceof CameraConfig) {
                CameraConfig preview = (CameraConfig) useCase;
                if (preview.request != null) {
                    preview.request.release();
                }
                preview.request = null;
                preview.session = null;
            } else {
                ((CameraManager) useCase).session = null;
            }
        }
        bound.clear();
    }

    /**
     * Opens a session for selector and attaches the use cases: a preview asks its surface provider for
     * a surface, an analysis merges its settings with the session's and builds its stream's request.
     */
    public void bindToLifecycle(LifecycleOwner owner, LensSelector selector, Object... useCases) {
        SettingsEditor camera = new SettingsEditor();
        // Every session is given 1920x1080 and the selector's filters are never checked here,
        // whereas CameraX picks a resolution the device supports and throws
        // IllegalArgumentException when no camera matches the selector.
        camera.put(CameraSettings.RESOLUTION, new Size(1920, 1080));
        CameraSession session = new CameraSession(selector, ConfigBundle.copyOf(camera));
        for (Object useCase : useCases) {
            if (useCase instanceof CameraConfig) {
                ((CameraConfig) useCase).session = session;
                ((CameraConfig) useCase).requestSurface();
            } else {
                CameraManager analysis = (CameraManager) useCase;
                analysis.session = session;
                analysis.settings = analysis.rebuildSettings(session.getSettings(), analysis.defaults, analysis.fallback);
                analysis.pipeline.target = analysis.buildRequest(session, false);
            }
            bound.add(useCase);
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbindAll();
            }
        });
    }

    /** Test/start hook: hands frame to each bound, active analysis's analyzer, on the analyzer's executor. */
    public void deliverFrame(CameraFrame frame) {
        for (Object useCase : bound) {
            if (useCase instanceof CameraManager && ((CameraManager) useCase).active) {
                AnalyzerHolder holder = ((CameraManager) useCase).analyzerHolder;
                FrameAnalyzer analyzer;
                Executor executor;
                synchronized (holder.lock) {
                    analyzer = holder.analyzer;
                    executor = holder.executor;
                }
                if (analyzer != null) {
                    executor.execute(() -> analyzer.analyze(frame));
                }
            }
        }
    }
}
