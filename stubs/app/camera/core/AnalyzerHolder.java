// Stand-in for CameraX's analyzer and executor pair of an image analysis (no real camera here).
package app.camera.core;

import java.util.concurrent.Executor;

/** The analyzer that gets the frames and the executor it runs on; both are read and written under lock. */
public final class AnalyzerHolder {
    public final Object lock = new Object();
    public FrameAnalyzer analyzer;
    public Executor executor;
}
