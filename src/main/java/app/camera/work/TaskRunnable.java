package app.camera.work;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;
import android.os.Trace;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.core.content.FileProvider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.LiveDataObservable;
import com.google.common.base.Supplier;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.ImmutableCollection;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarkerResult;
import com.mc.arnotify.MainActivity;
import com.mc.arnotify.OverlayView;
import com.mc.arnotify.fragment.CameraFragment;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import layouts.CameraBinding;
import app.callback.Completer;
import app.callback.ResultCompleter;
import app.camera.core.AnalyzerHolder;
import usecase.CameraConfig;
import usecase.CameraConfigurator;
import usecase.CameraManager;
import app.camera.core.FrameSurfaceRequest;
import app.camera.core.LensSelector;
import app.camera.core.SurfaceOutputEvent;
import app.capture.CaptureSession;
import kotlin.collections.CollectionsKt;
import app.components.CallbackAdapter;
import app.components.DeferredProvider;
import app.components.LazyProviderSet;
import app.components.TransformationCallback;
import app.components.UnmatchedBranchException;
import app.concurrent.PriorityRunnable;
import app.delivery.DeliveryContext;
import app.delivery.DeliveryRuntime;
import dialog.DialogParams;
import app.dialog.SerialExecutor;
import app.direct.ExecutorUtils;
import app.dual.DualGlRenderer;
import app.dual.DualSurfaceCleanup;
import app.dual.DualSurfaceProcessor;
import executors.AbstractTaskExecutor;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import app.function.ValueConsumer;
import app.futures.FutureUtils;
import app.futures.ProviderFuture;
import app.gl.GlUtils;
import app.glthread.GlExecutor;
import app.inject.ProviderHandler;
import app.inject.ValueProvider;
import kotlin.io.CloseableKt;
import app.landmarks.PreferenceWriter;
import app.landmarks.ResultBundle;
import app.logging.CameraLogger;
import builders.DialogBuilder;
import app.preconditions.Support;
import app.preview.PreviewViewRef;
import app.priority.DeliveryPriority;
import app.processing.GlRenderer;
import app.processing.ProcessorOutput;
import app.processing.SurfaceCleanup;
import app.processing.SurfaceProcessor;
import app.release.OutputCloseCallback;
import app.runtime.ValueHolder;
import app.store.FlagRegistry;
import app.target.DeliveryTarget;
import app.tasks.TaskHolder;
import app.timing.TimedRequest;
import app.upload.FlushTask;
import app.viewfinder.TextureViewPreview;

/**
 * Namespacing several Runnables together.
 */
