// Stand-in for the chart library's radar entry (the library is not served).
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float y) {
        super(y);
    }
}
