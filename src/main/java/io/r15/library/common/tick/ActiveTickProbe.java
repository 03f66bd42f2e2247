package io.r15.library.common.tick;

/**
 * Probe that can be sampled to test whether active work should be performed.
 */
@FunctionalInterface
public interface ActiveTickProbe {
    /**
     * Returns {@code true} if active work should run at the supplied server tick.
     */
    boolean isActive(long serverTick);
}
