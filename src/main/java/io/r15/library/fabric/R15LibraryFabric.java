/*
 * Fabric server-side entrypoint that logs a start message, then sets up runtime state and
 * registers the command tree, in that order.
 */
package io.r15.library.fabric;

import io.r15.library.fabric.command.FabricCommands;
import io.r15.library.fabric.state.FabricRuntimeState;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod entrypoint for Fabric 1.20.1.
 */
public final class R15LibraryFabric implements ModInitializer {

    /**
     * The mod id also names the shared logger, which the client entrypoint reuses.
     */
    public static final String MOD_ID = "r15lib";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Bootstrapping R15 Library (Fabric 1.20.1 line)");
        // Runs before command registration, and the counter subcommands read and write this
        // runtime state.
        FabricRuntimeState.bootstrap();
        FabricCommands.bootstrap();
    }
}
