// Stand-in for the app's own obfuscated copy of a chart library, which no package serves: a radar entry.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(value);
    }
}
