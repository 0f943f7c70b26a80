// Small stand-in for com.github.mikephil.charting.formatter.PercentFormatter of MPAndroidChart
// 2.2.x (the library cannot be had here). PieData keeps it as a value; the stand-in charts draw
// no value labels, so it has nothing to format.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
