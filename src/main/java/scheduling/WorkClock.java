package scheduling;

/**
 * The clock a DelayedWorkTracker is given; only the type is used.
 */
public interface WorkClock {
}
