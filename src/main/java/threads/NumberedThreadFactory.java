package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names its threads "task_executor_" plus a number counting up from the one it was given.
 */
public final class NumberedThreadFactory implements ThreadFactory {
    public final AtomicInteger nextNumber;

    public NumberedThreadFactory(int firstNumber) {
        nextNumber = new AtomicInteger(firstNumber);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "task_executor_" + nextNumber.getAndIncrement());
    }
}
