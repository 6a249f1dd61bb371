/*
 * Plays the game's part around the mod for Example and the tests. It sets up one server and one
 * command dispatcher when the class loads. Its helpers join a player, run a command, advance
 * server ticks and draw a HUD frame. All state is static and shared by every caller, so earlier
 * players stay on the server. The latest player joined with own set is the one the client sees.
 */
package com.jallelin.lessslots;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.standin.StandInLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

/** The host's part, for the start and the tests: what the game does around the mod. */
public final class Host {

    public static final MinecraftServer SERVER = new MinecraftServer();
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    static {
        // The entrypoints run first, so the mod's listeners exist before the command event fires
        // below; the client level is set before any join builds a LocalPlayer on it.
        StandInLoader.invokeEntrypoints();
        Minecraft.getInstance().level = new ClientLevel();
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new CommandBuildContext() {},
                Commands.CommandSelection.INTEGRATED);
    }

    private Host() {}

    /** A player joins; {@code own}: it is the client's own player too. */
    public static ServerPlayer join(String name, boolean op, boolean own) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), name);
        ServerPlayer player = new ServerPlayer(SERVER, profile);
        // The player is made an operator before the join event, so listeners see that status from
        // the start.
        if (op) SERVER.getPlayerList().op(new NameAndId(profile));
        // This replaces the client's player, so only the most recent own join is the client's
        // player.
        if (own) Minecraft.getInstance().player = new LocalPlayer(Minecraft.getInstance().level, profile);
        SERVER.getPlayerList().placeNewPlayer(player);
        // The join event gets a sender that routes each payload through ServerPlayNetworking to
        // this player.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.connection,
                payload -> ServerPlayNetworking.send(player, payload), SERVER);
        return player;
    }

    /** Runs {@code command} as {@code player}, or from the console when it is null. */
    public static int run(ServerPlayer player, String command) throws CommandSyntaxException {
        // A null player gives a console source; any dispatcher error reaches the caller as a
        // CommandSyntaxException.
        return DISPATCHER.execute(command, new CommandSourceStack(SERVER, player));
    }

    public static void tick(int ticks) {
        // Each tick only fires the end-of-tick event; no real time passes, so any number of ticks
        // runs at once.
        for (int i = 0; i < ticks; i++) ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(SERVER);
    }

    public static GuiGraphicsExtractor hudFrame() {
        // Each call starts a blank 427 by 240 frame and draws every HUD element into it with a
        // zero delta.
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor(427, 240);
        HudElementRegistry.extractFrame(frame, DeltaTracker.ZERO);
        return frame;
    }
}
