package io.r15.library.common.tick;

/**
 * How long activity keeps an {@link ActiveTickController} running, and the range of its
 * keep-alive intervals after that.
 */
public record ActiveTickProfile(String name, int activityWindowTicks, int minIntervalTicks, int maxIntervalTicks) {

    public ActiveTickProfile {
        // A zero interval would put every keep-alive on one tick.
        if (minIntervalTicks < 1 || maxIntervalTicks < minIntervalTicks) {
            throw new IllegalArgumentException("intervals must satisfy 1 <= min <= max");
        }
    }
}
