// Example server, standing in for the game's start under Fabric Loader: runs the entrypoints, builds
// the command tree, then runs each input line as a console command ("?line" lists completions).
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Scanner;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

public final class ExampleServer {

    public static void main(String[] args) {
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        if (args.length > 0 && args[0].equals("client")) {
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // The environment is always DEDICATED here, even after the client entrypoints run, while
        // the game passes INTEGRATED for a singleplayer server.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() { }, class_2170.class_5364.DEDICATED);
        class_2168 console = new class_2168(4, System.out::println);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine().replaceFirst("^(\\?)?/", "$1");
            try {
                if (line.startsWith("?")) {
                    // In brigadier, getCompletionSuggestions takes the ParseResults of a parse
                    // rather than a string and source.
                    dispatcher.getCompletionSuggestions(line.substring(1), console).forEach(System.out::println);
                } else {
                    System.out.println("result: " + dispatcher.execute(line, console));
                }
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }
}
