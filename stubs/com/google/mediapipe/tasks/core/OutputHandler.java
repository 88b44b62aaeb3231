// Stand-in for MediaPipe Tasks' OutputHandler: no model can run here.
package com.google.mediapipe.tasks.core;

/** Holds the listener type through which a live-stream task hands back its results. */
public final class OutputHandler {
    private OutputHandler() {
    }

    /** Called with each result and the input it was computed from. */
    public interface ResultListener<OutputT extends TaskResult, InputT> {
        void run(OutputT result, InputT input);
    }
}
