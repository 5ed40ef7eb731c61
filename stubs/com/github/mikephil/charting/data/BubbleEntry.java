// Stand-in for the app's own obfuscated copy of a chart library, which no package serves: a bubble
// entry, with the second value that oOOOo000() returns.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    private final float second;

    public BubbleEntry(float value, float second) {
        super(value);
        this.second = second;
    }

    public float oOOOo000() {
        return second;
    }
}
