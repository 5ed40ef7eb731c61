// Stand-in for the app's own obfuscated copy of a chart library, which no package serves: a candle
// entry, with the second value that oOOooo00() returns.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float second;

    public CandleEntry(float value, float second) {
        super(value);
        this.second = second;
    }

    public float oOOooo00() {
        return second;
    }
}
