// Stand-in for Minecraft's class_2338 (BlockPos), its x, y and z under their getters' names.
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
}
