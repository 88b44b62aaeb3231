/*
 * Runs one of many small, unrelated tasks, chosen by an integer kind and applied to an untyped
 * target and argument that each branch casts to the types it expects. Callers build an instance
 * and hand it to a thread, handler or executor, so the code runs wherever that scheduler runs it.
 * The tasks cover surface termination, observer updates, one-shot providers, executor wrappers, GL
 * surface processors, preview surface requests, and camera screen UI work. Some kinds chain: kind
 * 28 loads a bitmap and posts kind 24 to the UI thread, and kind 25 calls the private camera
 * binding method. A wrong pairing of kind and objects fails with a ClassCastException when run.
 */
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
     * Selects the branch in run(). Kinds 0 to 28 have their own cases, and every other value falls
     * to the capture session default.
     */
    public final int kind;
    /**
     * Main object the chosen branch acts on, cast to a different type in each branch.
     */
    public final Object target;
    /**
     * Second input for the chosen branch, such as a request, a callback, a completer or a latch.
     */
    public final Object argument;

    public TaskRunnable(final int k, final Object t, final Object a) {
        kind = k;
        target = t;
        argument = a;
    }

    /**
     * Switches on kind and returns after the matching branch. No branch falls through into
     * another.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DeferrableSurface surface = (DeferrableSurface) target;
                String stackTraceString = (String) argument;
                int usedCount, totalCount;
                try {
                    // Blocks until the surface's termination future completes, so the shared use
                    // counter drops only after termination has really finished.
                    surface.terminationFuture.get();
                    usedCount = DeferrableSurface.USED_COUNT.decrementAndGet();
                    totalCount = DeferrableSurface.TOTAL_COUNT.get();
                    surface.logCounts(usedCount, totalCount, "Surface terminated");
                } catch (Exception e) {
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
                ObserverAdapter observerAdapter = (ObserverAdapter) target;
                // The active flag is checked when the task runs, not when it was posted, so an
                // update queued before deactivation is dropped.
                if (observerAdapter.active.get()) {
                    ObservedResult observedResult = (ObservedResult) argument;
                    ObservedValue result = observedResult.value;
                    observerAdapter.observer.onUpdate(result);
                }
                return;
            }
            case 3: {
                DeferredProvider deferredProvider = (DeferredProvider) target;
                ValueProvider provider = (ValueProvider) argument;
                // Allows a single provide: once the delegate is no longer the empty placeholder, a
                // second call throws.
                if (deferredProvider.delegate != DeferredProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // The pending handler is taken and cleared, and the delegate installed, under the
                // provider's lock. The handler is then called outside the lock, so its callback
                // does not run while the lock is held.
                synchronized (deferredProvider) {
                    handler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = provider;
                }
                handler.onProvided(provider);

                return;
            }
            case 4: {
                LazyProviderSet providerSet = (LazyProviderSet) target;
                ValueProvider provider = (ValueProvider) argument;
                synchronized (providerSet) {
                    Object value;
                    // A null values list means the set has not been materialised yet, so the
                    // provider is queued for later. Otherwise it is resolved right away and its
                    // value added.
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider);
                    } else {
                        value = provider.get();
                        providerSet.values.add(value);
                    }
                }

                return;
            }
            case 5: {
                PriorityRunnable priorityRunnable = (PriorityRunnable) target;
                // The captured thread priority and StrictMode policy are applied to the executing
                // thread before the wrapped runnable runs. A null policy leaves the thread's
                // current policy in place.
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
                TaskHolder taskHolder = (TaskHolder) argument;
                Completer completer = taskHolder.completer;
                // The callable's result completes the holder's completer. Any Exception it throws
                // is routed into setException instead of escaping run().
                try {
                    Object result = callable.call();
                    completer.set(result);
                } catch (Exception failure) {
                    completer.setException(failure);
                }
                return;
            }
            case 7: {
                SurfaceProcessor processor = (SurfaceProcessor) target;
                GlExecutor glExecutor = processor.glExecutor;
                ProcessorOutput output = (ProcessorOutput) argument;
                // Gets the output's surface with a close callback bound to this processor and
                // output. It registers the surface with the renderer and records it in
                // outputSurfaces, keyed by the output, so it can be looked up again later.
                Surface outputSurface = output.getSurface(glExecutor, new OutputCloseCallback(1, processor, output));
                GlRenderer renderer = processor.renderer;
                renderer.registerOutputSurface(outputSurface);
                processor.outputSurfaces.put(output, outputSurface);
                return;
            }
            case 8: {
                SurfaceProcessor processor = (SurfaceProcessor) target;
                // Counts the new input surface before building it. The renderer must be
                // initialised and this must be the GL thread, because the SurfaceTexture wraps the
                // renderer's GL texture.
                processor.inputSurfaceCount++;
                GlRenderer renderer = processor.renderer;
                GlUtils.checkInitialized(renderer.initialized, true);
                GlUtils.checkGlThread(renderer.glThread);
                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureName);
                FrameSurfaceRequest request = (FrameSurfaceRequest) argument;
                // The default buffer size is set to the requested resolution, so a producer that
                // does not pick its own size writes frames at that size.
                surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
                Surface inputSurface = new Surface(surfaceTexture);
                request.setTransformationListener(processor.glExecutor, new TransformationCallback(1, processor, request));
                // The request receives the input surface with a cleanup that owns the
                // SurfaceTexture and Surface. The frame listener is registered afterwards on the
                // GL handler, so frame callbacks arrive on the processor's GL thread.
                request.provideSurface(inputSurface, processor.glExecutor, new SurfaceCleanup(processor, request, surfaceTexture, inputSurface));
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                return;
            }
            case 9: {
                ProcessorOutput output = (ProcessorOutput) target;
                // The listener is read from the AtomicReference when the task runs, so whichever
                // listener is current at that moment receives the event.
                ValueConsumer listener = (ValueConsumer) ((AtomicReference) argument).get();
                SurfaceOutputEvent event = new SurfaceOutputEvent(output);
                listener.accept(event);
                return;
            }
            case 10: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) target;
                processor.inputSurfaceCount++;
                FrameSurfaceRequest request = (FrameSurfaceRequest) argument;
                DualGlRenderer renderer = processor.renderer;
                GlUtils.checkInitialized(renderer.initialized, true);
                GlUtils.checkGlThread(renderer.glThread);
                // A primary request is backed by the renderer's primary texture, and any other
                // request by the secondary texture.
                int textureName = request.primary ? renderer.primaryTexture : renderer.secondaryTexture;

                SurfaceTexture surfaceTexture = new SurfaceTexture(textureName);
                surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
                Surface inputSurface = new Surface(surfaceTexture);
                DualSurfaceCleanup cleanup = new DualSurfaceCleanup(processor, surfaceTexture, inputSurface);
                request.provideSurface(inputSurface, processor.glExecutor, cleanup);
                // Only the secondary SurfaceTexture gets a frame-available listener. The primary
                // one is only stored.
                if (request.primary) {
                    processor.primarySurfaceTexture = surfaceTexture;
                } else {
                    processor.secondarySurfaceTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                }

                return;
            }
            case 11: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) target;
                GlExecutor glExecutor = processor.glExecutor;
                ProcessorOutput output = (ProcessorOutput) argument;
                // Same registration as kind 7 for the dual processor, using the close callback
                // variant with kind 2.
                Surface outputSurface = output.getSurface(glExecutor, new OutputCloseCallback(2, processor, output));
                DualGlRenderer renderer = processor.renderer;
                renderer.registerOutputSurface(outputSurface);
                processor.outputSurfaces.put(output, outputSurface);
                return;
            }
            case 12: {
                FlagRegistry flags = (FlagRegistry) target;
                String key = (String) argument;
                // Stores FALSE under the given key in the flag registry.
                Boolean disabled = Boolean.FALSE;
                flags.put(key, disabled);
                return;
            }
            case 13: {
                FrameSurfaceRequest request = (FrameSurfaceRequest) argument;
                PreviewViewRef previewRef = (PreviewViewRef) target;
                PreviewView previewView = previewRef.view;
                // Passes the surface request to the PreviewView's own surface provider, which
                // decides how the surface is supplied.
                previewView.getSurfaceProvider().onSurfaceRequested(request);
                return;
            }
            case 14: {
                TextureViewPreview preview = (TextureViewPreview) target;
                FrameSurfaceRequest request = (FrameSurfaceRequest) argument;
                FrameSurfaceRequest currentRequest = preview.surfaceRequest;
                // The preview's state is cleared only when the released request is the one it
                // currently holds. A newer request that has already replaced it is left alone.
                if (currentRequest != null && currentRequest == request) {
                    preview.surfaceRequest = null;
                    preview.releaseFuture = null;
                }
                SurfaceReleaseListener releaseListener = preview.releaseListener;
                // The release listener runs at most once per registration, because it is cleared
                // right after being invoked.
                if (releaseListener != null) {
                    releaseListener.onReleased();
                    preview.releaseListener = null;
                }
                return;
            }
            case 15: {
                FlushTask flushTask = (FlushTask) target;
                CountDownLatch latch = (CountDownLatch) argument;
                try {
                    DeliveryTarget deliveryTarget = flushTask.target;
                    DeliveryContext highestPriority = ((DeliveryContext) deliveryTarget.context).withPriority(DeliveryPriority.HIGHEST);
                    // Asks the uploader to schedule the target's context again at the highest
                    // delivery priority. Any failure is swallowed.
                    DeliveryRuntime.getInstance().uploader.schedule(highestPriority, 1);
                } catch (Exception ignored) {
                }

                // The latch is counted down whether or not scheduling threw, so a thread waiting
                // on it is released in both cases.
                latch.countDown();
                return;
            }
            case 16: {
                JobInfoSchedulerService jobService = (JobInfoSchedulerService) target;
                JobParameters params = (JobParameters) argument;
                jobService.jobFinished(params, false);
                return;
            }
            case 17: {
                androidx.lifecycle.BoundedDispatchQueue dispatchQueue = (androidx.lifecycle.BoundedDispatchQueue) target;
                Runnable runnable = (Runnable) argument;
                // If the bounded queue refuses the runnable, an exception is thrown and nothing is
                // drained. Otherwise the queue is drained straight away.
                if (!dispatchQueue.queue.offer(runnable)) {
                    throw new IllegalStateException("cannot enqueue any more runnables");
                }
                dispatchQueue.drainQueue();
                return;
            }
            case 18: {
                RemovalListener removalListener = (RemovalListener) target;
                RemovalNotification removalNotification = (RemovalNotification) argument;
                // Delivers the cache removal notification to the listener on whatever thread runs
                // this task.
                removalListener.onRemoval(removalNotification);
                return;
            }
            case 19: {
                com.google.common.util.concurrent.AllAsListFuture allAsListFuture = (com.google.common.util.concurrent.AllAsListFuture) target;
                ImmutableCollection inputs = (ImmutableCollection) argument;
                // Reports to the aggregate future that its inputs have completed, passing the
                // input collection.
                allAsListFuture.onInputDone(inputs);
                return;
            }
            case 20: {
                Supplier nameSupplier = (Supplier) target;
                Runnable task = (Runnable) argument;
                Thread currentThread = Thread.currentThread();
                String oldName = currentThread.getName();
                // The thread takes the supplied name while the task runs and gets its old name
                // back in finally, even if the task throws.
                currentThread.setName((String) nameSupplier.get());
                try {
                    task.run();
                } finally {
                    currentThread.setName(oldName);
                }
                return;
            }
            case 21: {
                Runnable runnable = (Runnable) argument;
                SerialExecutor serialExecutor = (SerialExecutor) target;
                try {
                    runnable.run();
                } finally {
                    // The next queued task is scheduled in finally, so a failing runnable does not
                    // stall the serial executor.
                    serialExecutor.scheduleNext();
                }

                return;
            }
            case 22: {
                FontCallback fontCallback = (FontCallback) target;
                // Hands the loaded typeface to the font callback.
                fontCallback.onFontRetrieved((Typeface) argument);
                return;
            }
            case 23: {
                MainActivity activity = (MainActivity) argument;
                File imagePath = (File) target;
                // A null file does nothing. Otherwise the file is exposed through the FileProvider
                // authority "<package>.fileprovider", and a chooser is opened for a PNG send
                // intent with read permission granted on the URI.
                if (imagePath != null) {
                    try {
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imagePath);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/png");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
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
                // Hides the hint card and shows the loaded bitmap on the overlay.
                View cardView = cameraFragment.binding.hintCard;
                cardView.setVisibility(View.GONE);
                cameraFragment.binding.overlay.setWidget((Bitmap) bitmapHolder.value);
                return;
            }
            case 25:
                // A provider that arrives after the views are gone binds nothing.
                if (((CameraFragment) target).binding == null) return;
                // Binding is done in the helper method, which reads the same target and argument.
                bindCameraUseCases();
                return;
            case 26: {
                CameraFragment cameraFragment = (CameraFragment) target;
                String message = (String) argument;
                // Shows a dialog titled "Error" with the given message. requireContext() throws if
                // the fragment is no longer attached.
                Context context = cameraFragment.requireContext();
                DialogBuilder dialogBuilder = new DialogBuilder(context);
                DialogParams params = dialogBuilder.params;
                params.title = "Error";
                params.message = message;
                dialogBuilder.create().show();
                return;
            }
            case 27: {
                CameraFragment cameraFragment = (CameraFragment) target;
                ResultBundle bundle = (ResultBundle) argument;
                if (cameraFragment.binding != null) {
                    List data = bundle.results;
                    // A result whose first entry has at least one hand sets a stored flag. If the
                    // first panel is still visible, it asks for the tutorial, then hides that
                    // panel.
                    if (!data.isEmpty() && !(((HandLandmarkerResult) CollectionsKt.first(data)).landmarks().isEmpty())) {
                        Context context = cameraFragment.requireContext();
                        PreferenceWriter.putFlag(context, "39f6a9fb-3ac0-4420-8b7f-d2cfeeafcbf9");
                        if (cameraFragment.binding.panelOne.root.getVisibility() == View.VISIBLE) {
                            cameraFragment.showTutorialIfNeeded();
                        }
                        cameraFragment.binding.panelOne.root.setVisibility(View.GONE);
                    }
                    CameraBinding cameraBinding = cameraFragment.binding;
                    // This calls first() on the results list even when it is empty, and Kotlin's
                    // first() throws NoSuchElementException for an empty list.
                    HandLandmarkerResult result = (HandLandmarkerResult) CollectionsKt.first(data);
                    RunningMode runningMode = RunningMode.LIVE_STREAM;
                    OverlayView overlayView = cameraBinding.overlay;
                    HandLandmarkerResult r = result;
                    // The overlay takes the new result outright when it has none yet, when the
                    // hand counts differ, or when either side has no hands. Otherwise it compares
                    // the first hand's landmarks.
                    if (overlayView.landmarkerResult == null || overlayView.landmarkerResult.landmarks().size() != r.landmarks().size() || overlayView.landmarkerResult.landmarks().isEmpty() || r.landmarks().isEmpty()) {
                        overlayView.landmarkerResult = r;
                    } else {
                        // Calculate the difference between the current and previous sets of landmarks
                        List<NormalizedLandmark> previousFirst = (List<NormalizedLandmark>) CollectionsKt.first(overlayView.landmarkerResult.landmarks());
                        List<NormalizedLandmark> currentFirst = (List<NormalizedLandmark>) CollectionsKt.first(r.landmarks());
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
                            // Change is measured as the absolute difference of the coordinate
                            // sums, relative to their mean. For example, totals of 10.00 and 10.05
                            // give 0.05 / 10.025 * 100 ≈ 0.5 percent, so the old result stays.
                            double average = (currentTotal + previousTotal) / 2;
                            double percentageDiff = (diff / average) * 100;

                            // Only a change above one percent replaces the drawn result, so small
                            // jitter between frames does not redraw the hand.
                            if (percentageDiff > 1) {
                                overlayView.landmarkerResult = r;
                            }
                        } else {
                            // A different landmark count on the first hand always replaces the
                            // result.
                            overlayView.landmarkerResult = r;
                        }
                    }
                    // The overlay keeps the input image size; the height is stored in scaleY and
                    // the width in scaleX.
                    overlayView.scaleY = bundle.inputImageHeight;
                    overlayView.scaleX = bundle.inputImageWidth;
                    // runningMode is always LIVE_STREAM here, so only the max branch runs.
                    switch (runningMode) {
                        case IMAGE:
                        case VIDEO:
                            overlayView.scale = Math.min(
                                    overlayView.getWidth()
                                            * 1f / bundle.inputImageWidth,
                                    overlayView.getHeight()
                                            * 1f / bundle.inputImageHeight);
                            break;
                        case LIVE_STREAM:
                            // Taking the larger ratio fills the view. For example, a 1080x1920
                            // view over a 480x640 frame gives max(2.25, 3.0) = 3.0, so part of the
                            // image spills past one edge.
                            overlayView.scale = Math.max(
                                    overlayView.getWidth()
                                            * 1f / bundle.inputImageWidth,
                                    overlayView.getHeight()
                                            * 1f / bundle.inputImageHeight);
                            break;
                        default:
                            throw new UnmatchedBranchException(0);
                    }
                    // The overlay is invalidated twice, through the local reference and through
                    // the binding, which refer to the same view when the binding is unchanged.
                    overlayView.invalidate();
                    cameraFragment.binding.overlay.invalidate();
                }

                return;
            }
            case 28: {
                CameraFragment cameraFragment = (CameraFragment) target;
                Uri uri = (Uri) argument;
                Bitmap loadedImage = null;
                ValueHolder bitmapHolder = new ValueHolder();
                // The image is read and decoded on the thread running this task. A missing context
                // or content resolver leaves the stream null, and no image is loaded.
                Context context = cameraFragment.getContext();
                try {
                    InputStream inputStream = null;
                    if (context != null) {
                        ContentResolver contentResolver = context.getContentResolver();
                        if (contentResolver != null) {
                            inputStream = contentResolver.openInputStream(uri);
                        }
                    }
                    if (inputStream != null) {
                        Bitmap decoded;
                        try {
                            // decodeStream returns null for data it cannot decode, which ends with
                            // nothing being posted.
                            decoded = BitmapFactory.decodeStream(inputStream);
                        } catch (Throwable failure) {
                            // Close the stream, attaching the decoding failure, then rethrow it
                            CloseableKt.closeFinally(inputStream, failure);
                            throw failure;
                        }
                        // On success the stream is closed with no primary failure. On the catch
                        // path above, closeFinally attaches any close error to the decode failure.
                        CloseableKt.closeFinally(inputStream, null);
                        loadedImage = decoded;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bitmapHolder.value = loadedImage;
                Bitmap retrievedImage = (Bitmap) bitmapHolder.value;
                // Only a non-null bitmap is sent to the UI thread as a kind 24 task. Without a
                // main activity, nothing is posted.
                if (retrievedImage != null) {
                    Activity activity = cameraFragment.mainActivity;
                    if (activity != null) activity.runOnUiThread(new TaskRunnable(24, cameraFragment, bitmapHolder));
                }

                return;
            }
            default: {
                CaptureSession session = (CaptureSession) target;
                // Any kind outside 0 to 28 treats the target as a capture session. A timestamp is
                // taken from it, and the timed request's future result is propagated into the
                // completer on the direct executor.
                long timestamp = session.nextTimestamp();
                FutureUtils.propagate(true, Support.getFuture(new TimedRequest(session, timestamp)), (ResultCompleter) argument, ExecutorUtils.directExecutor());
                return;
            }
        }
    }

    /**
     * Builds and binds the preview and analysis use cases. It must run on the main thread, which
     * is checked before unbinding, and it needs a live binding because it reads the preview view's
     * display rotation.
     */
    private final void bindCameraUseCases() {
        CameraFragment cameraFragment = (CameraFragment) target;
        ProviderFuture provider = (ProviderFuture) argument;
        androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = (androidx.camera.lifecycle.ProcessCameraProvider) provider.get();
        // A null provider from the future stops binding with an IllegalStateException.
        if (cameraProvider == null) {
            throw new IllegalStateException("Camera initialization failed.");
        }

        Set cameraSelectors = new LinkedHashSet();
        // A facing of -1 is rejected before any selector is built.
        Support.checkArgument(cameraFragment.lensFacing != -1, "The specified lens facing is invalid.");
        // The selector filters cameras by the fragment's lens facing only.
        cameraSelectors.add(new LensFacingFilter(cameraFragment.lensFacing));
        LensSelector cameraSelector = new LensSelector(cameraSelectors);
        CameraConfigurator previewConfigurator = new CameraConfigurator(2);
        Integer aspectRatio = 0;
        previewConfigurator.options.put(OutputConfig.OPTION_TARGET_ASPECT_RATIO, aspectRatio);
        // The preview targets the display's current rotation, set both as the target rotation and
        // as the app target rotation.
        Integer rotation = cameraFragment.binding.preview.getDisplay().getRotation();
        SettingsEditor settingsEditor = previewConfigurator.options;
        settingsEditor.put(OutputConfig.OPTION_TARGET_ROTATION, rotation);
        settingsEditor.put(OutputConfig.OPTION_APP_TARGET_ROTATION, rotation);
        // The options are copied into an immutable bundle and validated before the preview config
        // is built from them.
        PreviewConfig previewOptions = new PreviewConfig(ConfigBundle.copyOf(previewConfigurator.options));
        OutputConfig.validateConfig(previewOptions);
        CameraConfig preview = new CameraConfig(previewOptions);
        preview.surfaceExecutor = CameraConfig.DEFAULT_SURFACE_EXECUTOR;
        cameraFragment.previewUseCase = preview;
        CameraConfigurator analysisConfigurator = new CameraConfigurator(0);
        analysisConfigurator.options.put(OutputConfig.OPTION_TARGET_ASPECT_RATIO, 0);
        Integer analysisRotation = cameraFragment.binding.preview.getDisplay().getRotation();
        // The analysis use case uses the same display rotation as the preview, so frames and the
        // preview share one orientation.
        analysisConfigurator.options.put(OutputConfig.OPTION_TARGET_ROTATION, analysisRotation);
        Integer backpressureStrategy = 0;
        analysisConfigurator.options.put(AnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, backpressureStrategy);
        analysisConfigurator.options.put(AnalysisConfig.OPTION_OUTPUT_IMAGE_FORMAT, 2);
        AnalysisConfig analysisOptions = new AnalysisConfig(ConfigBundle.copyOf(analysisConfigurator.options));
        OutputConfig.validateConfig(analysisOptions);
        CameraManager imageAnalysis = new CameraManager(analysisOptions);
        ExecutorService executor = cameraFragment.backgroundExecutor;

        CallbackAdapter listener = new CallbackAdapter(cameraFragment, 20);
        // The analyzer and its executor are installed while both the analysis lock and the
        // holder's lock are held.
        synchronized (imageAnalysis.analysisLock) {
            AnalyzerHolder analyzerHolder = imageAnalysis.analyzerHolder;
            CallbackAdapter analyzer = new CallbackAdapter(listener, 28);
            synchronized (analyzerHolder.lock) {
                analyzerHolder.analyzer = analyzer;
                analyzerHolder.executor = executor;
            }

            // The active notification is sent only when no analyzer was set before, so replacing
            // an existing analyzer does not notify again.
            if (imageAnalysis.analyzer == null) {
                imageAnalysis.notifyActive();
            }

            imageAnalysis.analyzer = listener;
        }

        cameraFragment.imageAnalysis = imageAnalysis;
        Trace.beginSection(AbstractTaskExecutor.traceName("CX:unbindAll"));
        try {
            AbstractTaskExecutor.checkMainThread();
            // All earlier use cases are unbound before the new pair is bound, inside a trace
            // section that ends in finally.
            cameraProvider.unbindAll();
        } finally {
            Trace.endSection();
        }

        try {
            // The preview and analysis are bound to the fragment's lifecycle. The preview surface
            // provider is attached only after binding succeeds.
            cameraProvider.bindToLifecycle(cameraFragment, cameraSelector, cameraFragment.previewUseCase, cameraFragment.imageAnalysis);
            CameraConfig boundPreview = cameraFragment.previewUseCase;
            if (boundPreview != null) {
                boundPreview.setSurfaceProvider(cameraFragment.binding.preview.getSurfaceProvider());
            }
        } catch (Exception e) {
            Log.e(CameraFragment.logTag, "Use case binding failed", e);
        }
    }
}
