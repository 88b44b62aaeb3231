// Stand-in for CameraX's Preview use case (no real camera here).
package usecase;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import androidx.camera.view.PreviewView;

import app.camera.core.FrameSurfaceRequest;
import app.camera.work.CameraSession;
import app.camera.work.CameraSettings;
import app.camera.work.PreviewConfig;

import java.util.concurrent.Executor;

/**
 * The preview use case. Once it is bound to a camera (session) and has a surface provider, it asks
 * the provider, on surfaceExecutor, for a surface at the preview's resolution (the camera's when unset).
 */
public final class CameraConfig {
    /** Runs surface requests on the main thread. */
    public static final Executor DEFAULT_SURFACE_EXECUTOR = task -> new Handler(Looper.getMainLooper()).post(task);

    public final PreviewConfig config;
    public Executor surfaceExecutor = DEFAULT_SURFACE_EXECUTOR;
    public PreviewView.SurfaceProvider surfaceProvider;
    /** The camera it is bound to, set by ProcessCameraProvider; null when unbound. */
    public CameraSession session;
    /** The last surface request made, null while none is pending. */
    public FrameSurfaceRequest request;

    public CameraConfig(PreviewConfig config) {
        this.config = config;
    }

    /** Bound already, the new provider is asked for a surface at once. */
    public void setSurfaceProvider(PreviewView.SurfaceProvider provider) {
        // Works from any thread, whereas CameraX's Preview.setSurfaceProvider must run on the main
        // thread.
        surfaceProvider = provider;
        requestSurface();
    }

    /** Asks the surface provider for a surface, when there is both a camera and a provider. */
    public void requestSurface() {
        PreviewView.SurfaceProvider provider = surfaceProvider;
        if (session == null || provider == null) {
            return;
        }
        Object cameraSize = session.getSettings().get(CameraSettings.RESOLUTION, null);
        FrameSurfaceRequest surfaceRequest = new FrameSurfaceRequest((Size) config.get(CameraSettings.RESOLUTION, cameraSize), true);
        request = surfaceRequest;
        surfaceExecutor.execute(() -> provider.onSurfaceRequested(surfaceRequest));
    }
}
