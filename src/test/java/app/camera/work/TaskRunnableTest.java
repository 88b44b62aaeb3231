package app.camera.work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Size;
import android.view.Surface;
import androidx.camera.view.PreviewView;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.MutableLiveData;
import app.callback.ResultCompleter;
import app.camera.core.FrameSurfaceRequest;
import app.capture.CaptureSession;
import app.components.DeferredProvider;
import app.components.LazyProviderSet;
import app.concurrent.CallableFuture;
import app.concurrent.PriorityRunnable;
import app.delivery.DeliveryContext;
import app.delivery.DeliveryRuntime;
import app.dialog.SerialExecutor;
import app.dual.DualGlRenderer;
import app.dual.DualSurfaceProcessor;
import app.inject.ValueProvider;
import app.preview.PreviewViewRef;
import app.priority.DeliveryPriority;
import app.processing.GlRenderer;
import app.processing.ProcessorOutput;
import app.processing.SurfaceProcessor;
import app.store.FlagRegistry;
import app.target.DeliveryTarget;
import app.tasks.TaskHolder;
import app.upload.FlushTask;
import app.viewfinder.TextureViewPreview;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.LiveDataObservable;
import com.google.common.base.Supplier;
import com.google.common.cache.RemovalCause;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.AllAsListFuture;
import com.mc.arnotify.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TaskRunnable kinds 0–23 and the default kind, through the classes each branch casts to. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {

    private static void run(int kind, Object target, Object argument) {
        new TaskRunnable(kind, target, argument).run();
    }

    @Test
    public void kind0SurfaceTermination() {
        DeferrableSurface done = new DeferrableSurface(Futures.immediateFuture(null));
        int used = DeferrableSurface.USED_COUNT.get();
        run(0, done, "trace");
        assertEquals(used - 1, DeferrableSurface.USED_COUNT.get());

        DeferrableSurface failed = new DeferrableSurface(Futures.immediateFailedFuture(new IOException()));
        failed.closed = true;
        failed.useCount = 2;
        used = DeferrableSurface.USED_COUNT.get();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> run(0, failed, "trace"));
        assertTrue(e.getMessage(), e.getMessage().contains("[closed: true, use_count: 2]"));
        assertTrue(e.getCause() instanceof ExecutionException);
        assertEquals(used, DeferrableSurface.USED_COUNT.get());
    }

    @Test
    public void kinds1And2Observers() {
        MutableLiveData<ObservedResult> live = new MutableLiveData<>();
        List<ObservedValue> seen = new ArrayList<>();
        ObserverAdapter adapter = new ObserverAdapter(seen::add);
        live.observeForever(adapter);
        ObservedValue first = new ObservedValue();
        live.setValue(new ObservedResult(first));
        adapter.active.set(false);
        run(2, adapter, new ObservedResult(new ObservedValue()));
        assertEquals(List.of(first), seen);

        run(1, new LiveDataObservable(live), adapter);
        assertFalse(live.hasObservers());
    }

    @Test
    public void kinds3And4Providers() {
        List<ValueProvider> told = new ArrayList<>();
        DeferredProvider deferred = new DeferredProvider(told::add);
        ValueProvider one = () -> "one";
        run(3, deferred, one);
        assertSame(one, deferred.delegate);
        assertEquals(List.of(one), told);
        assertThrows(IllegalStateException.class, () -> run(3, deferred, one));

        LazyProviderSet set = new LazyProviderSet();
        ValueProvider two = () -> "two";
        run(4, set, two);
        assertEquals(Set.of(two), set.pendingProviders);
        set.values = new HashSet<>();
        run(4, set, one);
        assertEquals(Set.of("one"), set.values);
    }

    @Test
    public void kinds5And6PriorityAndCallable() throws Exception {
        AtomicInteger priority = new AtomicInteger(99);
        run(5, new PriorityRunnable(10, null), (Runnable) () -> priority.set(Process.getThreadPriority(Process.myTid())));
        assertEquals(10, priority.get());

        CallableFuture value = new CallableFuture();
        run(6, (Callable<Object>) () -> "v", new TaskHolder(value));
        assertEquals("v", value.get());
        CallableFuture failure = new CallableFuture();
        IOException boom = new IOException();
        run(6, (Callable<Object>) () -> { throw boom; }, new TaskHolder(failure));
        assertSame(boom, assertThrows(ExecutionException.class, failure::get).getCause());
    }

    @Test
    public void kinds7To11SurfaceProcessors() {
        Handler gl = new Handler(Looper.getMainLooper());
        GlRenderer renderer = new GlRenderer();
        SurfaceProcessor processor = new SurfaceProcessor(renderer, gl);
        Surface out = new Surface(new SurfaceTexture(1));
        ProcessorOutput output = new ProcessorOutput(out);
        assertThrows(IllegalStateException.class, () -> run(7, processor, output));
        assertTrue(processor.outputSurfaces.isEmpty());
        renderer.initialized.set(true);
        renderer.glThread = Thread.currentThread();
        run(7, processor, output);
        assertEquals(Set.of(out), renderer.outputSurfaces);
        assertSame(out, processor.outputSurfaces.get(output));
        run(9, output, output.listener);
        assertTrue(renderer.outputSurfaces.isEmpty());
        assertTrue(processor.outputSurfaces.isEmpty());

        FrameSurfaceRequest request = new FrameSurfaceRequest(new Size(1280, 720), true);
        run(8, processor, request);
        assertEquals(1, processor.inputSurfaceCount);
        assertNotNull(request.surface);
        request.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, processor.inputSurfaceCount);
        renderer.glThread = new Thread();
        assertThrows(IllegalStateException.class, () -> run(8, processor, request));

        DualGlRenderer dualRenderer = new DualGlRenderer();
        dualRenderer.initialized.set(true);
        dualRenderer.glThread = Thread.currentThread();
        DualSurfaceProcessor dual = new DualSurfaceProcessor(dualRenderer, gl);
        run(10, dual, new FrameSurfaceRequest(new Size(640, 480), true));
        assertNull(dual.secondarySurfaceTexture);
        run(10, dual, new FrameSurfaceRequest(new Size(640, 480), false));
        assertNotNull(dual.primarySurfaceTexture);
        assertNotSame(dual.primarySurfaceTexture, dual.secondarySurfaceTexture);
        run(11, dual, output);
        assertEquals(Set.of(out), dualRenderer.outputSurfaces);
        assertSame(out, dual.outputSurfaces.get(output));
    }

    @Test
    public void kinds12To14FlagsAndPreviewRequests() {
        FlagRegistry flags = new FlagRegistry();
        flags.put("key", true);
        run(12, flags, "key");
        assertEquals(Boolean.FALSE, flags.get("key"));

        PreviewView view = new PreviewView(RuntimeEnvironment.getApplication(), null);
        FrameSurfaceRequest request = new FrameSurfaceRequest(new Size(640, 480), true);
        run(13, new PreviewViewRef(view), request);
        assertSame(request, view.surfaceRequest);

        TextureViewPreview preview = new TextureViewPreview();
        AtomicInteger released = new AtomicInteger();
        preview.surfaceRequest = request;
        preview.releaseFuture = Futures.immediateFuture(null);
        preview.releaseListener = released::incrementAndGet;
        run(14, preview, new FrameSurfaceRequest(new Size(640, 480), true));
        assertSame(request, preview.surfaceRequest);
        assertEquals(1, released.get());
        run(14, preview, request);
        assertNull(preview.surfaceRequest);
        assertNull(preview.releaseFuture);
        assertEquals(1, released.get());
    }

    @Test
    public void kinds15To17And21Scheduling() {
        List<Object> scheduled = new ArrayList<>();
        DeliveryRuntime.getInstance().uploader = (context, attempt) -> {
            scheduled.add(context.priority);
            scheduled.add(attempt);
            throw new IllegalStateException("offline");
        };
        CountDownLatch latch = new CountDownLatch(1);
        run(15, new FlushTask(new DeliveryTarget(new DeliveryContext(DeliveryPriority.DEFAULT))), latch);
        DeliveryRuntime.getInstance().uploader = null;
        assertEquals(List.of(DeliveryPriority.HIGHEST, 1), scheduled);
        assertEquals(0, latch.getCount());

        JobInfoSchedulerService service = Robolectric.buildService(JobInfoSchedulerService.class).get();
        run(16, service, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());

        List<String> ran = new ArrayList<>();
        androidx.lifecycle.BoundedDispatchQueue queue = new androidx.lifecycle.BoundedDispatchQueue(1);
        run(17, queue, (Runnable) () -> ran.add("a"));
        assertEquals(List.of("a"), ran);
        queue.queue.offer(() -> ran.add("queued"));
        assertThrows(IllegalStateException.class, () -> run(17, queue, (Runnable) () -> ran.add("b")));
        assertEquals(List.of("a"), ran);

        List<Runnable> pending = new ArrayList<>();
        SerialExecutor serial = new SerialExecutor(pending::add);
        serial.execute(() -> { throw new IllegalStateException(); });
        serial.execute(() -> ran.add("next"));
        assertEquals(1, pending.size());
        assertThrows(IllegalStateException.class, () -> pending.get(0).run());
        pending.get(1).run();
        assertEquals(List.of("a", "next"), ran);
    }

    @Test
    public void kinds18To20And22Callbacks() throws Exception {
        List<Object> got = new ArrayList<>();
        RemovalNotification<String, String> note = RemovalNotification.create("k", "v", RemovalCause.EXPLICIT);
        run(18, (RemovalListener<String, String>) got::add, note);
        assertEquals(List.of(note), got);

        AllAsListFuture all = new AllAsListFuture(2);
        ImmutableList<?> inputs = ImmutableList.of(Futures.immediateFuture("a"), Futures.immediateFuture("b"));
        run(19, all, inputs);
        assertFalse(all.isDone());
        run(19, all, inputs);
        assertEquals(List.of("a", "b"), all.get());

        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        AtomicReference<String> during = new AtomicReference<>();
        run(20, (Supplier<String>) () -> "renamed", (Runnable) () -> during.set(thread.getName()));
        assertEquals("renamed", during.get());
        assertThrows(IllegalStateException.class, () -> run(20, (Supplier<String>) () -> "x", (Runnable) () -> { throw new IllegalStateException(); }));
        assertEquals(oldName, thread.getName());

        run(22, new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                got.add(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
            }
        }, Typeface.DEFAULT);
        assertSame(Typeface.DEFAULT, got.get(1));
    }

    @Test
    public void defaultKindCaptureRequest() throws Exception {
        CaptureSession session = new CaptureSession();
        session.nextTimestamp();
        ResultCompleter completer = new ResultCompleter();
        run(99, session, completer);
        assertEquals(2L, completer.future.get());
    }

    @Test
    public void kind23SharesImage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        File png = new File(activity.getCacheDir(), "widget.png");
        try (FileOutputStream stream = new FileOutputStream(png)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        run(23, png, activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mc.arnotify.fileprovider/images/widget.png", uri.toString());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        run(23, null, activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
