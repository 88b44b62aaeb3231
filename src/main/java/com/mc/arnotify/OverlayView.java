package com.mc.arnotify;

import checks.Checks;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.vision.handlandmarker.HandLandmarkerResult;

import java.util.List;

/**
 * Draws widgetBitmap over every detected hand, anchored to palm landmarks. Nothing is drawn until
 * both landmarkerResult and widgetBitmap are set.
 */
public final class OverlayView extends View {

    public HandLandmarkerResult landmarkerResult;
    public float scale;
    public Bitmap widgetBitmap;
    public final Paint linePaint;
    /**
     * Landmark coordinates are normalized to 0..1; they are multiplied by scaleX or scaleY and
     * then by scale to get view pixels.
     */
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
        Context context2 = getContext();
        Checks.checkNotNull(context2);
        paint.setColor(context2.getColor(R.color.mp_color_primary_variant));
        paint.setStrokeWidth(8.0f);
        paint.setStyle(Paint.Style.STROKE);
        paint2.setColor(-256);
        paint2.setStrokeWidth(8.0f);
        paint2.setStyle(Paint.Style.FILL);
        paint6.setColor(-256);
        paint6.setStrokeWidth(8.0f);
        paint6.setStyle(Paint.Style.FILL);
        paint8.setColor(-65536);
        paint8.setStrokeWidth(8.0f);
        paint8.setStyle(Paint.Style.FILL);
        paint9.setColor(-16776961);
        paint9.setStrokeWidth(8.0f);
        paint9.setStyle(Paint.Style.FILL);
        paint10.setColor(-16711936);
        paint10.setStrokeWidth(8.0f);
        paint10.setStyle(Paint.Style.FILL);
        paint4.setColor(-65281);
        paint4.setStrokeWidth(24.0f);
        paint4.setStyle(Paint.Style.FILL);
        linePaint.setColor(-16711936);
        linePaint.setStrokeWidth(4.0f);
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void draw(Canvas canvas) {
        Checks.checkNotNullParameter(canvas, "canvas");
        super.draw(canvas);
        HandLandmarkerResult handLandmarkerResult = landmarkerResult;
        if (handLandmarkerResult != null) {
            // Each hand must carry at least 18 landmarks, because index 17 is read.
            for (List<NormalizedLandmark> landmarks : handLandmarkerResult.landmarks()) {
                // Wrist and the bases of the index and little fingers
                PointF pointF = new PointF(landmarks.get(0).x() * scaleX * scale, landmarks.get(0).y() * scaleY * scale);
                PointF pointF2 = new PointF(landmarks.get(5).x() * scaleX * scale, landmarks.get(5).y() * scaleY * scale);
                PointF pointF3 = new PointF(landmarks.get(17).x() * scaleX * scale, landmarks.get(17).y() * scaleY * scale);
                List a2;
                // The finger base with the smaller x + y sum comes second in the list and the
                // other one last, so the quad below has a fixed winding.
                if (pointF2.y + pointF2.x > pointF3.y + pointF3.x) {
                    a2 = CollectionsKt.listOf(new PointF[]{pointF, pointF3, pointF2});
                } else {
                    a2 = CollectionsKt.listOf(new PointF[]{pointF, pointF2, pointF3});
                }
                // The scaling is relative to x = 0, not to the palm. A wrist right of the index
                // base moves 25% further right, otherwise 25% left.
                if (pointF.x > pointF2.x) {
                    pointF.x *= 1.25f;
                } else {
                    pointF.x *= 0.75f;
                }
                PointF[] corners = new PointF[4];
                PointF pointF4 = (PointF) a2.get(0);
                PointF pointF5 = (PointF) a2.get(1);
                PointF pointF6 = (PointF) a2.get(2);
                Paint paint = this.linePaint;
                Checks.checkNotNullParameter(pointF4, "p1");
                Checks.checkNotNullParameter(pointF5, "p2");
                Checks.checkNotNullParameter(pointF6, "p3");
                Checks.checkNotNullParameter(paint, "paint");
                PointF pointF8 = new PointF(pointF5.x - pointF4.x, pointF5.y - pointF4.y);
                PointF pointF9 = new PointF(pointF6.x - pointF4.x, pointF6.y - pointF4.y);
                // For a first edge of length 40 px the quad rises 60 px.
                float sqrt = (float) Math.sqrt(pointF8.y * pointF8.y + pointF8.x * pointF8.x) * 1.5f;
                // Quad raised above the palm by 1.5 times the first edge length
                PointF pointF10 = new PointF(pointF4.x, pointF4.y - sqrt);
                // Order is base, raised base, raised far point, far point; corners 0 and 3 form
                // the bottom edge.
                corners[0] = pointF4;
                corners[1] = pointF10;
                PointF pointF11 = new PointF(pointF5.x, pointF5.y - sqrt);
                corners[2] = new PointF(pointF6.x, pointF6.y - sqrt);
                corners[3] = pointF6;
                List a3 = CollectionsKt.listOf(corners);
                Bitmap bitmap = widgetBitmap;
                if (bitmap != null) {
                    PointF pointF13 = (PointF) a3.get(0);
                    PointF pointF14 = (PointF) a3.get(1);
                    PointF pointF15 = (PointF) a3.get(2);
                    PointF pointF16 = (PointF) a3.get(3);
                    Checks.checkNotNullParameter(pointF13, "p1");
                    Checks.checkNotNullParameter(pointF14, "p2");
                    Checks.checkNotNullParameter(pointF15, "p3");
                    Checks.checkNotNullParameter(pointF16, "p4");
                    Matrix matrix3 = new Matrix();
                    // A rotated copy is drawn; widgetBitmap itself is left unrotated.
                    matrix3.postRotate(90.0f);
                    Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix3, true);
                    Checks.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
                    // Height keeps the rotated aspect ratio. A 200x100 bitmap rotates to 100x200
                    // (ratio 0.5), so a 300 px bottom edge gives 600 px.
                    float widget = ((float) Math.hypot(pointF16.x - pointF13.x, pointF16.y - pointF13.y)) / (((float) createBitmap.getWidth()) / createBitmap.getHeight());
                    // Top y puts the image's vertical centre on the midpoint of the bottom edge.
                    float f = ((pointF13.y + pointF16.y) / 2.0f) - (widget / 2.0f);
                    PointF pointF17 = new PointF(pointF14.x, f);
                    PointF pointF18 = new PointF(pointF15.x, f);
                    float[] src = new float[]{0.0f, 0.0f, createBitmap.getWidth(), 0.0f, createBitmap.getWidth(), createBitmap.getHeight(), 0.0f, createBitmap.getHeight()};
                    float[] dst;
                    // The mapping starts from whichever bottom corner has the smaller x.
                    if (pointF13.x > pointF16.x) {
                        dst = new float[]{pointF16.x, pointF16.y, pointF18.x, pointF18.y, pointF17.x, pointF17.y, pointF13.x, pointF13.y};
                    } else {
                        dst = new float[]{pointF13.x, pointF13.y, pointF17.x, pointF17.y, pointF18.x, pointF18.y, pointF16.x, pointF16.y};
                    }
                    Matrix matrix2 = new Matrix();
                    // setPolyToPoly reports failure for point sets it cannot map; the image is
                    // then drawn into an axis-aligned rectangle instead.
                    if (matrix2.setPolyToPoly(src, 0, dst, 0, 4)) {
                        canvas.save();
                        canvas.concat(matrix2);
                        canvas.drawBitmap(createBitmap, 0.0f, 0.0f, null);
                        canvas.restore();
                    } else {
                        canvas.drawBitmap(createBitmap, null, new RectF(pointF13.x, f, pointF16.x, widget + f), null);
                    }
                }
            }
        }
    }

    public final void setWidget(Bitmap bitmap) {
        Checks.checkNotNullParameter(bitmap, "widget");
        // The previous bitmap is recycled, so the caller must not draw it or pass it in again
        // after replacing it.
        Bitmap bitmap2 = widgetBitmap;
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        widgetBitmap = bitmap;
    }
}
