// Stand-in for MediaPipe Tasks' BaseOptions: no model can run here, the path is only kept.
package com.google.mediapipe.tasks.core;

/** Options common to all tasks: here only the model asset path. */
public final class BaseOptions {
    public final String modelAssetPath;

    private BaseOptions(String modelAssetPath) {
        this.modelAssetPath = modelAssetPath;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Collects the options, then builds them. */
    public static final class Builder {
        private String modelAssetPath;

        public Builder setModelAssetPath(String modelAssetPath) {
            this.modelAssetPath = modelAssetPath;
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions(modelAssetPath);
        }
    }
}
