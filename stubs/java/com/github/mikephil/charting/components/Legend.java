// Small stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart 2.2.x (the
// library cannot be had here). The settings the app makes are kept as values; the stand-in charts
// draw no legend.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendPosition position;
    private float xEntrySpace;
    private float yEntrySpace;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }
}
