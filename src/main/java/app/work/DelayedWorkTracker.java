/*
 * Stores a WorkScheduler, a WorkClock and an initially empty pending-work map; no method here
 * reads or changes them.
 */
package app.work;

import logging.LogTags;

import scheduling.WorkClock;

import java.util.HashMap;

public final class DelayedWorkTracker {

  public static final String TAG = LogTags.tagFor("DelayedWorkTracker");

  public final WorkScheduler scheduler;
  public final WorkClock clock;
  public final HashMap pendingWork;

  public DelayedWorkTracker(WorkScheduler workScheduler, WorkClock workClock) {
    clock = workClock;
    scheduler = workScheduler;
    pendingWork = new HashMap<>();
  }
}
