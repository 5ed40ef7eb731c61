package unnamed;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;

/**
 * Formats chart values into labels; every variant delegates to {@link #formatFloat(float)} by default.
 */
public abstract class ChartValueFormatter {

    /**
     * Formats a single value.
     *
     * @param value          The value that is about the be drawn
     * @return The formatted label ready for being drawn
     */
    public abstract String formatFloat(float value);

    /**
     * Formats a value of the given bar entry.
     *
     * @param entry           The entry object to be drawn
     * @return The formatted label ready for being drawn
     */
    public String formatBar(BarEntry entry) {
        return formatFloat(entry.getY());
    }

    public String formatCandle(CandleEntry entry) {
        return formatFloat(entry.getHigh());
    }

    /**
     * Formats the given value of a bar entry.
     *
     * @param unstackedValue The value to format
     * @param entry          The BarEntry object
     * @return The formatted label
     */
    public String formatBarValue(float unstackedValue, BarEntry entry) {
        return formatFloat(unstackedValue);
    }

    public String formatBubble(BubbleEntry entry) {
        return formatFloat(entry.getSize());
    }

    public String formatAxisValue(float value, ChartAxisInfo axis) {
        return formatFloat(value);
    }

    public String formatPie(float value, PieEntry pieEntry) {
        return formatFloat(value);
    }

    public String formatRadar(RadarEntry entry) {
        return formatFloat(entry.getY());
    }

    public String formatEntry(Entry entry) {
        return formatFloat(entry.getY());
    }

}
