package unnamed;

/**
 * Whether the ad debug log is on; off by default.
 */
public final class AdConfigSwitch {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
