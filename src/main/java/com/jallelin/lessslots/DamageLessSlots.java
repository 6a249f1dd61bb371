/*
 * Server-side setup that turns damage taken by players into random inventory slot locks. On each
 * hit that is not blocked, the damage becomes a heart count and each heart rolls against
 * LOCK_CHANCE. A winning roll locks a random free slot through SlotLockManager and empties it, and
 * a chat line for every heart is queued through DelayedActions. After all rolls, a RollPayload
 * sends the rolls and the full locked set to the damaged player; a SyncPayload sends only the
 * locked set on join and after the operator commands. DelayedActions.init and the payload type
 * registration run before any of the listeners that schedule or send.
 */
package com.jallelin.lessslots;

import com.jallelin.lessslots.network.SlotLockPayloads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DamageLessSlots implements ModInitializer {

    /**
     * Namespace for identifiers built by id() and the logger's name.
     */
    public static final String MOD_ID = "damage---less-slots";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Chance per heart, tested as nextFloat() < 0.5f, so values in [0, 0.5) lock a slot; the same
     * value is sent in every RollPayload.
     */
    public static final float LOCK_CHANCE = 0.5f;

    private static final int ROULETTE_TEXT_MS = 2200 + 400;
    private static final int ROULETTE_SPIN_MS = 4200;
    private static final int ROULETTE_RESULT_HOLD_MS = 700;

    /**
     * Offset added to every heart's announcement delay, so even heart 0 is announced 136 ticks
     * after the hit.
     */
    private static final long REVEAL_TICKS = 136L;

    /**
     * Spacing between consecutive hearts' announcements: hearts 0, 1 and 2 are announced at 136,
     * 286 and 436 ticks.
     */
    private static final long HEART_ANIM_TICKS = 150L;

    @Override
    public void onInitialize() {
        // Must come first, because it registers the tick listener that advances the counter
        // schedule() uses in the damage handler.
        DelayedActions.init();

        // ── Сетевые пакеты ──
        PayloadTypeRegistry.clientboundPlay().register(SlotLockPayloads.RollPayload.TYPE, SlotLockPayloads.RollPayload.CODEC);
        // Both payload types must be registered as clientbound before the join, command and damage
        // handlers send them.
        PayloadTypeRegistry.clientboundPlay().register(SlotLockPayloads.SyncPayload.TYPE, SlotLockPayloads.SyncPayload.CODEC);

        // ── Синхронизация при входе ──
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                syncBlockedSlots(handler.getPlayer()));

        // ── Команда /lessslots (только операторы или консоль) ──
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, env) -> dispatcher.register(
                Commands.literal("lessslots")
                        .requires(src -> {
                            // A source with no player, such as the console, gets null here and is
                            // always allowed.
                            ServerPlayer executor = src.getPlayer();
                            if (executor == null) return true;
                            // The operator check looks the profile up in the server's player list,
                            // so players who are not operators can't run the command.
                            var nameAndId = new NameAndId(executor.getGameProfile());
                            return src.getServer().getPlayerList().isOp(nameAndId);
                        })

                        // /lessslots lockall <target player>
                        // Блокирует ВСЕ слоты инвентаря цели и очищает их.
                        .then(Commands.literal("lockall")
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .executes(ctx -> {
                                            // The selector can match several players; each one is
                                            // locked in turn, and the count is both reported and
                                            // returned as the command result.
                                            Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
                                            for (ServerPlayer target : targets) {
                                                lockAllSlots(target);
                                            }
                                            ctx.getSource().sendSuccess(
                                                    () -> Component.translatable("commands.lessslots.lockall.success", targets.size()),
                                                    true
                                            );
                                            return targets.size();
                                        })
                                )
                        )

                        // /lessslots unlock <target player>
                        .then(Commands.literal("unlock")
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .executes(ctx -> {
                                            Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
                                            for (ServerPlayer target : targets) {
                                                // Removing the player's entry drops every lock at
                                                // once, and the sync that follows sends an empty
                                                // array. Items cleared by earlier locks are not
                                                // given back.
                                                SlotLockManager.clear(target.getUUID());
                                                syncBlockedSlots(target);
                                            }
                                            ctx.getSource().sendSuccess(
                                                    () -> Component.translatable("commands.lessslots.unlock.success", targets.size()),
                                                    true
                                            );
                                            return targets.size();
                                        })
                                )
                        )
        ));

        // ── Серверная логика ──
        //
        // Event: выполняется уже после того, как урон нанесён.
        //   newDamage = сколько реально отнято у HP.
        // Метрика: 2 HP = 1 сердце.
        //
        // Итого за удар:
        //   hearts = round(min(newDamage, maxHealth) / 2), минимум 1 при любом попадании.
        //   Каждое сердце независимо роллит 50/50 и если "заблокировано",
        //   случайный свободный слот блокируется. Через
        //   (i * HEART_ANIM_TICKS + REVEAL_TICKS) тиков результат сердца
        //   объявляется в чате.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, originalDamage, newDamage, blocked) -> {
            // Only players hold slot locks, so other living entities are ignored.
            if (!(entity instanceof ServerPlayer player)) return;
            if (blocked) return; // полное блокирование урона — не реальный хит
            // A hit that took no health gives no hearts, rolls, messages or payload.
            if (newDamage <= 0f) return;

            // Damage is capped at max health, halved into hearts, rounded and raised to at least
            // 1. With 20 max health, 5 damage gives 2.5, which rounds to 3; 0.4 gives 0.2, which
            // rounds to 0 and is raised to 1; 30 is capped to 20 and gives 10.
            int hearts = Math.max(1, Math.round(Math.min(newDamage, player.getMaxHealth()) / 2f));

            RandomSource random = player.getRandom();
            // rolls[i] holds heart i's outcome in order for the RollPayload.
            boolean[] rolls = new boolean[hearts];

            // Server and name are captured now for the delayed lambdas. If the server is null, no
            // chat lines are scheduled, but the rolls and locks still happen.
            final var server = player.level().getServer();
            final String nick = player.getName().getString();

            for (int i = 0; i < hearts; i++) {
                boolean locked = random.nextFloat() < LOCK_CHANCE;
                rolls[i] = locked;

                if (locked) {
                    // Candidates are all of the player's own inventory indices, and slots already
                    // locked are skipped. Once every slot is locked this returns -1, yet rolls[i]
                    // stays true.
                    int lockedSlot = SlotLockManager.lockRandom(
                            player.getUUID(),
                            random,
                            PlayerSlotIndices.allIndices(player)
                    );
                    // -1 means no free slot was left, so nothing is cleared.
                    if (lockedSlot >= 0) {
                        // Очищаем заблокированный слот: предмет из него удаляется.
                        player.getInventory().setItem(lockedSlot, ItemStack.EMPTY);
                    }
                }

                // Планируем публичное сообщение с задержкой в серверных тиках,
                // соответствующей HUD-анимации i-го сердца.
                if (server != null) {
                    // Each heart gets its own delay so the announcements arrive one by one; for
                    // example, i = 1 gives 150 + 136 = 286 ticks.
                    final long delayTicks = i * HEART_ANIM_TICKS + REVEAL_TICKS;
                    // locked is captured fresh on each pass, so every message shows its own
                    // heart's roll.
                    DelayedActions.schedule(delayTicks, () -> {
                        Component line = Component.literal(nick)
                                .withStyle(ChatFormatting.AQUA)
                                .append(Component.literal(" » ").withStyle(ChatFormatting.GRAY))
                                .append(locked
                                        ? Component.translatable("message.lessslots.slot_locked")
                                        .withStyle(ChatFormatting.RED, ChatFormatting.BOLD)
                                        : Component.translatable("message.lessslots.slot_not_locked")
                                        .withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD));
                        // Broadcast to every player on the server, not just the one who was hit.
                        server.getPlayerList().broadcastSystemMessage(line, false);
                    });
                }
            }

            // Отправляем клиенту результаты роллов и актуальный набор blocked-слотов.
            int[] blockedSlots = SlotLockManager.lockedCopy(player.getUUID()).stream()
                    .mapToInt(Integer::intValue).toArray();
            // Sent once per hit after every heart has rolled, so blockedSlots already holds this
            // hit's locks while the chat lines come later.
            ServerPlayNetworking.send(player, new SlotLockPayloads.RollPayload(LOCK_CHANCE, rolls, blockedSlots));
        });

        LOGGER.info("[Damage-LessSlots] initialized, lock chance = {}", LOCK_CHANCE);
    }

    /**
     * Builds identifiers in this mod's namespace; the client uses it for its HUD element ids.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    // ── Хелперы для команды /lessslots ──

    /** Блокирует ВСЕ слоты инвентаря для передаваемого игрока и удаляет предметы из них. */
    private static void lockAllSlots(ServerPlayer player) {
        // The same index list becomes the new lock set and is also the list of slots to empty.
        int[] indices = PlayerSlotIndices.allIndices(player);
        List<Integer> all = new ArrayList<>(indices.length);
        for (int i : indices) all.add(i);
        // setAll replaces any earlier locks instead of adding to them.
        SlotLockManager.setAll(player.getUUID(), all);

        // Every index from allIndices is emptied, not only hotbar slots.
        for (int i : indices) {
            player.getInventory().setItem(i, ItemStack.EMPTY);
        }
        // Syncs after clearing so the client HUD shows the new locks.
        syncBlockedSlots(player);
    }

    /** Отправляет клиенту актуальный набор заблокированных слотов для рисования HUD-оверлея. */
    private static void syncBlockedSlots(ServerPlayer player) {
        // On join this also sends the stored locks, or an empty array for a player with none. The
        // array's order follows set iteration and carries no meaning.
        int[] blocked = SlotLockManager.lockedCopy(player.getUUID()).stream()
                .mapToInt(Integer::intValue).toArray();
        ServerPlayNetworking.send(player, new SlotLockPayloads.SyncPayload(blocked));
    }
}
