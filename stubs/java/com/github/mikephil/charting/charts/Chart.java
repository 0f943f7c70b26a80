// Small stand-in for com.github.mikephil.charting.charts.Chart of MPAndroidChart 2.2.x (the library
// cannot be had here): the part PieChart and BarChart share. Description and legend are kept as
// values, animations show the chart at once, and a tap selects the value under it and tells the
// OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart extends View {

    private String description;
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener selectionListener;

    /** The selected values, or null when nothing is selected. */
    protected Highlight[] mIndicesToHighlight;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    /** The value drawn at this point of the view, or null when there is none. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    protected abstract Entry getEntryForHighlight(Highlight h);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            highlightValues(h == null ? null : new Highlight[] { h });
            if (selectionListener != null) {
                if (h == null) {
                    selectionListener.onNothingSelected();
                } else {
                    selectionListener.onValueSelected(getEntryForHighlight(h), h.getDataSetIndex(), h);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
