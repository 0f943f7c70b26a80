// Small stand-in for com.github.mikephil.charting.charts.BarChart of MPAndroidChart 2.2.x (the
// library cannot be had here). It draws plain bars from zero, grouped by x-index: one slot per x
// label, one bar per data set side by side in it, and half a bar's room on each side of a group.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends Chart {

    private BarData mData;
    private final Paint paint = new Paint();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    private boolean isEmpty() {
        return mData == null || mData.getXValCount() == 0 || mData.getDataSetCount() == 0;
    }

    private float groupWidth() {
        return getWidth() / (float) mData.getXValCount();
    }

    private float barWidth() {
        return groupWidth() / (mData.getDataSetCount() + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty())
            return;

        float max = 0f;
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            for (int x = 0; x < mData.getXValCount(); x++) {
                BarEntry e = mData.getDataSetByIndex(j).getEntryForXIndex(x);
                if (e != null && e.getVal() > max)
                    max = e.getVal();
            }
        }
        if (max <= 0f)
            return;

        // The highest bar takes 90% of the height.
        float bottom = getHeight();
        float scale = getHeight() * 0.9f / max;
        for (int j = 0; j < mData.getDataSetCount(); j++) {
            IBarDataSet set = mData.getDataSetByIndex(j);
            paint.setColor(set.getColor());
            for (int x = 0; x < mData.getXValCount(); x++) {
                BarEntry e = set.getEntryForXIndex(x);
                if (e == null || e.getVal() <= 0f)
                    continue;
                float left = x * groupWidth() + barWidth() * (0.5f + j);
                canvas.drawRect(left, bottom - e.getVal() * scale, left + barWidth(), bottom, paint);
            }
        }
    }

    /** The bar whose column holds the point's x (any height), or null. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty())
            return null;
        int xIndex = (int) Math.floor(x / groupWidth());
        if (xIndex < 0 || xIndex >= mData.getXValCount())
            return null;
        float slot = (x - xIndex * groupWidth()) / barWidth() - 0.5f;
        if (slot < 0f)
            return null;
        int dataSetIndex = (int) slot;
        if (dataSetIndex >= mData.getDataSetCount()
                || mData.getDataSetByIndex(dataSetIndex).getEntryForXIndex(xIndex) == null)
            return null;
        return new Highlight(xIndex, dataSetIndex);
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        return mData.getDataSetByIndex(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
    }
}
