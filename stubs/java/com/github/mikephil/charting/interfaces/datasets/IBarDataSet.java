// Small stand-in for com.github.mikephil.charting.interfaces.datasets.IBarDataSet of MPAndroidChart
// 2.2.x (the library cannot be had here): what BarChart reads from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    /** The entry with this x-index, or null. */
    BarEntry getEntryForXIndex(int xIndex);

    int getColor();
}
