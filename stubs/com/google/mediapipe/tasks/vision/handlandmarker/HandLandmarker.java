// Stand-in for MediaPipe Tasks' HandLandmarker: no model can run here, so it finds no hands.
package com.google.mediapipe.tasks.vision.handlandmarker;

import android.content.Context;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.ErrorListener;
import com.google.mediapipe.tasks.core.OutputHandler;
import com.google.mediapipe.tasks.vision.core.BaseVisionTaskApi;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.util.Collections;

/**
 * Finds hand landmarks in images. Without a model every input yields a result with no hands,
 * reported to the result listener with the input's timestamp.
 */
public final class HandLandmarker extends BaseVisionTaskApi {
    public final HandLandmarkerOptions options;

    private HandLandmarker(HandLandmarkerOptions options) {
        this.options = options;
    }

    /**
     * The context and model path are ignored: no model loads, so nothing can fail here.
     */
    public static HandLandmarker createFromOptions(Context context, HandLandmarkerOptions options) {
        return new HandLandmarker(options);
    }

    /** Throws IllegalStateException once closed. */
    public void detectAsync(MPImage image, long timestampMs) {
        if (closed) {
            throw new IllegalStateException("HandLandmarker is closed");
        }
        // Calls back synchronously in any running mode and for any timestamp; the library demands
        // LIVE_STREAM and rising timestamps.
        options.resultListener.run(HandLandmarkerResult.create(Collections.emptyList(), timestampMs), image);
    }

    /** The options a HandLandmarker is created from. */
    public static final class HandLandmarkerOptions {
        public final BaseOptions baseOptions;
        public final RunningMode runningMode;
        public final OutputHandler.ResultListener<HandLandmarkerResult, MPImage> resultListener;
        public final ErrorListener errorListener;

        private HandLandmarkerOptions(Builder builder) {
            this.baseOptions = builder.baseOptions;
            this.runningMode = builder.runningMode;
            this.resultListener = builder.resultListener;
            this.errorListener = builder.errorListener;
        }

        public static Builder builder() {
            return new Builder();
        }

        /** Collects the options, then builds them. */
        public static final class Builder {
            private BaseOptions baseOptions;
            private RunningMode runningMode = RunningMode.IMAGE;
            private OutputHandler.ResultListener<HandLandmarkerResult, MPImage> resultListener;
            private ErrorListener errorListener;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                this.baseOptions = baseOptions;
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                this.runningMode = runningMode;
                return this;
            }

            public Builder setResultListener(OutputHandler.ResultListener<HandLandmarkerResult, MPImage> resultListener) {
                this.resultListener = resultListener;
                return this;
            }

            public Builder setErrorListener(ErrorListener errorListener) {
                this.errorListener = errorListener;
                return this;
            }

            public HandLandmarkerOptions build() {
                return new HandLandmarkerOptions(this);
            }
        }
    }
}
