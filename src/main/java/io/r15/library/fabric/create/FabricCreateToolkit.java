/*
 * Static helpers: one reports whether a mod with the id create is loaded, and two do pure
 * arithmetic for the gear-ratio and stress commands without touching game state.
 */
package io.r15.library.fabric.create;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Create-oriented toolkit for Fabric 1.20.1.
 */
public final class FabricCreateToolkit {

    private FabricCreateToolkit() {
    }

    public static boolean isCreateLoaded() {
        return FabricLoader.getInstance().isModLoaded("create");
    }

    public static double gearRatio(int driverTeeth, int drivenTeeth) {
        // A non-positive tooth count returns 0.0 instead of dividing, e.g. gearRatio(0, 8) is 0.0,
        // while gearRatio(3, 2) is 1.5.
        if (driverTeeth <= 0 || drivenTeeth <= 0) {
            return 0.0;
        }
        return (double) driverTeeth / drivenTeeth;
    }

    public static boolean wouldOverstress(double impact, double capacity, double addedImpact) {
        // A negative added impact counts as zero, and the comparison is strict, so impact 4,
        // capacity 8 and added 4 gives 8 > 8, which is false.
        return impact + Math.max(0.0, addedImpact) > capacity;
    }
}
