// Stand-in for MediaPipe Tasks' TaskResult: no model can run here.
package com.google.mediapipe.tasks.core;

/** A task's output for one input, stamped with that input's time. */
public interface TaskResult {
    long timestampMs();
}
