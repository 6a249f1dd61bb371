// Stand-in for Minecraft's EntityArgument (host): a player's name or @a, found among the server's players.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class EntityArgument implements ArgumentType<String> {

    public static EntityArgument players() {
        return new EntityArgument();
    }

    @Override
    public String parse(String word) {
        return word;
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        PlayerList players = context.getSource().getServer().getPlayerList();
        // Only "@a" and exact names are matched; Minecraft also takes other selectors such as @s,
        // @p and @r, and UUIDs.
        List<ServerPlayer> found = selector.equals("@a") ? players.getPlayers()
                : players.getPlayers().stream().filter(p -> p.getName().getString().equals(selector)).toList();
        if (found.isEmpty()) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
