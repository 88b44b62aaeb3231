/*
 * Opens the camera screen and inspects how the fragment sets up its preview and analysis use
 * cases: the session's lens filter, the rotation both use cases take from the preview's display,
 * and the preview's surface request. One frame delivered through the camera provider is followed
 * to the overlay's landmarker result. The second test replaces the analysis state with a 1920x1080
 * resolution and drives display rotations through onConfigurationChanged.
 */
package com.mc.arnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Size;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.camera.core.CameraFrame;
import app.camera.work.CameraSession;
import app.camera.work.CameraSettings;
import app.camera.work.LensFacingFilter;

import com.mc.arnotify.fragment.CameraFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

import usecase.CameraConfigurator;
import usecase.CameraManager;

/** The camera screen's use cases: binding, frames to the landmarker, rotation. */
@RunWith(RobolectricTestRunner.class)
public class CameraUseCaseTest {

    private static CameraFragment openCameraScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131296487);
        return (CameraFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void openingBindsPreviewAndAnalysisAndFramesReachTheLandmarker() throws Exception {
        CameraFragment fragment = openCameraScreen();
        int rotation = fragment.binding.preview.getDisplay().getRotation();
        CameraSession session = fragment.imageAnalysis.currentSession();
        assertEquals(1, ((LensFacingFilter) session.selector.filters.iterator().next()).lensFacing);
        // Preview and analysis must share one session for both to be bound to the same camera.
        assertSame(session, fragment.previewUseCase.session);
        assertEquals(rotation, fragment.previewUseCase.config.rotationOr(-1));
        assertEquals(rotation, fragment.imageAnalysis.settings.rotationOr(-1));
        // The preview view holds the same surface request the preview use case created, and that
        // request already carries a surface.
        assertSame(fragment.previewUseCase.request, fragment.binding.preview.surfaceRequest);
        assertNotNull(fragment.previewUseCase.request.surface);

        ProcessCameraProvider camera = (ProcessCameraProvider) ProcessCameraProvider.getInstance(fragment.requireContext()).get();
        camera.deliverFrame(new CameraFrame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888), 0, 42L));
        // An empty task submitted to the background executor and waited on returns only after
        // earlier queued analysis work has run, as long as tasks run in order; the idle then runs
        // the results posted back to the UI thread.
        fragment.backgroundExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((OverlayView) fragment.binding.overlay).landmarkerResult);
    }

    @Test
    public void rotationMovesAnalysisAndSwapsResolutionOnlyOnAQuarterTurn() {
        CameraFragment fragment = openCameraScreen();
        CameraManager analysis = fragment.imageAnalysis;
        // resolveState yields a configurator whose options are edited in place; build() produces
        // the new state, here 1920x1080 at rotation 0.
        CameraConfigurator state = (CameraConfigurator) analysis.resolveState(analysis.state);
        state.options.put(CameraSettings.RESOLUTION, new Size(1920, 1080));
        analysis.state = state.build();
        assertEquals(0, analysis.state.rotationOr(-1));
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());

        // A quarter turn from 0 to 1 updates the rotation and swaps width and height, in both the
        // settings and the pipeline target.
        display.setRotation(1);
        fragment.onConfigurationChanged(fragment.getResources().getConfiguration());
        assertEquals(1, analysis.settings.rotationOr(-1));
        assertEquals(new Size(1080, 1920), analysis.settings.get(CameraSettings.RESOLUTION, null));
        assertEquals(new Size(1080, 1920), analysis.pipeline.target.resolution);

        // A half turn, 1 to 3, keeps the resolution.
        display.setRotation(3);
        fragment.onConfigurationChanged(fragment.getResources().getConfiguration());
        assertEquals(3, analysis.settings.rotationOr(-1));
        assertEquals(new Size(1080, 1920), analysis.settings.get(CameraSettings.RESOLUTION, null));

        // With no camera bound nothing changes.
        fragment.imageAnalysis = null;
        // The local analysis variable still points at the old manager, so its unchanged rotation
        // of 3 shows that the update was skipped.
        display.setRotation(0);
        fragment.onConfigurationChanged(fragment.getResources().getConfiguration());
        assertEquals(3, analysis.settings.rotationOr(-1));
    }
}
