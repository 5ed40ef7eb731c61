// Stand-in for the app's own obfuscated copy of a chart library, which no package serves: an entry
// and the value that oO0oO0() returns.
package com.github.mikephil.charting.data;

public class Entry {
    private final float value;

    public Entry(float value) {
        this.value = value;
    }

    public float oO0oO0() {
        return value;
    }
}
