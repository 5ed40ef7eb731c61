// Stand-in for the chart library's bubble entry (the library is not served): a value and the
// bubble's size, getSize().
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    private final float size;

    public BubbleEntry(float y, float size) {
        super(y);
        this.size = size;
    }

    public float getSize() {
        return size;
    }
}
