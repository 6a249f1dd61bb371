/*
 * Runs one scripted session and prints what each player would see, step by step. It starts with
 * commands from an operator, a non-operator and the console. Next comes a three-heart hit on the
 * client's own player, with the HUD roulette sampled in real time. It ends with the inventory
 * screen, then pickup, hand swaps and drops against locked slots. Each step relies on state left
 * by the earlier ones, so the order of steps matters.
 */
package com.jallelin.lessslots;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The start: one short session on the stand-in host, printing what the players would see. */
public final class Example {

    /**
     * One heart's roulette on the client lasts 7.5 s, the same as 150 server ticks at 20 ticks a
     * second.
     */
    private static final long HEART_MS = 7_500;

    public static void main(String[] args) throws InterruptedException {
        // Steve is both an operator and the client's own player, so his rolls drive the HUD frames
        // printed below.
        ServerPlayer steve = Host.join("Steve", true, true);
        ServerPlayer alex = Host.join("Alex", false, false);
        for (ServerPlayer player : List.of(steve, alex)) {
            Inventory inventory = player.getInventory();
            // Slots 0 to 8 alternate diamond and bread with counts 1 to 9: slot 0 gets 1 diamond,
            // slot 1 gets 2 bread, and so on.
            for (int i = 0; i < 9; i++) inventory.setItem(i, new ItemStack(i % 2 == 0 ? Items.DIAMOND : Items.BREAD, i + 1));
            inventory.setItem(40, new ItemStack(Items.BREAD, 16));
        }

        command(steve, "lessslots lockall Alex");
        // The command above locked and emptied all of Alex's slots, so this stack is refused and
        // slot 0 prints as empty.
        alex.getInventory().setItem(0, new ItemStack(Items.DIAMOND));
        System.out.println("A diamond put into Alex's slot 0 leaves it: " + alex.getInventory().getItem(0));
        // Alex is no operator, so this attempt prints an error; the console's unlock on the next
        // line succeeds.
        command(alex, "lessslots unlock Alex");
        command(null, "lessslots unlock Alex");
        // No player has that name, so the console is told that none was found.
        command(null, "lessslots lockall Nobody");

        System.out.println("\n== Steve takes 5.0 damage (3 hearts)");
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(steve, new DamageSource(), 5.0F, 5.0F, false);
        System.out.println("Steve's locked slots: " + SlotLockManager.lockedCopy(steve.getUUID()));
        // Counting from the messages already there means only the three new heart lines end the
        // loop, which takes 436 ticks as in the tests.
        int heard = steve.systemMessages().size();
        int ticks = 0;
        while (steve.systemMessages().size() < heard + 3) {
            Host.tick(1);
            ticks++;
        }
        System.out.println("(the last heart's line came after " + ticks + " server ticks)");

        System.out.println("\n== On Steve's client: the roulette, about 7.5 s a heart");
        // The times count from the start of the loop. The roulette runs on wall-clock time, not on
        // the ticks above, which ran without waiting.
        long[] shown = {1_000, 4_500, 7_150}; // the first heart's phrase, strip and result
        int next = 0;
        long start = System.currentTimeMillis();
        // Polls for three hearts plus half a second, printing each sample at the first poll past
        // its time.
        for (long now = start; now - start < 3 * HEART_MS + 500; now = System.currentTimeMillis()) {
            GuiGraphicsExtractor frame = Host.hudFrame();
            if (next < shown.length && now - start >= shown[next]) {
                print("HUD frame at " + (now - start) + " ms", frame);
                next++;
            }
            Thread.sleep(20);
        }
        print("HUD frame after the roulette", Host.hudFrame());
        Minecraft client = Minecraft.getInstance();
        InventoryScreen screen = new InventoryScreen(client.player);
        client.screen = screen;
        GuiGraphicsExtractor screenFrame = new GuiGraphicsExtractor(427, 240);
        screen.extractRenderState(screenFrame, 0, 0, 0F);
        print("Steve's inventory screen", screenFrame);
        // The screen is cleared after it is drawn, since an open screen would stop the final HUD
        // frame from drawing its barriers.
        client.screen = null;

        Inventory inventory = steve.getInventory();
        // getFreeSlot is evaluated before add in this concatenation, so it names the slot the
        // diamonds are about to go into.
        System.out.println("\n== Steve picks up 3 minecraft:diamond into slot " + inventory.getFreeSlot()
                + ": " + inventory.add(new ItemStack(Items.DIAMOND, 3)));
        System.out.println("Steve swaps hands on slot 0:");
        // This swap comes before the lockall below, so only locks left by the earlier roll can
        // stop it.
        steve.connection.handlePlayerAction(new ServerboundPlayerActionPacket(ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND));
        command(null, "lessslots lockall Steve");
        System.out.println("Steve tries to swap hands, drop one and drop all on his locked slot 0:");
        // Every action of the enum is sent; with all slots locked, both hands are expected to stay
        // as they were.
        for (ServerboundPlayerActionPacket.Action action : ServerboundPlayerActionPacket.Action.values()) {
            steve.connection.handlePlayerAction(new ServerboundPlayerActionPacket(action));
        }
        System.out.println("main hand " + inventory.getItem(0) + ", offhand " + inventory.getItem(40));
        print("HUD frame with every slot locked", Host.hudFrame());
    }

    /**
     * Prints the command, who ran it, and any error as if it were sent to that runner, so a
     * failing command doesn't end main.
     */
    private static void command(ServerPlayer player, String command) {
        String name = player == null ? "Server" : player.getName().getString();
        System.out.println("\n> /" + command + "   (run by " + name + ")");
        try {
            Host.run(player, command);
        } catch (CommandSyntaxException e) {
            System.out.println("[to " + name + "] " + e.getMessage());
        }
    }

    private static void print(String title, GuiGraphicsExtractor frame) {
        System.out.println("-- " + title);
        // the black outline drawn around each text is left out
        frame.lines().stream().filter(line -> !(line.startsWith("text") && line.endsWith("000000")))
                .forEach(line -> System.out.println("   " + line));
    }
}
