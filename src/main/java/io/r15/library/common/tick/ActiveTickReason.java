package io.r15.library.common.tick;

/**
 * Reason emitted for why active work did or did not run.
 */
public enum ActiveTickReason {
    /**
     * Each constant names one reason; reordering them changes their ordinal values.
     */
    ACTIVE_SIGNAL,
    INTERACTION_SIGNAL,
    ACTIVITY_WINDOW,
    FORCED_WAKEUP,
    PERIODIC_KEEP_ALIVE,
    IDLE_BACKOFF,
    SLEEPING
}
