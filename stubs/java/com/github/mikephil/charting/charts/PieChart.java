// Small stand-in for com.github.mikephil.charting.charts.PieChart of MPAndroidChart 2.2.x (the
// library cannot be had here). It draws plain slices (clockwise from the rotation angle, a selected
// slice moved out by the data set's selection shift) and the hole; percent values, centre text and
// the transparent circle are kept as values and not drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart {

    private PieData mData;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private CharSequence centerText;
    private float centerTextSize;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    /**
     * Only stored here: this stub draws no value labels, while MPAndroidChart then shows each
     * slice as a percent of the total.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /**
     * Kept but never drawn in this stub; MPAndroidChart draws it inside the hole.
     */
    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
    }

    /** Percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /**
     * Not drawn here; MPAndroidChart draws a half-transparent ring of this radius around the hole.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /**
     * Only stored; a drag never turns this stub, while MPAndroidChart turns an enabled chart with
     * the finger.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public PointF getCenter() {
        return new PointF(getWidth() / 2f, getHeight() / 2f);
    }

    /** The pie fills 80% of the view's smaller side, leaving room for a selected slice. */
    public float getRadius() {
        return Math.min(getWidth(), getHeight()) * 0.4f;
    }

    private float sum(List<Entry> entries) {
        float total = 0f;
        for (Entry e : entries)
            total += e.getVal();
        return total;
    }

    private boolean isHighlighted(int xIndex) {
        if (mIndicesToHighlight == null)
            return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h.getXIndex() == xIndex)
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null)
            return;
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = sum(entries);
        if (total <= 0f)
            return;

        PointF c = getCenter();
        float r = getRadius();
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = e.getVal() / total * 360f;
            float shift = 0f;
            if (isHighlighted(e.getXIndex()))
                shift = set.getSelectionShift() * getResources().getDisplayMetrics().density;
            double middle = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(middle) * shift;
            float dy = (float) Math.sin(middle) * shift;
            oval.set(c.x - r + dx, c.y - r + dy, c.x + r + dx, c.y + r + dy);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(c.x, c.y, r * holeRadius / 100f, paint);
        }
    }

    /** The slice under the point: within the radius, found by its angle. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null)
            return null;
        List<Entry> entries = mData.getDataSet().getYVals();
        float total = sum(entries);
        PointF c = getCenter();
        float dx = x - c.x;
        float dy = y - c.y;
        if (total <= 0f || Math.sqrt(dx * dx + dy * dy) > getRadius())
            return null;

        float touchAngle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        touchAngle = ((touchAngle % 360f) + 360f) % 360f;
        float start = 0f;
        for (Entry e : entries) {
            float sweep = e.getVal() / total * 360f;
            if (touchAngle < start + sweep)
                return new Highlight(e.getXIndex(), 0);
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        return mData.getDataSet().getEntryForXIndex(h.getXIndex());
    }
}
