package io.r15.library.common.tick;

/**
 * Closed-form rules of {@link ActiveTickController}, for estimating what a profile saves.
 */
public final class ActiveTickMath {

    private ActiveTickMath() {
    }

    public static int intervalAfterCycles(ActiveTickProfile profile, int idleCycles) {
        // Negative cycles count as 0; 31 doublings pass any int max, so the shift stops there.
        int doublings = Math.min(Math.max(0, idleCycles), 31);
        return (int) Math.min(profile.maxIntervalTicks(), (long) profile.minIntervalTicks() << doublings);
    }

    public static long estimateIdleExecutions(ActiveTickProfile profile, long idleTicks) {
        if (idleTicks <= 0L) {
            return 0L;
        }
        // The window runs every tick, then the keep-alives follow at growing intervals.
        long executions = Math.min(profile.activityWindowTicks(), idleTicks);
        long tick = profile.activityWindowTicks();
        for (int cycles = 0; ; cycles++) {
            int interval = intervalAfterCycles(profile, cycles);
            if (interval == profile.maxIntervalTicks()) {
                // From here the keep-alives are evenly spaced, so the rest are counted at once.
                return executions + Math.max(0L, (idleTicks - tick) / interval);
            }
            tick += interval;
            if (tick > idleTicks) {
                return executions;
            }
            executions++;
        }
    }

    public static long estimateExecutedTicks(ActiveTickProfile profile, long activeTicks, long idleTicks) {
        return Math.max(0L, activeTicks) + estimateIdleExecutions(profile, idleTicks);
    }

    public static double estimateSavedPercent(ActiveTickProfile profile, long activeTicks, long idleTicks) {
        long total = Math.max(0L, activeTicks) + Math.max(0L, idleTicks);
        // No ticks at all save nothing.
        if (total == 0L) {
            return 0.0;
        }
        return 100.0 * (total - estimateExecutedTicks(profile, activeTicks, idleTicks)) / total;
    }
}
