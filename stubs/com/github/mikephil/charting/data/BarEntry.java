// Stand-in for the chart library's bar entry (the library is not served).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float y) {
        super(y);
    }
}
