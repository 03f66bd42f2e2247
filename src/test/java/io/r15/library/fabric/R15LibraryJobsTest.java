/*
 * Boots the mod once through the loader's main entrypoints, keeping what they print to standard
 * error, and registers its commands on one shared dispatcher as a dedicated server. The tests then
 * check command output, permission gating, counters, the active-tick controller against the
 * closed-form estimate, profile lookup, world probes and animation layers. Commands go through
 * run(), which joins the lines sent to the source and appends the command's integer result.
 * error() instead returns the message of the syntax error the command throws.
 */
package io.r15.library.fabric;

import static io.r15.library.common.tick.ActiveTickReason.*;
import static io.r15.library.fabric.api.FabricActiveTickApi.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.r15.library.common.animation.*;
import io.r15.library.common.tick.*;
import java.io.*;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import org.junit.jupiter.api.*;

/**
 * One test a job of ../shared/JOBS.md, the mod booted as the example server boots it.
 */
class R15LibraryJobsTest {

    /**
     * One dispatcher serves the whole class; boot() fills it once and every run() uses it.
     */
    static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();
    static final ActiveTickProfile BALANCED = balancedProfile();
    static final ActiveTickProbe IDLE = tick -> false;
    static String startLog;

    @BeforeAll
    static void boot() {
        startLog = stderrOf(() -> FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize));
        // The event reaches only listeners registered before it fires, so the entrypoints must run
        // first. Registry access is null here.
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null, class_2170.class_5364.DEDICATED);
    }

    static String stderrOf(Runnable action) {
        PrintStream original = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        action.run();
        System.setErr(original);
        return captured.toString();
    }

    // The lines that a command sends to a source of the given level, then its result.
    static String run(int level, String command) throws CommandSyntaxException {
        List<String> lines = new ArrayList<>();
        // The command name is prefixed here, so tests pass only the subcommand. A command that
        // sends "a" and returns 1 yields "a | 1", and one that sends nothing yields " | 1".
        int result = DISPATCHER.execute("r15fabric " + command, new class_2168(level, lines::add));
        return String.join(" | ", lines) + " | " + result;
    }

    static String error(int level, String command) {
        // The test fails if the command returns instead of throwing.
        return assertThrows(CommandSyntaxException.class, () -> run(level, command)).getMessage();
    }

    @Test
    void modStart() {
        assertTrue(startLog.contains("Bootstrapping R15 Library (Fabric 1.20.1 line)"), startLog);
    }

    @Test
    void clientStart() {
        assertTrue(stderrOf(() -> FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient)).contains("R15 Fabric client bootstrap complete"));
    }

    @Test
    void operatorsOnly() throws Exception {
        // A level-1 source finds no command node it may use, so the dispatcher's unknown-command
        // error comes back. Level 2 is enough to run it.
        assertEquals("Unknown or incomplete command", error(1, "info"));
        assertTrue(run(2, "info").endsWith(" 1"));
    }

    @Test
    void info() throws Exception {
        // The test resources hold a fabric.mod.json with the id create.
        assertEquals("R15 Fabric: createLoaded=true copycatsLoaded=false ccLoaded=false | 1", run(4, "info"));
    }

    @Test
    void ratio() throws Exception {
        assertEquals("Gear ratio=1.3333333333333333 | 1333", run(4, "ratio 40 30"));
        // 0 fails the integer argument's minimum of 1 while parsing, before any command code runs.
        assertEquals("0 is below the minimum 1", error(4, "ratio 0 5"));
    }

    @Test
    void counterRead() throws Exception {
        assertEquals("counter ghost=0 | 0", run(4, "state counter ghost"));
        run(4, "state counter big 2147483647");
        run(4, "state counter big 1");
        // 2147483647 plus 1 is stored as 2147483648, past the int range, while the command's int
        // result stays at Integer.MAX_VALUE.
        assertEquals("counter big=2147483648 | 2147483647", run(4, "state counter big"));
    }

    @Test
    void counterAdd() throws Exception {
        run(4, "state counter apples 5");
        // 5 plus -7 gives -2. The expected output holds the plain reply, then a [Server: ...] copy
        // of it, then the result.
        assertEquals("counter apples => -2 | [Server: counter apples => -2] | -2", run(4, "state counter apples -7"));
    }

    @Test
    void stress() throws Exception {
        assertEquals("wouldOverstress=true | 1", run(4, "stress 100 256 200"));
        assertEquals("wouldOverstress=false | 0", run(4, "stress 100 300 200"));
        // The second number has a double minimum of 0.0, so -1 fails while parsing.
        assertEquals("-1 is below the minimum 0.0", error(4, "stress 100 -1 200"));
    }

    @Test
    void active() throws Exception {
        assertEquals("Active-tick profiles: responsive, balanced, aggressive | 3", run(4, "active"));
    }

    @Test
    void activeEstimate() throws Exception {
        // Balanced over 100 active and 1000 idle ticks runs 100 + 53 = 153 ticks, so 947 of 1100
        // are saved.
        assertEquals("profile=balanced executedTicks=153 saved=" + 100.0 * 947 / 1100 + "% | 153", run(4, "active estimate balanced 100 1000"));
        assertEquals("error: Unknown profile: nope | 0", run(4, "active estimate nope 1 1"));
        // The trailing space leaves an empty last word, which every name starts with, so all three
        // names come back in list order.
        assertEquals(List.of("responsive", "balanced", "aggressive"), DISPATCHER.getCompletionSuggestions("r15fabric active estimate ", new class_2168(4, null)));
    }

    @Test
    void activeTickController() {
        ActiveTickController controller = controller(BALANCED);
        List<ActiveTickReason> reasons = new ArrayList<>();
        // Active for ticks 0 to 99, then idle for 1000 ticks.
        for (int tick = 0; tick < 1100; tick++) {
            controller.shouldRun(tick, serverTick -> serverTick < 100);
            reasons.add(controller.lastReason());
        }
        // Each reason that sorts at or before PERIODIC_KEEP_ALIVE is a tick that ran, so the count
        // must match the closed-form estimate of 153.
        assertEquals(ActiveTickMath.estimateExecutedTicks(BALANCED, 100, 1000), reasons.stream().filter(r -> r.compareTo(PERIODIC_KEEP_ALIVE) <= 0).count());
        // Keep-alives at 144, 154, 174, 214 and 294; from there the interval is the max.
        assertEquals(List.of(ACTIVE_SIGNAL, ACTIVITY_WINDOW, IDLE_BACKOFF, PERIODIC_KEEP_ALIVE, IDLE_BACKOFF, SLEEPING),
                List.of(reasons.get(99), reasons.get(139), reasons.get(140), reasons.get(144), reasons.get(293), reasons.get(295)));
        // Activity restarts the backoff: keep-alives at 1145, then 1155.
        controller.shouldRun(1100, tick -> true);
        // Ticks 1101 to 1140 are never passed in. Nothing breaks, because the window and
        // keep-alive compare stored tick numbers and do not need a call every tick.
        for (int tick = 1141; tick <= 1155; tick++) {
            controller.shouldRun(tick, IDLE);
        }
        assertEquals(PERIODIC_KEEP_ALIVE, controller.lastReason());
    }

    @Test
    void activeTickRequests() {
        ActiveTickController controller = controller(BALANCED);
        // A new controller starts woken; a request runs once, and any decision clears it.
        assertTrue(controller.shouldRun(0, IDLE) && !controller.shouldRun(42, IDLE));
        controller.wake();
        assertTrue(controller.shouldRun(43, IDLE));
        assertEquals(FORCED_WAKEUP, controller.lastReason());
        controller.markInteraction();
        assertTrue(controller.shouldRun(100, IDLE));
        assertEquals(INTERACTION_SIGNAL, controller.lastReason());
        controller.wake();
        // Tick 120 is still inside the window opened at 100, so it runs as ACTIVITY_WINDOW and the
        // wake request is cleared unused. The window still ends at 140 and the keep-alive stays at
        // 145, so tick 142 does not run.
        controller.shouldRun(120, IDLE);
        assertFalse(controller.shouldRun(142, IDLE));
    }

    @Test
    void profiles() {
        // Records compare by components, so the profile must be 40, 5 and 100 under the name
        // balanced.
        assertEquals(new ActiveTickProfile("balanced", 40, 5, 100), BALANCED);
        assertEquals(3, profileNames().size());
        assertEquals(Optional.empty(), profile("turbo"));
    }

    @Test
    void math() {
        // These match ActiveTickMath.intervalAfterCycles, which counts negative cycles as 0 and
        // stops the shift at 31 doublings before capping at the max.
        assertEquals(5, intervalAfterCycles(BALANCED, -3));
        assertEquals(100, intervalAfterCycles(BALANCED, Integer.MAX_VALUE));
        // 40 window runs and 13 keep-alives; a stretch shorter than the window runs every tick.
        assertEquals(53, estimateIdleExecutions(BALANCED, 1000));
        // By ActiveTickMath's rules, min(200, 10) = 10 window runs. The first interval already
        // equals the max 100, and (10 - 200) / 100 is negative, so it is clamped to 0 more.
        assertEquals(10, estimateIdleExecutions(new ActiveTickProfile("flat", 200, 100, 100), 10));
        assertEquals(100.0 * 947 / 1100, estimateSavedPercent(BALANCED, 100, 1000));
        // Zero total ticks give 0.0 instead of a division by zero.
        assertEquals(0.0, estimateSavedPercent(BALANCED, 0, 0));
    }

    @Test
    void worldProbes() {
        class_3218 world = new class_3218(List.of(new class_243(11.4, 64.5, 10.5)), List.of(new class_2338(10, 65, 10)));
        // The player stands 0.9 from the centre of 10,64,10 and 1.1 from that of 12,64,10.
        assertTrue(hasPlayersNearby(world, new class_2338(10, 64, 10), 0.0));
        assertFalse(hasPlayersNearby(world, new class_2338(12, 64, 10), 0.0));
        // 10,65,10 lies directly above 10,64,10 but only diagonal to 11,64,10.
        assertTrue(hasNeighborSignal(world, new class_2338(10, 64, 10)));
        assertFalse(hasNeighborSignal(world, new class_2338(11, 64, 10)));
        assertTrue(entityMoving(new class_1297(new class_243(0.5, 0, 0)), 0.25));
        // Even zero movement passes a negative threshold.
        assertTrue(entityMoving(new class_1297(new class_243(0, 0, 0)), -1.0));
    }

    @Test
    void animationLayer() {
        AnimationClip walk = new AnimationClip("walk");
        assertEquals(1f, new AnimationLayer(walk, 3f, 1f).weight());
        // The bound sits at 1: 1f is accepted above, while 1.01f throws.
        assertThrows(IllegalArgumentException.class, () -> new AnimationLayer(walk, 0f, 1.01f));
        assertThrows(IllegalArgumentException.class, () -> new AnimationLayer(null, 0f, 0.5f));
    }
}
