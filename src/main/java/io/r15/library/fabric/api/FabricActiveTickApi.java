/*
 * Static facade for Fabric code: the profile, controller and estimate methods forward directly to
 * the shared active-tick classes, while three helpers wrap level and entity queries usable as
 * activity checks. Nothing is cached here, so each call reaches the shared classes or the game
 * objects afresh.
 */
package io.r15.library.fabric.api;

import io.r15.library.common.tick.ActiveTickController;
import io.r15.library.common.tick.ActiveTickMath;
import io.r15.library.common.tick.ActiveTickProfile;
import io.r15.library.common.tick.ActiveTickProfiles;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

/**
 * Fabric 1.20.1 helper utilities built around the shared active-tick controller.
 */
public final class FabricActiveTickApi {

    /**
     * Private so the class is used only through its static methods.
     */
    private FabricActiveTickApi() {
    }

    /**
     * Each call builds a new controller, so callers own its state and must keep the instance to
     * keep that state.
     */
    public static ActiveTickController controller(ActiveTickProfile profile) {
        return new ActiveTickController(profile);
    }

    public static ActiveTickProfile balancedProfile() {
        return ActiveTickProfiles.balanced();
    }

    public static Optional<ActiveTickProfile> profile(String name) {
        return ActiveTickProfiles.byName(name);
    }

    public static Collection<String> profileNames() {
        return ActiveTickProfiles.names();
    }

    public static int intervalAfterCycles(ActiveTickProfile profile, int idleCycles) {
        return ActiveTickMath.intervalAfterCycles(profile, idleCycles);
    }

    public static long estimateIdleExecutions(ActiveTickProfile profile, long idleTicks) {
        return ActiveTickMath.estimateIdleExecutions(profile, idleTicks);
    }

    public static double estimateSavedPercent(ActiveTickProfile profile, long activeTicks, long idleTicks) {
        return ActiveTickMath.estimateSavedPercent(profile, activeTicks, idleTicks);
    }

    public static boolean hasPlayersNearby(class_3218 level, class_2338 pos, double range) {
        // Adds 0.5 to each block coordinate so the query point is the block's center, and raises
        // any range below 1.0 to 1.0, so zero or negative ranges still search a radius of one.
        return level.method_18458(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, Math.max(1.0, range));
    }

    public static boolean hasNeighborSignal(class_3218 level, class_2338 pos) {
        return level.method_49803(pos);
    }

    public static boolean entityMoving(class_1297 entity, double minSpeedSq) {
        // A negative threshold is raised to zero before it is compared with the entity's value.
        double threshold = Math.max(0.0, minSpeedSq);
        return entity.method_18798().method_1027() >= threshold;
    }
}
