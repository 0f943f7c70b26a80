// Small stand-in for com.github.mikephil.charting.data.BarEntry of MPAndroidChart 2.2.x (the
// library cannot be had here): one bar's value at an x-index.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
