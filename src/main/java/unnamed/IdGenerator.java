package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    private static final AtomicInteger LAST = new AtomicInteger();

    /**
     * A new id on each call.
     */
    public static int next() {
        return LAST.incrementAndGet();
    }
}
