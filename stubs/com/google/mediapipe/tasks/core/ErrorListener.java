// Stand-in for MediaPipe Tasks' ErrorListener: no model can run here.
package com.google.mediapipe.tasks.core;

/** Receives the errors a task reports while it runs. */
public interface ErrorListener {
    void onError(RuntimeException e);
}
