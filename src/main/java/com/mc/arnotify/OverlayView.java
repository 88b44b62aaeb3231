/*
 * Draws a widget bitmap over each hand found in a MediaPipe hand-landmark result, warped into a
 * shape that stands up from the palm. Callers set landmarkerResult and the public scale fields,
 * and supply the bitmap through setWidget. On each draw, the wrist and the index and little finger
 * bases are scaled into view coordinates, and a quad is built above the line from the wrist to one
 * finger base. The bitmap, turned 90 degrees, is then mapped onto that quad with a
 * polygon-to-polygon matrix. Nothing is drawn while the result or the bitmap is null.
 */
package com.mc.arnotify;

import checks.Checks;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarkerResult;

import java.util.List;

public final class OverlayView extends View {

    /**
     * While null, draw renders only the view's own content.
     */
    public HandLandmarkerResult landmarkerResult;
    /**
     * Normalized landmark coordinates are multiplied by scaleX*scale and scaleY*scale; with the
     * defaults of 1, points stay in the 0..1 range and are not scaled to the view.
     */
    public float scale;
    /**
     * Owned by this view; setWidget recycles it when it is replaced.
     */
    public Bitmap widgetBitmap;
    public final Paint linePaint;
    public int scaleX;
    public int scaleY;

    public OverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint paint = new Paint();
        Paint paint2 = new Paint();
        linePaint = new Paint();
        Paint paint4 = new Paint();
        Paint paint6 = new Paint();
        Paint paint8 = new Paint();
        Paint paint9 = new Paint();
        Paint paint10 = new Paint();
        scale = 1.0f;
        scaleX = 1;
        scaleY = 1;
        Context viewContext = getContext();
        Checks.checkNotNull(viewContext);
        paint.setColor(viewContext.getColor(R.color.mp_color_primary_variant));
        paint.setStrokeWidth(8.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.YELLOW);
        paint2.setStrokeWidth(8.0f);
        paint2.setStyle(Paint.Style.FILL);
        paint6.setColor(Color.YELLOW);
        paint6.setStrokeWidth(8.0f);
        paint6.setStyle(Paint.Style.FILL);
        paint8.setColor(Color.RED);
        paint8.setStrokeWidth(8.0f);
        paint8.setStyle(Paint.Style.FILL);
        paint9.setColor(Color.BLUE);
        paint9.setStrokeWidth(8.0f);
        paint9.setStyle(Paint.Style.FILL);
        paint10.setColor(Color.GREEN);
        paint10.setStrokeWidth(8.0f);
        paint10.setStyle(Paint.Style.FILL);
        paint4.setColor(Color.MAGENTA);
        paint4.setStrokeWidth(24.0f);
        paint4.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.GREEN);
        linePaint.setStrokeWidth(4.0f);
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void draw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        super.draw(canvas);
        HandLandmarkerResult handLandmarkerResult = landmarkerResult;
        if (handLandmarkerResult != null) {
            // Each hand's list must hold at least 18 landmarks, because index 17 is read; a
            // shorter list throws IndexOutOfBoundsException.
            for (List<NormalizedLandmark> landmarks : handLandmarkerResult.landmarks()) {
                // Wrist and the bases of the index and little fingers
                PointF wrist = new PointF(landmarks.get(0).x() * scaleX * scale, landmarks.get(0).y() * scaleY * scale);
                PointF indexBase = new PointF(landmarks.get(5).x() * scaleX * scale, landmarks.get(5).y() * scaleY * scale);
                PointF pinkyBase = new PointF(landmarks.get(17).x() * scaleX * scale, landmarks.get(17).y() * scaleY * scale);
                List palm;
                // The finger base with the larger x+y goes last: with index (300,400) at a sum of
                // 700 and pinky (200,350) at 550, the order is wrist, pinky, index.
                if (indexBase.y + indexBase.x > pinkyBase.y + pinkyBase.x) {
                    palm = CollectionsKt.listOf(new PointF[]{wrist, pinkyBase, indexBase});
                } else {
                    palm = CollectionsKt.listOf(new PointF[]{wrist, indexBase, pinkyBase});
                }
                // wrist is the same object stored in palm, so this shift also moves the quad's
                // first corner. It scales about x = 0, not the hand, so x = 400 becomes 500 or
                // 300, and the shift grows with distance from the left edge.
                if (wrist.x > indexBase.x) {
                    wrist.x *= 1.25f;
                } else {
                    wrist.x *= 0.75f;
                }
                PointF[] corners = new PointF[4];
                PointF wristPoint = (PointF) palm.get(0);
                PointF firstBase = (PointF) palm.get(1);
                PointF secondBase = (PointF) palm.get(2);
                Paint paint = this.linePaint;
                Checks.checkNotNullParameter(wristPoint, "p1");
                Checks.checkNotNullParameter(firstBase, "p2");
                Checks.checkNotNullParameter(secondBase, "p3");
                Checks.checkNotNullParameter(paint, "paint");
                PointF firstEdge = new PointF(firstBase.x - wristPoint.x, firstBase.y - wristPoint.y);
                PointF secondEdge = new PointF(secondBase.x - wristPoint.x, secondBase.y - wristPoint.y);
                // Example: wrist (300,600) and first base (360,520) give an edge of (60,-80) with
                // length 100, so rise = 150 and the raised points sit 150 px higher.
                float rise = (float) Math.sqrt(firstEdge.y * firstEdge.y + firstEdge.x * firstEdge.x) * 1.5f;
                // Quad raised above the palm by 1.5 times the first edge length
                PointF raisedWrist = new PointF(wristPoint.x, wristPoint.y - rise);
                // Corner order is wrist, raised wrist, raised second base, second base; the bottom
                // edge runs from the wrist to the second base.
                corners[0] = wristPoint;
                corners[1] = raisedWrist;
                PointF raisedFirstBase = new PointF(firstBase.x, firstBase.y - rise);
                corners[2] = new PointF(secondBase.x, secondBase.y - rise);
                corners[3] = secondBase;
                List quad = CollectionsKt.listOf(corners);
                Bitmap bitmap = widgetBitmap;
                if (bitmap != null) {
                    PointF bottomStart = (PointF) quad.get(0);
                    PointF topStart = (PointF) quad.get(1);
                    PointF topEnd = (PointF) quad.get(2);
                    PointF bottomEnd = (PointF) quad.get(3);
                    Checks.checkNotNullParameter(bottomStart, "p1");
                    Checks.checkNotNullParameter(topStart, "p2");
                    Checks.checkNotNullParameter(topEnd, "p3");
                    Checks.checkNotNullParameter(bottomEnd, "p4");
                    Matrix rotation = new Matrix();
                    rotation.postRotate(90.0f);
                    // A rotated copy is allocated on every draw for every hand; rotating by 90
                    // degrees swaps width and height.
                    Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
                    Checks.checkNotNullExpressionValue(rotated, "createBitmap(...)");
                    // The bottom edge length is divided by the rotated aspect ratio: a 200 px edge
                    // with a 300x150 image (ratio 2) gives imageHeight 100.
                    float imageHeight = ((float) Math.hypot(bottomEnd.x - bottomStart.x, bottomEnd.y - bottomStart.y)) / (((float) rotated.getWidth()) / rotated.getHeight());
                    // The top is set half the image height above the bottom edge's midpoint y;
                    // bottoms at y 600 and 500 give a midpoint of 550 and top 500. The raised
                    // corners keep only their x.
                    float top = ((bottomStart.y + bottomEnd.y) / 2.0f) - (imageHeight / 2.0f);
                    PointF imageTopStart = new PointF(topStart.x, top);
                    PointF imageTopEnd = new PointF(topEnd.x, top);
                    // The source corners go clockwise from the top-left of the rotated bitmap.
                    float[] src = new float[]{0.0f, 0.0f, rotated.getWidth(), 0.0f, rotated.getWidth(), rotated.getHeight(), 0.0f, rotated.getHeight()};
                    float[] dst;
                    // When the start point lies to the right, the sides are swapped, so the first
                    // source corner always lands on the leftmost bottom point.
                    if (bottomStart.x > bottomEnd.x) {
                        dst = new float[]{bottomEnd.x, bottomEnd.y, imageTopEnd.x, imageTopEnd.y, imageTopStart.x, imageTopStart.y, bottomStart.x, bottomStart.y};
                    } else {
                        dst = new float[]{bottomStart.x, bottomStart.y, imageTopStart.x, imageTopStart.y, imageTopEnd.x, imageTopEnd.y, bottomEnd.x, bottomEnd.y};
                    }
                    Matrix mapping = new Matrix();
                    // setPolyToPoly returns false when no matrix fits the points, for example when
                    // they are degenerate; the fallback draws into an axis-aligned rectangle
                    // instead.
                    if (mapping.setPolyToPoly(src, 0, dst, 0, 4)) {
                        // save and restore confine the mapping to this bitmap, so the next hand
                        // starts from the untransformed canvas.
                        canvas.save();
                        canvas.concat(mapping);
                        canvas.drawBitmap(rotated, 0.0f, 0.0f, null);
                        canvas.restore();
                    } else {
                        canvas.drawBitmap(rotated, null, new RectF(bottomStart.x, top, bottomEnd.x, imageHeight + top), null);
                    }
                }
            }
        }
    }

    /**
     * The previous bitmap is recycled before the new one is stored, so callers must not use it
     * afterward; invalidate is not called, so the new widget shows only on the next draw.
     */
    public final void setWidget(Bitmap bitmap) {
        Checks.checkNotNullParameter(bitmap, "widget");
        Bitmap previous = widgetBitmap;
        if (previous != null) {
            previous.recycle();
        }
        widgetBitmap = bitmap;
    }
}
