// Small stand-in for com.github.mikephil.charting.listener.OnChartValueSelectedListener of
// MPAndroidChart 2.2.x (the library cannot be had here), in its 2.x three-argument form.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
