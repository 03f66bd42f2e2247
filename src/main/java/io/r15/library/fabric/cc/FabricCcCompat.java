/*
 * Reports whether a mod with the id computercraft is loaded; the class holds only static methods.
 */
package io.r15.library.fabric.cc;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Optional ComputerCraft compatibility checks for Fabric 1.20.1.
 */
public final class FabricCcCompat {

    private FabricCcCompat() {
    }

    public static boolean isLoaded() {
        return FabricLoader.getInstance().isModLoaded("computercraft");
    }
}
