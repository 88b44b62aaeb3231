package app.tasks;

import threads.NumberedThreadFactory;

import executors.AbstractTaskExecutor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends AbstractTaskExecutor {

  public final Object lock = new Object();
  public volatile Handler mainHandler;
  public final ExecutorService workerPool;

  /**
   * {@link DefaultTaskExecutor} Constructor. Initializes the worker pool.
   */
  public DefaultTaskExecutor() {
    // Fixed size: tasks beyond four running at once wait in the pool's queue.
    int WORKER_POOL_COUNT = 4;
    workerPool =
        Executors.newFixedThreadPool(
            WORKER_POOL_COUNT, new NumberedThreadFactory(1));
  }

  /**
   * Returns a Handler whose messages are asynchronous, so they are not held back by sync barriers.
   */
  public static Handler createAsyncHandler(Looper looper) {
    // API >= 28 has a sanctioned method for creating a Handler that bypasses sync barriers.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return HandlerCompat.createAsync(looper);
    }
    try {
      // Below API 28 the (Looper, Callback, boolean) constructor is not public, so it is reached
      // by reflection; true requests async.
      Constructor<Handler> handlerConstructor =
          Handler.class.getDeclaredConstructor(
              Looper.class, Handler.Callback.class, Boolean.TYPE);
      // Callback is null, so messages go to their own Runnables or handleMessage.
      return handlerConstructor.newInstance(looper, null, true);
    } catch (IllegalAccessException
        | InstantiationException
        | NoSuchMethodException e) {
      // Could not create async handler, default to a normal Handler
      return new Handler(looper);
    } catch (InvocationTargetException e) {
      // Could not create async handler, default to a normal Handler
      return new Handler(looper);
    }
  }
}
