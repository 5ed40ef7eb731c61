// Stand-in for the chart library's pie entry (the library is not served).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float y) {
        super(y);
    }
}
