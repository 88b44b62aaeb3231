// Stand-in for MediaPipe Tasks' BaseVisionTaskApi: no model can run here.
package com.google.mediapipe.tasks.vision.core;

/** Base of the vision tasks; once closed, a task accepts no more input. */
public class BaseVisionTaskApi implements AutoCloseable {
    protected boolean closed;

    @Override
    public void close() {
        // Only sets the flag: there are no native resources to free.
        closed = true;
    }
}