public final class TaskRunnable implements Runnable {
    /**
     * The kind value picks the branch that run() takes, and target and argument are cast to the
     * types that branch expects. A pair that does not match its kind fails with ClassCastException
     * only when run() executes.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * No check is made here, so any kind other than 0 through 28 reaches the default
     * CaptureSession branch.
     */
    public TaskRunnable(final int k, final Object t, final Object a) {
        kind = k;
        target = t;
        argument = a;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DeferrableSurface surface = (DeferrableSurface) target;
                String stackTraceString = (String) argument;
                int usedCount, totalUsedCount;
                // get() blocks until that future completes, so the counters below are read only
                // after termination. Each terminated surface lowers the shared count by exactly
                // one.
                try {
                    surface.terminationFuture.get();
                    usedCount = DeferrableSurface.USED_COUNT.decrementAndGet();
                    totalUsedCount = DeferrableSurface.TOTAL_COUNT.get();
                    surface.logCounts(usedCount, totalUsedCount, "Surface terminated");
                } catch (Exception e) {
                    // The creator's stack trace is logged first. The wrapped exception is then
                    // built while holding the surface lock, so the closed flag and use count in
                    // its message are read together.
                    CameraLogger.warn("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTraceString);
                    synchronized (surface.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.closed, surface.useCount), e);
                    }
                }
                return;
            }
            case 1:
                ((LiveDataObservable) target).liveData.removeObserver((ObserverAdapter) argument);
                return;
            case 2: {
                ObserverAdapter surfaceTextureWrapper = (ObserverAdapter) target;
                // Updates are delivered only while the wrapper is active. Runnables still queued
                // after deactivation do nothing.
                if (surfaceTextureWrapper.active.get()) {
                    ObservedResult surfaceRequest = (ObservedResult) argument;
                    ObservedValue result = surfaceRequest.value;
                    surfaceTextureWrapper.observer.onUpdate(result);
                }
                return;
            }
            case 3: {
                DeferredProvider surfaceCompleter = (DeferredProvider) target;
                ValueProvider deferredSurface = (ValueProvider) argument;
                // A second provide() is rejected. The handler is taken and cleared and the
                // delegate is set in one synchronized step, and the callback then runs outside the
                // monitor.
                if (surfaceCompleter.delegate != DeferredProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler observer;
                synchronized (surfaceCompleter) {
                    observer = surfaceCompleter.handler;
                    surfaceCompleter.handler = null;
                    surfaceCompleter.delegate = deferredSurface;
                }
                observer.onProvided(deferredSurface);

                return;
            }
            case 4: {
                LazyProviderSet surfaceRequestCompleter = (LazyProviderSet) target;
                ValueProvider deferredSurface1 = (ValueProvider) argument;
                synchronized (surfaceRequestCompleter) {
                    Object value;
                    // While values is null, providers are queued unresolved. Once values exists,
                    // each provider is resolved immediately, and its get() runs while holding the
                    // set's monitor.
                    if (surfaceRequestCompleter.values == null) {
                        surfaceRequestCompleter.pendingProviders.add(deferredSurface1);
                    } else {
                        value = deferredSurface1.get();
                        surfaceRequestCompleter.values.add(value);
                    }
                }

                return;
            }
            case 5: {
                PriorityRunnable priorityRunnable = (PriorityRunnable) target;
                // Priority and StrictMode policy are applied to the executing thread before the
                // wrapped task runs. A null policy leaves the thread's current policy unchanged.
                android.os.Process.setThreadPriority(priorityRunnable.threadPriority);
                StrictMode.ThreadPolicy oldPolicy = priorityRunnable.threadPolicy;
                if (oldPolicy != null) {
                    StrictMode.setThreadPolicy(oldPolicy);
                }
                Runnable runnable = (Runnable) argument;
                runnable.run();
                return;
            }
            case 6: {
                Callable callable = (Callable) target;
                TaskHolder future = (TaskHolder) argument;
                Completer completerInternal = future.completer;
                // Any Exception from call() completes the future exceptionally. An Error is not
                // caught, so it propagates and the completer is left unset.
                try {
                    Object result = callable.call();
                    completerInternal.set(result);
                } catch (Exception failure) {
                    completerInternal.setException(failure);
                }
                return;
            }
            case 7: {
                SurfaceProcessor virtualCameraAdapter = (SurfaceProcessor) target;
                GlExecutor useCaseConfig = virtualCameraAdapter.glExecutor;
                ProcessorOutput surfaceEdge = (ProcessorOutput) argument;
                // The output surface is tied to a close callback for this processor and edge. It
                // is registered with the renderer before it is recorded in the map.
                Surface surface2 = surfaceEdge.getSurface(useCaseConfig, new OutputCloseCallback(1, virtualCameraAdapter, surfaceEdge));
                GlRenderer surfaceProcessor = virtualCameraAdapter.renderer;
                surfaceProcessor.registerOutputSurface(surface2);
                virtualCameraAdapter.outputSurfaces.put(surfaceEdge, surface2);
                return;
            }
            case 8: {
                SurfaceProcessor virtualCameraAdapter1 = (SurfaceProcessor) target;
                virtualCameraAdapter1.inputSurfaceCount++;
                GlRenderer surfaceProcessor1 = virtualCameraAdapter1.renderer;
                // Both checks throw unless the renderer is initialized and this code runs on its
                // GL thread.
                GlUtils.checkInitialized(surfaceProcessor1.initialized, true);
                GlUtils.checkGlThread(surfaceProcessor1.glThread);
                SurfaceTexture surfaceTexture = new SurfaceTexture(surfaceProcessor1.textureName);
                FrameSurfaceRequest sessionDeliverySurface = (FrameSurfaceRequest) argument;
                // The producer's buffers take the requested size, for example 1280 by 720 for a
                // 1280x720 resolution.
                surfaceTexture.setDefaultBufferSize(sessionDeliverySurface.resolution.getWidth(), sessionDeliverySurface.resolution.getHeight());
                Surface surfaceDelivery = new Surface(surfaceTexture);
                sessionDeliverySurface.setTransformationListener(virtualCameraAdapter1.glExecutor, new TransformationCallback(1, virtualCameraAdapter1, sessionDeliverySurface));
                sessionDeliverySurface.provideSurface(surfaceDelivery, virtualCameraAdapter1.glExecutor, new SurfaceCleanup(virtualCameraAdapter1, sessionDeliverySurface, surfaceTexture, surfaceDelivery));
                // The frame listener is attached last, after the surface has been handed to the
                // request, and its callbacks are dispatched through glHandler.
                surfaceTexture.setOnFrameAvailableListener(virtualCameraAdapter1, virtualCameraAdapter1.glHandler);
                return;
            }
            case 9: {
                ProcessorOutput targetEdge = (ProcessorOutput) target;
                ValueConsumer listener = (ValueConsumer) ((AtomicReference) argument).get();
                SurfaceOutputEvent deviceSurfaceRequest = new SurfaceOutputEvent(targetEdge);
                listener.accept(deviceSurfaceRequest);
                return;
            }
            case 10: {
                DualSurfaceProcessor virtualCameraAdapter2 = (DualSurfaceProcessor) target;
                virtualCameraAdapter2.inputSurfaceCount++;
                FrameSurfaceRequest sessionDeliverySurface1 = (FrameSurfaceRequest) argument;
                DualGlRenderer surfaceProcessor2 = virtualCameraAdapter2.renderer;
                GlUtils.checkInitialized(surfaceProcessor2.initialized, true);
                GlUtils.checkGlThread(surfaceProcessor2.glThread);
                // A primary request draws into the primary texture, and any other request draws
                // into the secondary one.
                int texName = sessionDeliverySurface1.primary ? surfaceProcessor2.primaryTexture : surfaceProcessor2.secondaryTexture;

                SurfaceTexture surfaceTexture1 = new SurfaceTexture(texName);
                surfaceTexture1.setDefaultBufferSize(sessionDeliverySurface1.resolution.getWidth(), sessionDeliverySurface1.resolution.getHeight());
                Surface surface4 = new Surface(surfaceTexture1);
                DualSurfaceCleanup surfaceTextureUpdated = new DualSurfaceCleanup(virtualCameraAdapter2, surfaceTexture1, surface4);
                sessionDeliverySurface1.provideSurface(surface4, virtualCameraAdapter2.glExecutor, surfaceTextureUpdated);
                if (sessionDeliverySurface1.primary) {
                    virtualCameraAdapter2.primarySurfaceTexture = surfaceTexture1;
                } else {
                    virtualCameraAdapter2.secondarySurfaceTexture = surfaceTexture1;
                    // Only the secondary texture gets a frame listener, so frames arriving on the
                    // primary texture alone never trigger onFrameAvailable from here.
                    surfaceTexture1.setOnFrameAvailableListener(virtualCameraAdapter2, virtualCameraAdapter2.glHandler);
                }

                return;
            }
            case 11: {
                DualSurfaceProcessor virtualCameraAdapter3 = (DualSurfaceProcessor) target;
                GlExecutor useCaseConfig1 = virtualCameraAdapter3.glExecutor;
                ProcessorOutput surfaceEdge1 = (ProcessorOutput) argument;
                Surface surface5 = surfaceEdge1.getSurface(useCaseConfig1, new OutputCloseCallback(2, virtualCameraAdapter3, surfaceEdge1));
                DualGlRenderer highLatencySurfaceProcessor = virtualCameraAdapter3.renderer;
                highLatencySurfaceProcessor.registerOutputSurface(surface5);
                virtualCameraAdapter3.outputSurfaces.put(surfaceEdge1, surface5);
                return;
            }
            case 12: {
                FlagRegistry taskQueue = (FlagRegistry) target;
                String eventTask = (String) argument;
                Boolean b0 = Boolean.FALSE;
                // The key is recorded with FALSE, overwriting any earlier value for it.
                taskQueue.put(eventTask, b0);
                return;
            }
            case 13: {
                FrameSurfaceRequest sessionDeliverySurface2 = (FrameSurfaceRequest) argument;
                PreviewViewRef useCaseRequest = (PreviewViewRef) target;
                PreviewView camera = useCaseRequest.view;
                camera.getSurfaceProvider().onSurfaceRequested(sessionDeliverySurface2);
                return;
            }
            case 14: {
                TextureViewPreview surfaceProviderProvider = (TextureViewPreview) target;
                FrameSurfaceRequest sessionDeliverySurface3 = (FrameSurfaceRequest) argument;
                FrameSurfaceRequest surfaceProviderSurface = surfaceProviderProvider.surfaceRequest;
                // The stored request is cleared only when it is the same instance being released,
                // so a newer request stays in place.
                if (surfaceProviderSurface != null && surfaceProviderSurface == sessionDeliverySurface3) {
                    surfaceProviderProvider.surfaceRequest = null;
                    surfaceProviderProvider.releaseFuture = null;
                }
                SurfaceReleaseListener registeredOutputTransformer = surfaceProviderProvider.releaseListener;
                // The release listener fires at most once because it is cleared right after the
                // call. It fires whether or not the request matched.
                if (registeredOutputTransformer != null) {
                    registeredOutputTransformer.onReleased();
                    surfaceProviderProvider.releaseListener = null;
                }
                return;
            }
            case 15: {
                FlushTask backgroundTaskManager = (FlushTask) target;
                CountDownLatch latch = (CountDownLatch) argument;
                // Exceptions from scheduling are swallowed so that the latch below is still
                // counted down and a waiting thread is released. An Error skips the countDown.
                try {
                    DeliveryTarget deliveryTarget = backgroundTaskManager.target;
                    DeliveryContext credentialSource = ((DeliveryContext) deliveryTarget.context).withPriority(DeliveryPriority.HIGHEST);
                    DeliveryRuntime.getInstance().uploader.schedule(credentialSource, 1);
                } catch (Exception ignored) {
                }

                latch.countDown();
                return;
            }
            case 16: {
                JobInfoSchedulerService jobService = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                // Passing false for needsReschedule tells the JobScheduler that this job should
                // not be retried.
                jobService.jobFinished(params, false);
                return;
            }
            case 17: {
                androidx.lifecycle.BoundedDispatchQueue dispatchQueue = (androidx.lifecycle.BoundedDispatchQueue) target;
                Runnable runnable1 = (Runnable) argument;
                // offer() returns false when the queue is full, and the task is rejected with an
                // exception rather than dropped silently.
                if (!dispatchQueue.queue.offer(runnable1)) {
                    throw new IllegalStateException("cannot enqueue any more runnables");
                }
                dispatchQueue.drainQueue();
                return;
            }
            case 18: {
                RemovalListener removalListener = (RemovalListener) target;
                RemovalNotification removalNotification = (RemovalNotification) argument;
                removalListener.onRemoval(removalNotification);
                return;
            }
            case 19: {
                com.google.common.util.concurrent.AllAsListFuture abstractCollectionsFuture = (com.google.common.util.concurrent.AllAsListFuture) target;
                ImmutableCollection immutableCollection = (ImmutableCollection) argument;
                abstractCollectionsFuture.onInputDone(immutableCollection);
                return;
            }
            case 20: {
                Supplier inputSupplier = (Supplier) target;
                Runnable finallyClause = (Runnable) argument;
                Thread currentThread = Thread.currentThread();
                String oldName = currentThread.getName();
                currentThread.setName((String) inputSupplier.get());
                try {
                    finallyClause.run();
                } finally {
                    currentThread.setName(oldName);
                }
                return;
            }
            case 21: {
                Runnable runnable2 = (Runnable) argument;
                SerialExecutor wrappedExecutor = (SerialExecutor) target;
                try {
                    runnable2.run();
                } finally {
                    // scheduleNext() runs in finally, so the serial chain keeps advancing even
                    // when a task throws.
                    wrappedExecutor.scheduleNext();
                }

                return;
            }
            case 22: {
                FontCallback observer1 = (FontCallback) target;
                observer1.onFontRetrieved((Typeface) argument);
                return;
            }
            case 23: {
                MainActivity activity = (MainActivity) argument;
                File imagePath = (File) target;
                // A null file means there is nothing to share and no chooser is shown.
                if (imagePath != null) {
                    try {
                        // The authority is the package name plus ".fileprovider". It must match
                        // the FileProvider declared in the manifest, or getUriForFile throws.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imagePath);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // Without this flag, the receiving app cannot read the content URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
            case 24: {
                CameraFragment cameraFragment = (CameraFragment) target;
                ValueHolder bitmapHolder = (ValueHolder) argument;
                // A null binding means the views are gone, so the image is dropped.
                if (cameraFragment.binding == null) return;
                View cardView = cameraFragment.binding.hintCard;
                // This runs on the UI thread, posted from the image loading branch. The loading
                // indicator is hidden before the bitmap is handed to the overlay.
                cardView.setVisibility(View.GONE);
                cameraFragment.binding.overlay.setWidget((Bitmap) bitmapHolder.value);
                return;
            }
            case 25:
                // A provider that arrives after the views are gone binds nothing.
                if (((CameraFragment) target).binding == null) return;
                bindCameraUseCases();
                return;
            case 26: {
                CameraFragment circledFragment = (CameraFragment) target;
                String alertText = (String) argument;
                Context context = circledFragment.requireContext();
                DialogBuilder messageBox = new DialogBuilder(context);
                DialogParams alertMessageBox = messageBox.params;
                alertMessageBox.title = "Error";
                alertMessageBox.message = alertText;
                messageBox.create().show();
                return;
            }
            case 27: {
                CameraFragment cameraFragment1 = (CameraFragment) target;
                ResultBundle bundleReadout = (ResultBundle) argument;
                // A null binding means the views are gone, so the result is dropped.
                if (cameraFragment1.binding != null) {
                    List data = bundleReadout.results;
                    // The hint is hidden and the flag is written only when the first result
                    // contains at least one hand. The flag is written again on every such frame.
                    if (!data.isEmpty() && !(((HandLandmarkerResult) CollectionsKt.first(data)).landmarks().isEmpty())) {
                        Context context1 = cameraFragment1.requireContext();
                        PreferenceWriter.putFlag(context1, "39f6a9fb-3ac0-4420-8b7f-d2cfeeafcbf9");
                        // onHandDetected() fires only while the hint is still visible, so it fires
                        // once per showing of the hint.
                        if (cameraFragment1.binding.panelOne.root.getVisibility() == View.VISIBLE) {
                            cameraFragment1.showTutorialIfNeeded();
                        }
                        cameraFragment1.binding.panelOne.root.setVisibility(View.GONE);
                    }
                    CameraBinding viewBinding = cameraFragment1.binding;
                    HandLandmarkerResult result = (HandLandmarkerResult) CollectionsKt.first(data);
                    RunningMode dataMode = RunningMode.LIVE_STREAM;
                    OverlayView overlayView = viewBinding.overlay;
                    HandLandmarkerResult r = result;
                    // The new result replaces the stored one outright when there is none yet, when
                    // the hand count differs, or when either result has no hands.
                    if (overlayView.landmarkerResult == null || overlayView.landmarkerResult.landmarks().size() != r.landmarks().size() || overlayView.landmarkerResult.landmarks().isEmpty() || r.landmarks().isEmpty()) {
                        overlayView.landmarkerResult = r;
                    } else {
                        // Calculate the difference between the current and previous sets of landmarks
                        List<NormalizedLandmark> previousFirst = (List<NormalizedLandmark>) CollectionsKt.first(overlayView.landmarkerResult.landmarks());
                        List<NormalizedLandmark> currentFirst = (List<NormalizedLandmark>) CollectionsKt.first(r.landmarks());
                        // When the first hand has the same landmark count in both results, the
                        // change is measured by the sum of all coordinates.
                        if (previousFirst.size() == currentFirst.size()) {
                            List<NormalizedLandmark> currentFirstLandmarks = (List<NormalizedLandmark>) CollectionsKt.first(r.landmarks());
                            double currentTotal = 0;
                            for (NormalizedLandmark lm : currentFirstLandmarks) {
                                currentTotal += (lm.x() + lm.y() + lm.z());
                            }

                            List<NormalizedLandmark> previousFirstLandmarks = (List<NormalizedLandmark>) CollectionsKt.first(overlayView.landmarkerResult.landmarks());
                            double previousTotal = 0;
                            for ( NormalizedLandmark lm : previousFirstLandmarks) {
                                previousTotal += (lm.x() + lm.y() + lm.z());
                            }

                            double diff = Math.abs(currentTotal - previousTotal);
                            double average = (currentTotal + previousTotal) / 2;
                            // For example, totals of 10.0 and 10.05 give a diff of 0.05 over an
                            // average of 10.025, which is about 0.5 percent.
                            double percentageDiff = (diff / average) * 100;

                            // A change of 1 percent or less keeps the previous landmarks. If both
                            // totals are zero the result is NaN and the old landmarks are kept. If
                            // they cancel out to zero, the result is Infinity and the new
                            // landmarks replace them.
                            if (percentageDiff > 1) {
                                overlayView.landmarkerResult = r;
                            }
                        } else {
                            overlayView.landmarkerResult = r;
                        }
                    }
                    overlayView.scaleY = bundleReadout.inputImageHeight;
                    overlayView.scaleX = bundleReadout.inputImageWidth;
                    // dataMode is always LIVE_STREAM here, so only the max branch runs.
                    switch (dataMode) {
                        case IMAGE:
                        case VIDEO:
                            overlayView.scale = Math.min(
                                    overlayView.getWidth()
                                            * 1f / bundleReadout.inputImageWidth,
                                    overlayView.getHeight()
                                            * 1f / bundleReadout.inputImageHeight);
                            break;
                        case LIVE_STREAM:
                            // Max fills the view and crops the image. For example, a 1080x1920
                            // view and a 480x640 image give 2.25 and 3.0, so the scale is 3.0; min
                            // would give 2.25 and letterbox instead.
                            overlayView.scale = Math.max(
                                    overlayView.getWidth()
                                            * 1f / bundleReadout.inputImageWidth,
                                    overlayView.getHeight()
                                            * 1f / bundleReadout.inputImageHeight);
                            break;
                        default:
                            throw new UnmatchedBranchException(0);
                    }
                    // This requests a redraw with the updated result and scale.
                    overlayView.invalidate();
                    cameraFragment1.binding.overlay.invalidate();
                }

                return;
            }
            case 28: {
                CameraFragment cameraFragment2 = (CameraFragment) target;
                Uri uri1 = (Uri) argument;
                Bitmap loadedImage = null;
                ValueHolder bitmapHolder1 = new ValueHolder();
                // A detached fragment has no context, so no stream is opened and no image is
                // shown.
                Context context2 = cameraFragment2.getContext();
                try {
                    InputStream inputStream = null;
                    if (context2 != null) {
                        ContentResolver contentResolver = context2.getContentResolver();
                        if (contentResolver != null) {
                            inputStream = contentResolver.openInputStream(uri1);
                        }
                    }
                    if (inputStream != null) {
                        Bitmap decoded;
                        // If decoding throws, the stream is closed with that failure attached and
                        // rethrown to the outer catch, which only prints it. decodeStream returns
                        // null for undecodable data, which also leaves no image.
                        try {
                            decoded = BitmapFactory.decodeStream(inputStream);
                        } catch (Throwable failure) {
                            // Close the stream, attaching the decoding failure, then rethrow it
                            CloseableKt.closeFinally(inputStream, failure);
                            throw failure;
                        }
                        CloseableKt.closeFinally(inputStream, null);
                        loadedImage = decoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bitmapHolder1.value = loadedImage;
                Bitmap retrievedImage = (Bitmap) bitmapHolder1.value;
                if (retrievedImage != null) {
                    Activity activity1 = cameraFragment2.mainActivity;
                    // The bitmap is passed to the UI thread through the kind 24 branch. Nothing is
                    // shown if the activity is null.
                    if (activity1 != null) activity1.runOnUiThread(new TaskRunnable(24, cameraFragment2, bitmapHolder1));
                }

                return;
            }
            default: {
                CaptureSession session = (CaptureSession) target;
                // The timestamp is taken before the request is built. The request's outcome is
                // then forwarded to the completer on the calling thread.
                long timestamp = session.nextTimestamp();
                FutureUtils.propagate(true, Support.getFuture(new TimedRequest(session, timestamp)), (ResultCompleter) argument, ExecutorUtils.directExecutor());
                return;
            }
        }
    }

    /**
     * This must run on the main thread, because unbinding checks for it and throws otherwise. A
     * null camera provider aborts with IllegalStateException.
     */
    private final void bindCameraUseCases() {
        CameraFragment cameraFragment = (CameraFragment) target;
        ProviderFuture provider = (ProviderFuture) argument;
        androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = (androidx.camera.lifecycle.ProcessCameraProvider) provider.get();
        if (cameraProvider == null) {
            throw new IllegalStateException("Camera initialization failed.");
        }

        Set cameraSelectors = new LinkedHashSet();
        // A mode of -1 is rejected before any selector is built.
        Support.checkArgument(cameraFragment.lensFacing != -1, "The specified lens facing is invalid.");
        cameraSelectors.add(new LensFacingFilter(cameraFragment.lensFacing));
        LensSelector cameraSelector = new LensSelector(cameraSelectors);
        CameraConfigurator previewMutableConfig = new CameraConfigurator(2);
        Integer n = 0;
        previewMutableConfig.options.put(OutputConfig.OPTION_TARGET_ASPECT_RATIO, n);
        // getDisplay() returns null until the preview view is attached, so the view must be
        // attached before binding.
        Integer e = cameraFragment.binding.preview.getDisplay().getRotation();
        SettingsEditor settingsEditor = previewMutableConfig.options;
        settingsEditor.put(OutputConfig.OPTION_TARGET_ROTATION, e);
        settingsEditor.put(OutputConfig.OPTION_APP_TARGET_ROTATION, e);
        PreviewConfig obtain = new PreviewConfig(ConfigBundle.copyOf(previewMutableConfig.options));
        OutputConfig.validateConfig(obtain);
        CameraConfig previewConfig = new CameraConfig(obtain);
        previewConfig.surfaceExecutor = CameraConfig.DEFAULT_SURFACE_EXECUTOR;
        cameraFragment.cameraSettings = previewConfig;
        CameraConfigurator configMutableConfig = new CameraConfigurator(0);
        configMutableConfig.options.put(OutputConfig.OPTION_TARGET_ASPECT_RATIO, 0);
        Integer e2 = cameraFragment.binding.preview.getDisplay().getRotation();
        configMutableConfig.options.put(OutputConfig.OPTION_TARGET_ROTATION, e2);
        Integer dx = 0;
        configMutableConfig.options.put(AnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, dx);
        configMutableConfig.options.put(AnalysisConfig.OPTION_OUTPUT_IMAGE_FORMAT, 2);
        AnalysisConfig configOption = new AnalysisConfig(ConfigBundle.copyOf(configMutableConfig.options));
        OutputConfig.validateConfig(configOption);
        CameraManager config = new CameraManager(configOption);
        ExecutorService executor = cameraFragment.backgroundExecutor;

        CallbackAdapter listener = new CallbackAdapter(cameraFragment, 20);
        // The analyzer is installed under analysisLock, and the holder's own lock guards the
        // analyzer and executor pair. notifyActive() runs only when no analyzer was set before.
        synchronized (config.analysisLock) {
            AnalyzerHolder surfaceProcessor3 = config.analyzerHolder;
            CallbackAdapter executorAndListener = new CallbackAdapter(listener, 28);
            synchronized (surfaceProcessor3.lock) {
                surfaceProcessor3.analyzer = executorAndListener;
                surfaceProcessor3.executor = executor;
            }

            if (config.analyzer == null) {
                config.notifyActive();
            }

            config.analyzer = listener;
        }

        cameraFragment.cameraManager = config;
        // All use cases are unbound before rebinding. The trace section is closed in finally even
        // if unbinding throws.
        Trace.beginSection(AbstractTaskExecutor.traceName("CX:unbindAll"));
        try {
            AbstractTaskExecutor.checkMainThread();
            cameraProvider.unbindAll();
        } finally {
            Trace.endSection();
        }

        try {
            // A binding failure is logged, not thrown. The surface provider is attached only after
            // binding succeeds.
            cameraProvider.bindToLifecycle(cameraFragment, cameraSelector, cameraFragment.cameraSettings, cameraFragment.cameraManager);
            CameraConfig boundPreview = cameraFragment.cameraSettings;
            if (boundPreview != null) {
                boundPreview.setSurfaceProvider(cameraFragment.binding.preview.getSurfaceProvider());
            }
        } catch (Exception e3) {
            Log.e(CameraFragment.logTag, "Use case binding failed", e3);
        }
    }
}
