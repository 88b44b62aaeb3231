package app.work;

/**
 * The scheduler a DelayedWorkTracker is given; only the type is used.
 */
public interface WorkScheduler {
}
