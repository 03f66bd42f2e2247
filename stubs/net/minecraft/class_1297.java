// Stand-in for Minecraft's class_1297 (Entity), with its velocity under the getter's name.
package net.minecraft;

public record class_1297(class_243 method_18798) {
}
