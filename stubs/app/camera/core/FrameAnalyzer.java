// Stand-in for CameraX's ImageAnalysis.Analyzer (no real camera here).
package app.camera.core;

/** Receives each camera frame of an analysis use case. */
public interface FrameAnalyzer {
    void analyze(CameraFrame frame);
}
