/*
 * Drives the mod's damage handling and its lessslots command through Host, reading back what each
 * action leaves behind. Each test joins fresh players, fires the after-damage event or runs a
 * command, and advances server ticks. It then checks the chat lines, the inventory slots and
 * SlotLockManager's locks. Every join gets a new random id, so locks kept per UUID don't carry
 * from one test to another. The server, the dispatcher and the client's player in Host are shared
 * by all the tests.
 */
package com.jallelin.lessslots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DamageLessSlotsTest {

    /**
     * Fills slots 0 to 40, the whole index range the checks below walk, with one diamond each, so
     * a slot found empty afterwards shows the mod cleared it.
     */
    private static ServerPlayer withItems(ServerPlayer player) {
        for (int i = 0; i < 41; i++) player.getInventory().setItem(i, new ItemStack(Items.DIAMOND));
        return player;
    }

    /**
     * Fires the after-damage event directly, passing the same amount as both dealt and taken, with
     * blocked handed on as the event's blocked flag.
     */
    private static void hit(ServerPlayer player, float damage, boolean blocked) {
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(player, new DamageSource(), damage, damage, blocked);
    }

    /** The chat lines that announce the player's hearts. */
    private static List<String> hearts(ServerPlayer player) {
        // Matching on the name plus the separator keeps command feedback and other system messages
        // out of the heart count.
        String name = player.getName().getString();
        return player.systemMessages().stream().map(Component::getString).filter(l -> l.startsWith(name + " » ")).toList();
    }

    @Test
    void aHitRollsEachHeartAndLocksAndEmptiesASlotForEachLockedOne() throws InterruptedException {
        // Only Hit is joined as the client's own player, and the HUD check below relies on that.
        ServerPlayer player = withItems(Host.join("Hit", false, true));
        ServerPlayer grazed = Host.join("Grazed", false, false);
        // 5.0 damage gives 3 hearts and 0.5 gives 1, which is one heart for each started 2 points,
        // as the counts below expect.
        hit(player, 5.0F, false);
        hit(grazed, 0.5F, false);
        // The HUD is read after half a second of real time, since the client's roulette is timed
        // in milliseconds, not ticks.
        Thread.sleep(500);
        assertFalse(Host.hudFrame().lines().isEmpty(), "the client's own player got the rolls: the roulette plays");
        // 436 ticks is 136 for the first heart plus 150 for each of the other two, the tick on
        // which the third line arrives.
        Host.tick(436);

        assertEquals(3, hearts(player).size());
        assertEquals(1, hearts(grazed).size());
        // Each heart that locks ends its line with lost a slot!, so counting those lines must give
        // the number of locked slots.
        long lost = hearts(player).stream().filter(l -> l.endsWith("lost a slot!")).count();
        List<Integer> locked = SlotLockManager.lockedCopy(player.getUUID());
        assertEquals(lost, locked.size());
        // Every slot held a diamond, so a slot is empty exactly when it was locked.
        for (int i = 0; i < 41; i++) assertEquals(locked.contains(i), player.getInventory().getItem(i).isEmpty());
    }

    @Test
    void eachHeartIsAnnouncedAfterItsAnimation() {
        ServerPlayer player = Host.join("Slow", false, false);
        hit(player, 3.0F, false);
        // The first line lands on tick 136 and the next one 150 ticks later, on tick 286; the
        // other tests build their tick counts from these two gaps.
        Host.tick(135);
        assertEquals(0, hearts(player).size());
        Host.tick(1);
        assertEquals(1, hearts(player).size());
        Host.tick(149);
        assertEquals(1, hearts(player).size());
        Host.tick(1);
        assertEquals(2, hearts(player).size());
    }

    @Test
    void aKillingBlowRollsNoMoreHeartsThanThePlayerHas() {
        ServerPlayer player = Host.join("Killed", false, false);
        // A hit of this size would give far more than 10 hearts by damage alone, but the rolls
        // stop at 10; 1486 = 136 + 9 × 150 ticks lets all ten finish.
        hit(player, Float.MAX_VALUE, false);
        Host.tick(1486);
        assertEquals(10, hearts(player).size());
    }

    @Test
    void blockedOrZeroDamageRollsNothing() {
        ServerPlayer player = Host.join("Shield", false, false);
        // Neither a blocked hit nor a zero hit rolls anything; 436 ticks is as long as a
        // three-heart roll needs, so a late line would still be caught.
        hit(player, 4.0F, true);
        hit(player, 0.0F, false);
        Host.tick(436);
        assertEquals(0, hearts(player).size());
        assertTrue(SlotLockManager.lockedCopy(player.getUUID()).isEmpty());
    }

    @Test
    void lockallLocksAndEmptiesEverySlotOfTheTargets() throws CommandSyntaxException {
        ServerPlayer op = Host.join("Op", true, false);
        ServerPlayer target = withItems(Host.join("Target", false, false));
        // A result of 1 matches the single target named in the feedback checked below.
        assertEquals(1, Host.run(op, "lessslots lockall Target"));
        for (int i = 0; i < 41; i++) {
            assertTrue(SlotLockManager.isBlocked(target.getUUID(), i));
            assertTrue(target.getInventory().getItem(i).isEmpty());
        }
        // The operator has received no earlier system message, so this feedback is the first one.
        assertEquals("Locked every slot of 1 player(s)", op.systemMessages().get(0).getString());
    }

    @Test
    void unlockFreesEverySlotOfTheTargets() throws CommandSyntaxException {
        ServerPlayer target = Host.join("Freed", false, false);
        // A null player runs the command from the console, which needs no operator status.
        Host.run(null, "lessslots lockall Freed");
        Host.run(null, "lessslots unlock Freed");
        assertTrue(SlotLockManager.lockedCopy(target.getUUID()).isEmpty());
        // A locked slot refuses stacks, so a stack that stays in slot 4 shows the unlock took
        // effect.
        target.getInventory().setItem(4, new ItemStack(Items.BREAD));
        assertFalse(target.getInventory().getItem(4).isEmpty());
    }

    @Test
    void onlyOperatorsAndTheConsoleRunTheCommandAndAnUnknownTargetChangesNothing() throws CommandSyntaxException {
        ServerPlayer player = Host.join("Plain", false, false);
        // The command fails for a non-operator as a syntax error, because the dispatcher hides any
        // node whose requirement the source fails.
        assertThrows(CommandSyntaxException.class, () -> Host.run(player, "lessslots lockall Plain"));
        assertTrue(SlotLockManager.lockedCopy(player.getUUID()).isEmpty());
        CommandSyntaxException unknown = assertThrows(CommandSyntaxException.class, () -> Host.run(null, "lessslots lockall Nobody"));
        assertEquals("No player was found", unknown.getMessage());
        assertTrue(SlotLockManager.lockedCopy(player.getUUID()).isEmpty());
        // The same command succeeds from the console, so the refusal above came from the source
        // and not from the target.
        assertEquals(1, Host.run(null, "lessslots lockall Plain"));
    }

    @Test
    void lockRandomGivesMinusOneWhenEveryCandidateIsLocked() {
        ServerPlayer player = Host.join("Full", false, false);
        // setAll marks 36 and 40 as locked without any roll, so every candidate handed to
        // lockRandom is already taken.
        SlotLockManager.setAll(player.getUUID(), List.of(36, 40));
        assertEquals(-1, SlotLockManager.lockRandom(player.getUUID(), RandomSource.create(), new int[] {40, 36}));
    }
}
