/*
 * Checks the client side of the mod. It covers the roulette drawn for a roll payload and how the
 * server's payloads set the client's lock list. It also covers where barrier icons appear on the
 * HUD and in the inventory screen. Each test joins a player as the client's own, pushes payloads
 * through ServerPlayNetworking and reads the lines a frame recorded. Barriers are matched by their
 * x,y position, so the expected coordinates fix the layout.
 */
package com.jallelin.lessslots.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jallelin.lessslots.Host;
import com.jallelin.lessslots.SlotLockManager;
import com.jallelin.lessslots.network.SlotLockPayloads;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Only the roulette test has an order; JUnit places methods without one after it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DamageLessSlotsClientTest {

    /**
     * The start of the recorded line for one barrier item; its x,y position follows.
     */
    private static final String BARRIER = "item 1 minecraft:barrier at ";

    /** The client's own player, with {@code locked} sent to it as the server syncs them. */
    private static ServerPlayer ownPlayerWithLocks(int... locked) {
        ServerPlayer player = Host.join("Own", false, true);
        ServerPlayNetworking.send(player, new SlotLockPayloads.SyncPayload(locked));
        return player;
    }

    private static Set<String> barriers(GuiGraphicsExtractor frame) {
        // Collected as a set, so the order in which barriers are drawn doesn't matter.
        return frame.lines().stream().filter(l -> l.startsWith(BARRIER)).collect(Collectors.toSet());
    }

    /** The strings of the texts drawn, but their black outlines. */
    private static String texts(List<String> lines) {
        // Index 6 skips the word text, its space and the quote, so text "LOCK" centred ... gives
        // LOCK; black outlines are dropped and the rest joined.
        return lines.stream().filter(l -> l.startsWith("text \"") && !l.endsWith("000000"))
                .map(l -> l.substring(6, l.indexOf("\" centred"))).collect(Collectors.joining());
    }

    @Test
    @Order(1) // before any other roll reaches the roulette
    void aRollDrawsItsPhraseItsStripAndItsResultThenNothing() throws InterruptedException {
        ServerPlayer player = Host.join("Roller", false, true);
        // One heart that locks, with an empty lock list; the empty list leaves no barrier, so the
        // last frame can be wholly empty.
        ServerPlayNetworking.send(player, new SlotLockPayloads.RollPayload(0.5F, new boolean[] {true}, new int[0]));
        // Milliseconds after sending at which a frame is kept: the phrase, the strip, the result,
        // and a time after the heart is done.
        long[] at = {1_500, 4_500, 7_150, 7_900};
        List<List<String>> frames = new ArrayList<>();
        long start = System.currentTimeMillis();
        while (frames.size() < at.length) {
            List<String> lines = Host.hudFrame().lines();
            // A frame is kept at the first poll past its time, so a sample can land a little late
            // but never early.
            if (System.currentTimeMillis() - start >= at[frames.size()]) frames.add(lines);
            Thread.sleep(20);
        }
        String phrase = texts(frames.get(0));
        assertTrue(IntStream.range(0, 27).mapToObj(i -> I18n.get("hud.lessslots.phrase." + i))
                .anyMatch(p -> phrase.equals(p) || phrase.equals(p + p)), phrase); // with its glow, or letter by letter
        assertTrue(frames.get(1).stream().anyMatch(l -> l.startsWith("item 1 minecraft:red_wool")));
        // Mid-roll the strip shows a red wool item and the word it is passing, LOCK or SAFE.
        assertTrue(Set.of("LOCK", "SAFE").contains(texts(frames.get(1))));
        // The locking heart ends on SLOT LOCKED!, drawn twice in colours other than black.
        assertEquals("SLOT LOCKED!SLOT LOCKED!", texts(frames.get(2)));
        // By 7.9 s the single heart is over, and nothing at all is drawn.
        assertEquals(List.of(), frames.get(3));
    }

    @Test
    void theServersPayloadsSetTheClientsLocks() {
        ServerPlayer player = ownPlayerWithLocks(3, 40);
        // A sync payload sets the list as given, in its order.
        assertEquals(List.of(3, 40), SlotLockManager.lockedCopy(player.getUUID()));
        // A roll payload's array replaces the earlier locks rather than adding to them.
        ServerPlayNetworking.send(player, new SlotLockPayloads.RollPayload(0.5F, new boolean[] {true}, new int[] {7}));
        assertEquals(List.of(7), SlotLockManager.lockedCopy(player.getUUID()));
    }

    @Test
    void theHudDrawsABarrierOverEachLockedHotbarAndOffhandSlotWhileNoScreenIsOpen() {
        // Slot 12 is in the main inventory, which the HUD doesn't show, so only slots 2 and 40 get
        // a barrier.
        ownPlayerWithLocks(2, 12, 40);
        // 427 x 240: the hotbar's slot 2 at x 122 + 2 * 20 + 3, y 240 - 19; the offhand left of it
        assertEquals(Set.of(BARRIER + "165,221", BARRIER + "96,218"), barriers(Host.hudFrame()));
        // With a screen open the HUD draws no barriers; the screen is then cleared, because the
        // client is shared with later tests.
        Minecraft.getInstance().screen = new InventoryScreen(Minecraft.getInstance().player);
        assertEquals(Set.of(), barriers(Host.hudFrame()));
        Minecraft.getInstance().screen = null;
    }

    @Test
    void theInventoryScreenDrawsABarrierOverEachLockedSlot() {
        // One slot of each kind: hotbar, main inventory, armour and offhand.
        List<Integer> locked = List.of(0, 9, 36, 40);
        ownPlayerWithLocks(locked.stream().mapToInt(Integer::intValue).toArray());
        InventoryScreen screen = new InventoryScreen(Minecraft.getInstance().player);
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor(427, 240);
        screen.extractRenderState(frame, 0, 0, 0F);
        Set<String> expected = new HashSet<>();
        for (Slot slot : Minecraft.getInstance().player.inventoryMenu.slots) {
            // Only slots backed by the player's Inventory count, which leaves out other containers
            // such as the crafting grid.
            if (slot.container instanceof Inventory && locked.contains(slot.getContainerSlot())) expected.add(BARRIER + slot.x + "," + slot.y);
        }
        // Four expected entries show each locked index has a slot in the menu, so the comparison
        // below can't pass on an empty set.
        assertEquals(4, expected.size());
        assertEquals(expected, barriers(frame));
    }
}
