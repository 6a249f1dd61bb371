/*
 * Client entry point that mirrors the server's lock data and adds two HUD layers. Both payload
 * handlers hop onto the client thread through execute, then store the lock array in
 * SlotLockManager under the local player's UUID. A RollPayload is also passed on to RouletteHud.
 * The barrier layer reads that set every frame, so it shows whatever the last payload stored.
 */
package com.jallelin.lessslots.client;

import com.jallelin.lessslots.DamageLessSlots;
import com.jallelin.lessslots.SlotLockManager;
import com.jallelin.lessslots.network.SlotLockPayloads;

import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class DamageLessSlotsClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(SlotLockPayloads.RollPayload.TYPE, (payload, ctx) ->
                ctx.client().execute(() -> {
                    setClientLocks(payload.blockedSlots());
                    RouletteHud.push(payload);
                }));

        ClientPlayNetworking.registerGlobalReceiver(SlotLockPayloads.SyncPayload.TYPE, (payload, ctx) ->
                ctx.client().execute(() -> setClientLocks(payload.blockedSlots())));

        HudElementRegistry.addLast(DamageLessSlots.id("roulette"), RouletteHud::render);
        HudElementRegistry.addLast(DamageLessSlots.id("hotbar_barriers"), (gg, deltaTracker) -> HotbarBarrierHud.render(gg));
    }

    private static void setClientLocks(int[] blockedSlots) {
        LocalPlayer player = Minecraft.getInstance().player;
        // A payload that arrives while there is no local player is dropped, and its locks are not
        // applied.
        if (player == null) return;
        // setAll replaces the whole set, so each payload's array is the full lock state, not a
        // change to it.
        SlotLockManager.setAll(player.getUUID(),
                Arrays.stream(blockedSlots).boxed().toList());
    }
}
