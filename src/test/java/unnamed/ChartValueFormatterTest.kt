/*
 * Checks that each ChartValueFormatter entry point picks the right number and passes it to
 * formatFloat, which the subclass overrides to prefix it with "v".
 */
package unnamed

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.BubbleEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.RadarEntry
import org.junit.Assert.assertEquals
import org.junit.Test

class ChartValueFormatterTest {

    @Test
    fun eachFormatLabelsTheValueItTakesFromItsEntry() {
        val formatter = object : ChartValueFormatter() {
            override fun formatFloat(value: Float) = "v$value"
        }
        assertEquals("v1.0", formatter.formatBar(BarEntry(1f)))
        // The candle is labelled by its high, 2.5, not by its value 2.
        assertEquals("v2.5", formatter.formatCandle(CandleEntry(2f, 2.5f)))
        // The passed value 3 wins over the entry's 30, and the pie case likewise takes 6 over 60.
        assertEquals("v3.0", formatter.formatBarValue(3f, BarEntry(30f)))
        // The bubble is labelled by its size, 4.5.
        assertEquals("v4.5", formatter.formatBubble(BubbleEntry(4f, 4.5f)))
        assertEquals("v5.0", formatter.formatAxisValue(5f, ChartAxisInfo()))
        assertEquals("v6.0", formatter.formatPie(6f, PieEntry(60f)))
        assertEquals("v7.0", formatter.formatRadar(RadarEntry(7f)))
        assertEquals("v8.0", formatter.formatEntry(Entry(8f)))
    }
}
