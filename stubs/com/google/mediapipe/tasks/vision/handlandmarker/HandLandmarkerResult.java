// Stand-in for MediaPipe Tasks' HandLandmarkerResult: no model can run here.
package com.google.mediapipe.tasks.vision.handlandmarker;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.TaskResult;

import java.util.List;

/** The hands found in one input: one list of landmarks per hand. */
public final class HandLandmarkerResult implements TaskResult {
    private final List<List<NormalizedLandmark>> landmarks;
    private final long timestampMs;

    private HandLandmarkerResult(List<List<NormalizedLandmark>> landmarks, long timestampMs) {
        this.landmarks = landmarks;
        this.timestampMs = timestampMs;
    }

    /**
     * Only landmarks and time are kept: no world landmarks or handedness.
     */
    public static HandLandmarkerResult create(List<List<NormalizedLandmark>> landmarks, long timestampMs) {
        return new HandLandmarkerResult(landmarks, timestampMs);
    }

    public List<List<NormalizedLandmark>> landmarks() {
        return landmarks;
    }

    @Override
    public long timestampMs() {
        return timestampMs;
    }
}
