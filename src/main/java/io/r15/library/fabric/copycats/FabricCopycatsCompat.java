/*
 * Reports whether any one of three mod ids is loaded, checking them in list order and returning
 * true at the first match.
 */
package io.r15.library.fabric.copycats;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Optional Copycats compatibility checks for Fabric 1.20.1.
 */
public final class FabricCopycatsCompat {

    /**
     * List.of gives an unmodifiable list, so the set of checked ids is fixed at class load.
     */
    private static final List<String> MOD_IDS = List.of("copycats", "copycatsplus", "copycats_plus");

    private FabricCopycatsCompat() {
    }

    public static boolean isLoaded() {
        for (String modId : MOD_IDS) {
            if (FabricLoader.getInstance().isModLoaded(modId)) {
                return true;
            }
        }
        // Reached only when none of the ids is loaded.
        return false;
    }
}
