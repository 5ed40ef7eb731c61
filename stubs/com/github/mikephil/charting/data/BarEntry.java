// Stand-in for the app's own obfuscated copy of a chart library, which no package serves: a bar entry.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float value) {
        super(value);
    }
}
