// Stand-in for MediaPipe Tasks' RunningMode: no model can run here.
package com.google.mediapipe.tasks.vision.core;

/** How a vision task receives its input: single images, video frames, or a live stream. */
public enum RunningMode {
    IMAGE,
    VIDEO,
    LIVE_STREAM
}
