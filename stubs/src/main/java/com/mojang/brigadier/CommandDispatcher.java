/* Stand-in for Brigadier: a small command parser with only what coinsmod uses; not the real library. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /**
     * Walks the tree word by word: a literal wins over an argument, a node whose requirement the
     * source fails is not there for it, and the last node must have a command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            List<ArgumentBuilder<S, ?>> children = node.getChildren();
            for (ArgumentBuilder<S, ?> child : children) {
                if (child instanceof LiteralArgumentBuilder<?> && child.getRequirement().test(source) && child.parse(word) != null) next = child;
            }
            for (int i = 0; next == null && i < children.size(); i++) {
                ArgumentBuilder<S, ?> child = children.get(i);
                if (child instanceof LiteralArgumentBuilder<?> || !child.getRequirement().test(source)) continue;
                arguments.put(child.getName(), child.parse(word));
                next = child;
            }
            if (next == null) throw new CommandSyntaxException("Неизвестная или неполная команда: " + input);
            node = next;
        }
        if (node.getCommand() == null) throw new CommandSyntaxException("Неизвестная или неполная команда: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
