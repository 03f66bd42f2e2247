/*
 * Holds process-wide named long counters shared by all callers; addCounter creates and atomically
 * increments them, while counter only reads.
 */
package io.r15.library.fabric.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class FabricRuntimeState {
    private static final Map<String, AtomicLong> COUNTERS = new ConcurrentHashMap<>();

    private FabricRuntimeState() {
    }

    public static void bootstrap() {
        // no-op
    }

    public static long addCounter(String key, long delta) {
        // computeIfAbsent makes concurrent first calls for one key share a single counter, so no
        // increment is lost.
        AtomicLong counter = COUNTERS.computeIfAbsent(key, ignored -> new AtomicLong());
        return counter.addAndGet(delta);
    }

    public static long counter(String key) {
        AtomicLong counter = COUNTERS.get(key);
        // Unknown keys read as 0 and are not added to the map.
        return counter == null ? 0L : counter.get();
    }
}
