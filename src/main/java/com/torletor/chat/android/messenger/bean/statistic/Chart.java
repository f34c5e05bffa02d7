package com.torletor.chat.android.messenger.bean.statistic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.torletor.chat.android.messenger.R;

/**
 * Ring chart for the watched apps: total usage in the middle, up to five coloured arcs, and white
 * wedges cut between them. The geometry assumes a square view.
 */
public class Chart extends View {

    private Context context;
    private Paint textPaint;
    private RectF arcBounds;

    private Paint arcPaint;
    private float strokeWidth;

    private float[] sweepAngles;
    private float trackRadius;

    private float centerX, centerY;

    private Paint fillPaint;

    private Path slicePath;
    float outerRadius, innerRadius;

    private float outerLeftX, outerLeftY, outerRightX, outerRightY, innerLeftX, innerLeftY, innerRightX, innerRightY;

    private float startAngle;
    /**
     * Half the width of each white separator, in degrees.
     */
    private float sliceHalfAngle = 2;

    private float gapAngle;

    private float halfWidth;

    public Chart(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets up the paints, bounds and empty angle array. The other two leave
     * them null, so the view must be inflated from XML with attributes.
     */
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        sweepAngles = new float[0];

        strokeWidth = DimenUtils.dpToPx(getResources(), 28);
        textPaint = new Paint();

        arcPaint = new Paint();
        arcPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcBounds = new RectF();
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Recomputed on every draw from the current width. Example: width 400 px and a 56 px stroke
     * give halfWidth 200, trackRadius 144 (the ring's inner edge), outerRadius 205 and innerRadius
     * 139. The separators then overhang the ring by 5 px on both sides.
     */
    private void updateGeometry() {

        halfWidth = getWidth() / 2f;

        trackRadius = halfWidth - strokeWidth;
        outerRadius = halfWidth + 5;
        innerRadius = trackRadius - 5;
        centerX = getWidth() / 2f;

        // Height is ignored; the centre is placed as if the view were square.
        centerY = centerX;

        // The result is in radians and is added to radian angles below, widening each separator's
        // inner corners. With the numbers above it is asin(0.0349 × 56 / 144) ≈ 0.0136 rad, about
        // 0.78°.
        gapAngle = (float) Math.asin(((float) (Math.sin(Math.toRadians(sliceHalfAngle)) * halfWidth) - (float) (Math.sin(Math.toRadians(sliceHalfAngle)) * trackRadius)) / (trackRadius));

    }

    private void drawCenterText(Canvas canvas) {
        if (WatchingAppStats.getTotalUsage(context) > 0) {
            // Smaller size when there is usage to show, larger for the 0 case.
            textPaint.setTextSize(DimenUtils.spToPx(getResources(), 24));
        } else {
            textPaint.setTextSize(DimenUtils.spToPx(getResources(), 30));
        }

        textPaint.setColor(ContextCompat.getColor(context, R.color.dark_gray_text));

        // Baseline that puts the text's vertical middle at the centre. Ascent is negative, so
        // subtracting the average of descent and ascent moves the baseline down. Width is used
        // because the view is assumed square.
        float baselineY = (getWidth() / 2f) - (textPaint.descent() + textPaint.ascent()) / 2f;

        String title = Integer.toString(WatchingAppStats.getTotalUsage(getContext()));
        float x = (getWidth() - textPaint.measureText(title)) / 2;
        canvas.drawText(title, x, baselineY, textPaint);

        textPaint.setColor(ContextCompat.getColor(context, R.color.gray_text));

        textPaint.setTextSize(DimenUtils.spToPx(getResources(), 14));
        String content = "Use Rate";
        // The second line sits one text height plus 8 dp below the first baseline.
        float y = baselineY - (textPaint.descent() + textPaint.ascent()) + DimenUtils.dpToPx(getResources(), 8);
        x = (getWidth() - textPaint.measureText(content)) / 2;
        canvas.drawText(content, x, y, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCenterText(canvas);

        updateGeometry();

        if (WatchingAppStats.getAppCount(context) > 0) {
            // Values are used directly as sweep degrees, and only the first five are drawn.
            sweepAngles = WatchingAppStats.getUsagePercents(context);

            arcPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // Starts one degree left of 12 o'clock. Canvas angles run clockwise from 3 o'clock, so
            // -90 is the top.
            canvas.drawArc(arcBounds, (-90 - 1), sweepAngles[0], false, arcPaint);

            // Running start angle, so each arc begins where the previous one ended.
            float totalAngle = -90 - 1 + sweepAngles[0];

            if (sweepAngles.length > 1) {
                arcPaint.setColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
                canvas.drawArc(arcBounds, totalAngle, sweepAngles[1], false, arcPaint);

                totalAngle += sweepAngles[1];
            }

            if (sweepAngles.length > 2) {
                arcPaint.setColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
                canvas.drawArc(arcBounds, totalAngle, sweepAngles[2], false, arcPaint);

                totalAngle += sweepAngles[2];
            }

            if (sweepAngles.length > 3) {
                arcPaint.setColor(ContextCompat.getColor(context, R.color.blue_bg));
                canvas.drawArc(arcBounds, totalAngle, sweepAngles[3], false, arcPaint);
                totalAngle += sweepAngles[3];
            }

            if (sweepAngles.length > 4) {
                arcPaint.setColor(ContextCompat.getColor(context, android.R.color.holo_red_dark));
                canvas.drawArc(arcBounds, totalAngle, sweepAngles[4], false, arcPaint);
            }

            // Separators are cut only when there are at least two arcs. The first sits at the top,
            // and each later one sits where the previous arc ends.
            if (sweepAngles.length > 1) {
                if (fillPaint == null) {
                    fillPaint = new Paint();
                    fillPaint.setColor(0xFFFFFFFF);
                    fillPaint.setStyle(Paint.Style.FILL);
                }

                if (slicePath == null) {
                    slicePath = new Path();
                    slicePath.setFillType(Path.FillType.EVEN_ODD);
                }
                slicePath.reset();

                // In the sin/cos form below, -180 is 12 o'clock and subtracting degrees moves
                // clockwise, matching drawArc. Example: -270 gives sin 1, cos 0, which is 3
                // o'clock.
                startAngle = -180;

                // Four corners of a wedge: two on the outer radius at ±sliceHalfAngle, and two on
                // the inner radius spread further by gapAngle.
                outerLeftX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle)));
                outerLeftY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle)));
                outerRightX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle)));
                outerRightY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle)));

                innerLeftX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerLeftY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerRightX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));
                innerRightY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));

                slicePath.moveTo(outerLeftX, outerLeftY);
                slicePath.lineTo(outerRightX, outerRightY);
                slicePath.lineTo(innerRightX, innerRightY);
                slicePath.lineTo(innerLeftX, innerLeftY);
                slicePath.close();
                canvas.drawPath(slicePath, fillPaint);

                // The next separator sits where the first arc ends.
                startAngle -= sweepAngles[0];

                outerLeftX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle)));
                outerLeftY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle)));
                outerRightX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle)));
                outerRightY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle)));

                innerLeftX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerLeftY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerRightX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));
                innerRightY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));

                slicePath.moveTo(outerLeftX, outerLeftY);
                slicePath.lineTo(outerRightX, outerRightY);
                slicePath.lineTo(innerRightX, innerRightY);
                slicePath.lineTo(innerLeftX, innerLeftY);
                slicePath.close();
                canvas.drawPath(slicePath, fillPaint);
            }

            if (sweepAngles.length > 2) {
                startAngle -= sweepAngles[1];

                outerLeftX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle)));
                outerLeftY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle)));
                outerRightX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle)));
                outerRightY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle)));

                innerLeftX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerLeftY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerRightX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));
                innerRightY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));

                slicePath.moveTo(outerLeftX, outerLeftY);
                slicePath.lineTo(outerRightX, outerRightY);
                slicePath.lineTo(innerRightX, innerRightY);
                slicePath.lineTo(innerLeftX, innerLeftY);
                slicePath.close();
                canvas.drawPath(slicePath, fillPaint);
            }

            if (sweepAngles.length > 3) {
                startAngle -= sweepAngles[2];

                outerLeftX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle)));
                outerLeftY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle)));
                outerRightX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle)));
                outerRightY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle)));

                innerLeftX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerLeftY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerRightX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));
                innerRightY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));

                slicePath.moveTo(outerLeftX, outerLeftY);
                slicePath.lineTo(outerRightX, outerRightY);
                slicePath.lineTo(innerRightX, innerRightY);
                slicePath.lineTo(innerLeftX, innerLeftY);
                slicePath.close();
                canvas.drawPath(slicePath, fillPaint);
            }

            if (sweepAngles.length > 4) {
                startAngle -= sweepAngles[3];

                outerLeftX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle)));
                outerLeftY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle)));
                outerRightX = (float) (centerX + outerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle)));
                outerRightY = (float) (centerY + outerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle)));

                innerLeftX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerLeftY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle - sliceHalfAngle) - gapAngle));
                innerRightX = (float) (centerX + innerRadius * Math.sin(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));
                innerRightY = (float) (centerY + innerRadius * Math.cos(Math.toRadians(startAngle + sliceHalfAngle) + gapAngle));

                slicePath.moveTo(outerLeftX, outerLeftY);
                slicePath.lineTo(outerRightX, outerRightY);
                slicePath.lineTo(innerRightX, innerRightY);
                slicePath.lineTo(innerLeftX, innerLeftY);
                slicePath.close();
                canvas.drawPath(slicePath, fillPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        // Inset by half the stroke so the ring's outer edge touches the view's edges.
        arcBounds.set(strokeWidth / 2f, strokeWidth / 2f, MeasureSpec.getSize(widthMeasureSpec) - strokeWidth / 2f,
                MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2f);
    }
}
