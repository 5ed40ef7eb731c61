package unnamed;

/**
 * The context an ad position is created in.
 */
public class AdContext {
}
