// Stand-in for Minecraft's class_2168 (ServerCommandSource): a permission level and an output that
// takes each line sent: feedback, the line other operators see of a broadcast, and errors.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public record class_2168(int permissionLevel, Consumer<String> output) {

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        String text = feedback.get().getString();
        output.accept(text);
        if (broadcastToOps) {
            output.accept("[Server: " + text + "]");
        }
    }

    public void method_9213(class_2561 error) {
        output.accept("error: " + error.getString());
    }
}
