// Stand-in for the app's own obfuscated copy of a chart library, which no package serves: a pie entry.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(value);
    }
}
