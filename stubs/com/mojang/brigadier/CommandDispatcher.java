// Stand-in for brigadier's CommandDispatcher: runs space-separated input against the tree, or
// lists what may complete its last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Input is split on single spaces with no quoting or cursor, unlike the real dispatcher's
        // StringReader.
        String[] words = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        Command<S> command = walk(words, words.length, source, arguments).getCommand();
        if (command == null) {
            throw unknownCommand();
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        String[] words = input.split(" ", -1);
        SuggestionsBuilder builder = new SuggestionsBuilder();
        Map<String, Object> arguments = new HashMap<>();
        try {
            for (ArgumentBuilder<S, ?> child : walk(words, words.length - 1, source, arguments).getArguments()) {
                if (child.getRequirement().test(source)) {
                    child.listSuggestions(new CommandContext<>(source, arguments), builder);
                }
            }
        } catch (CommandSyntaxException e) {
            // Input that fails before its last word has nothing to complete.
        }
        return builder.buildFuture().join().stream().filter(text -> text.startsWith(words[words.length - 1])).toList();
    }

    private ArgumentBuilder<S, ?> walk(String[] words, int count, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (int i = 0; i < count; i++) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException failure = null;
            for (ArgumentBuilder<S, ?> child : node.getArguments()) {
                try {
                    // A node whose requirement fails is not there for this source.
                    if (next == null && child.getRequirement().test(source) && child.parse(words[i], arguments)) {
                        next = child;
                    }
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
            if (next == null) {
                throw failure != null ? failure : unknownCommand();
            }
            node = next;
        }
        return node;
    }

    private static CommandSyntaxException unknownCommand() {
        return new CommandSyntaxException("Unknown or incomplete command");
    }
}
