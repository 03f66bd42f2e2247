/*
 * Registers one admin command tree, r15fabric, when Fabric fires its command registration event.
 * Its subcommands report which optional mods are loaded, compute a gear ratio and an overstress
 * check through the Create toolkit, read or change named counters in the runtime state, and list
 * active-tick profiles or estimate executed ticks and savings for one. Each branch parses its
 * arguments, sends a feedback line to the source and returns an integer result derived from its
 * answer.
 */
package io.r15.library.fabric.command;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import io.r15.library.common.tick.ActiveTickMath;
import io.r15.library.common.tick.ActiveTickProfile;
import io.r15.library.common.tick.ActiveTickProfiles;
import io.r15.library.fabric.cc.FabricCcCompat;
import io.r15.library.fabric.copycats.FabricCopycatsCompat;
import io.r15.library.fabric.create.FabricCreateToolkit;
import io.r15.library.fabric.state.FabricRuntimeState;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * Brigadier command tree for Fabric 1.20.1.
 */
public final class FabricCommands {

    private FabricCommands() {
    }

    public static void bootstrap() {
        // A single requires predicate sits on the root literal, so every subcommand below it
        // inherits the same check on the source.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("r15fabric")
                        .requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("info")
                                .executes(context -> {
                                    // Combines the three loader checks into one line, e.g.
                                    // createLoaded=true copycatsLoaded=false ccLoaded=false.
                                    context.getSource().method_9226(() -> class_2561.method_43470(
                                            "R15 Fabric: createLoaded=" + FabricCreateToolkit.isCreateLoaded()
                                                    + " copycatsLoaded=" + FabricCopycatsCompat.isLoaded()
                                                    + " ccLoaded=" + FabricCcCompat.isLoaded()), false);
                                    return 1;
                                }))
                        .then(class_2170.method_9247("ratio")
                                .then(class_2170.method_9244("driverTeeth", IntegerArgumentType.integer(1, 2048))
                                        .then(class_2170.method_9244("drivenTeeth", IntegerArgumentType.integer(1, 2048))
                                                .executes(context -> {
                                                    // Both tooth counts are bounded to 1..2048 by the
                                                    // argument types, so the toolkit's zero-or-negative
                                                    // guard is never reached from this command.
                                                    int driver = IntegerArgumentType.getInteger(context, "driverTeeth");
                                                    int driven = IntegerArgumentType.getInteger(context, "drivenTeeth");
                                                    double ratio = FabricCreateToolkit.gearRatio(driver, driven);
                                                    context.getSource().method_9226(() -> class_2561.method_43470("Gear ratio=" + ratio), false);
                                                    // The command result is the ratio scaled by 1000 and
                                                    // rounded, e.g. 3 and 2 teeth give 1.5 and return
                                                    // 1500; the largest ratio, 2048/1, returns 2048000
                                                    // and fits in an int.
                                                    return (int) Math.round(ratio * 1000.0);
                                                }))))
                        .then(class_2170.method_9247("state")
                                .then(class_2170.method_9247("counter")
                                        .then(class_2170.method_9244("key", StringArgumentType.word())
                                                .executes(context -> {
                                                    // The key is a single word token; reading a key goes
                                                    // through FabricRuntimeState.counter and changes
                                                    // nothing.
                                                    String key = StringArgumentType.getString(context, "key");
                                                    long value = FabricRuntimeState.counter(key);
                                                    context.getSource().method_9226(() -> class_2561.method_43470("counter " + key + "=" + value), false);
                                                    // The long counter is clamped to the int range
                                                    // before the cast, so a value of 5000000000 returns
                                                    // Integer.MAX_VALUE instead of wrapping to a
                                                    // negative number.
                                                    return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
                                                })
                                                .then(class_2170.method_9244("delta", IntegerArgumentType.integer())
                                                        .executes(context -> {
                                                            String key = StringArgumentType.getString(context, "key");
                                                            // The delta argument has no bounds, so negative
                                                            // values subtract from the counter.
                                                            int delta = IntegerArgumentType.getInteger(context, "delta");
                                                            long value = FabricRuntimeState.addCounter(key, delta);
                                                            // This is the only feedback call that passes true as
                                                            // the second argument; every read-only branch passes
                                                            // false.
                                                            context.getSource().method_9226(() -> class_2561.method_43470("counter " + key + " => " + value), true);
                                                            return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
                                                        })))))
                        .then(class_2170.method_9247("stress")
                                .then(class_2170.method_9244("impact", DoubleArgumentType.doubleArg(0.0))
                                        .then(class_2170.method_9244("capacity", DoubleArgumentType.doubleArg(0.0))
                                                .then(class_2170.method_9244("added", DoubleArgumentType.doubleArg(0.0))
                                                        .executes(context -> {
                                                            // All three values are bounded below by 0.0 by their
                                                            // argument types, so the toolkit's clamp on the
                                                            // added value never takes effect from here.
                                                            double impact = DoubleArgumentType.getDouble(context, "impact");
                                                            double capacity = DoubleArgumentType.getDouble(context, "capacity");
                                                            double added = DoubleArgumentType.getDouble(context, "added");
                                                            boolean overstress = FabricCreateToolkit.wouldOverstress(impact, capacity, added);
                                                            context.getSource().method_9226(() -> class_2561.method_43470("wouldOverstress=" + overstress), false);
                                                            // Returns 1 when the load would exceed capacity and
                                                            // 0 otherwise, so the result can be tested as a
                                                            // boolean.
                                                            return overstress ? 1 : 0;
                                                        })))))
                        .then(class_2170.method_9247("active")
                                .executes(context -> {
                                    context.getSource().method_9226(() -> class_2561.method_43470(
                                            "Active-tick profiles: " + String.join(", ", ActiveTickProfiles.names())), false);
                                    // The result is the number of profile names, and the list is
                                    // fetched again for this count rather than reused from the
                                    // message.
                                    return ActiveTickProfiles.names().size();
                                })
                                .then(class_2170.method_9247("estimate")
                                        .then(class_2170.method_9244("profile", StringArgumentType.word())
                                                .suggests((context, builder) -> {
                                                    // Suggestions list every known profile, but the word
                                                    // argument still accepts any token, so unknown names
                                                    // reach the lookup below.
                                                    for (String profile : ActiveTickProfiles.names()) {
                                                        builder.suggest(profile);
                                                    }
                                                    return builder.buildFuture();
                                                })
                                                .then(class_2170.method_9244("activeTicks", IntegerArgumentType.integer(0, 7200000))
                                                        .then(class_2170.method_9244("idleTicks", IntegerArgumentType.integer(0, 7200000))
                                                                .executes(context -> {
                                                                    String profileName = StringArgumentType.getString(context, "profile");
                                                                    int activeTicks = IntegerArgumentType.getInteger(context, "activeTicks");
                                                                    int idleTicks = IntegerArgumentType.getInteger(context, "idleTicks");

                                                                    ActiveTickProfile profile = ActiveTickProfiles.byName(profileName).orElse(null);
                                                                    // An unknown profile name sends an error to the
                                                                    // source and returns 0 without running any estimate.
                                                                    if (profile == null) {
                                                                        context.getSource().method_9213(class_2561.method_43470("Unknown profile: " + profileName));
                                                                        return 0;
                                                                    }

                                                                    long executed = ActiveTickMath.estimateExecutedTicks(profile, activeTicks, idleTicks);
                                                                    double saved = ActiveTickMath.estimateSavedPercent(profile, activeTicks, idleTicks);
                                                                    context.getSource().method_9226(() -> class_2561.method_43470(
                                                                            "profile=" + profileName + " executedTicks=" + executed + " saved=" + saved + "%"), false);
                                                                    // The executed count is only capped above at
                                                                    // Integer.MAX_VALUE before the cast; no lower clamp
                                                                    // is applied.
                                                                    return (int) Math.min(Integer.MAX_VALUE, executed);
                                                                }))))))));
    }
}
