package io.r15.library.common.tick;

import static io.r15.library.common.tick.ActiveTickReason.*;

/**
 * Decides once a server tick whether one block entity's or entity's active work runs, by the rules
 * of its {@link ActiveTickProfile} that {@link ActiveTickMath} gives in closed form.
 */
public final class ActiveTickController {

    private final ActiveTickProfile profile;
    // No activity yet, so the window holds for no tick.
    private long lastActivityTick = Long.MIN_VALUE;
    private long nextKeepAliveTick;
    private int idleCycles;
    // A new controller starts woken, so its first decision runs.
    private boolean wakeRequested = true;
    private boolean interactionRequested;
    private ActiveTickReason lastReason;

    public ActiveTickController(ActiveTickProfile profile) {
        this.profile = profile;
    }

    public boolean shouldRun(long serverTick, ActiveTickProbe probe) {
        ActiveTickReason reason;
        if (probe.isActive(serverTick)) {
            reason = ACTIVE_SIGNAL;
        } else if (interactionRequested) {
            reason = INTERACTION_SIGNAL;
        } else if (serverTick <= lastActivityTick + profile.activityWindowTicks()) {
            reason = ACTIVITY_WINDOW;
        } else if (wakeRequested) {
            reason = FORCED_WAKEUP;
        } else if (serverTick >= nextKeepAliveTick) {
            reason = PERIODIC_KEEP_ALIVE;
        } else if (ActiveTickMath.intervalAfterCycles(profile, idleCycles) < profile.maxIntervalTicks()) {
            reason = IDLE_BACKOFF;
        } else {
            reason = SLEEPING;
        }
        wakeRequested = false;
        interactionRequested = false;
        lastReason = reason;
        if (reason == ACTIVE_SIGNAL || reason == INTERACTION_SIGNAL || reason == FORCED_WAKEUP) {
            // Activity restarts the window, and the backoff after it.
            lastActivityTick = serverTick;
            idleCycles = 0;
            nextKeepAliveTick = serverTick + profile.activityWindowTicks() + ActiveTickMath.intervalAfterCycles(profile, 0);
        } else if (reason == PERIODIC_KEEP_ALIVE) {
            idleCycles++;
            nextKeepAliveTick = serverTick + ActiveTickMath.intervalAfterCycles(profile, idleCycles);
        }
        // The reasons up to the keep-alive run.
        return reason.compareTo(PERIODIC_KEEP_ALIVE) <= 0;
    }

    public ActiveTickReason lastReason() {
        return lastReason;
    }

    public void wake() {
        wakeRequested = true;
    }

    public void markInteraction() {
        interactionRequested = true;
    }
}
