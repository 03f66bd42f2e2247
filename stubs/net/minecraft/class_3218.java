// Stand-in for Minecraft's class_3218 (ServerWorld): where its players stand and which blocks give
// a redstone signal.
package net.minecraft;

import java.util.List;

public record class_3218(List<class_243> players, List<class_2338> signalSources) {

    public boolean method_18458(double x, double y, double z, double range) {
        return players.stream().anyMatch(p -> new class_243(p.x() - x, p.y() - y, p.z() - z).method_1027() <= range * range);
    }

    public boolean method_49803(class_2338 pos) {
        // The six neighbours are the blocks one step away along a single axis.
        return signalSources.stream().anyMatch(s -> Math.abs(s.method_10263() - pos.method_10263())
                + Math.abs(s.method_10264() - pos.method_10264()) + Math.abs(s.method_10260() - pos.method_10260()) == 1);
    }
}
