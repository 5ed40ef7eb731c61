package unnamed;

/**
 * The axis whose value {@link ChartValueFormatter#formatAxisValue} formats.
 */
public class ChartAxisInfo {
}
