// Stand-in for the chart library's entry (the library is not served): the entry's value, getY().
package com.github.mikephil.charting.data;

public class Entry {
    private final float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
