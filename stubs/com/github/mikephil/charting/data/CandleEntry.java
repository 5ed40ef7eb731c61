// Stand-in for the chart library's candle entry (the library is not served): a value and the
// candle's high, getHigh().
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float y, float high) {
        super(y);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
