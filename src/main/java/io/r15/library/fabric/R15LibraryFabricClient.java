/*
 * Client entrypoint that does no setup of its own and only logs through the shared mod logger.
 */
package io.r15.library.fabric;

import net.fabricmc.api.ClientModInitializer;

/**
 * Client entrypoint for Fabric 1.20.1.
 */
public final class R15LibraryFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        R15LibraryFabric.LOGGER.info("R15 Fabric client bootstrap complete");
    }
}
