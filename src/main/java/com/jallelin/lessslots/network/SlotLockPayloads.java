/*
 * Defines two custom network payloads with hand-written codecs. Each array is sent as a VarInt
 * length followed by its elements. The read and write methods of a payload walk the same fields in
 * the same order, so a field added to one must be added to the other at the same position.
 */
package com.jallelin.lessslots.network;

import com.jallelin.lessslots.DamageLessSlots;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class SlotLockPayloads {

    private SlotLockPayloads() {}

    /**
     * Carries blocked slot indices; an empty array encodes as a single VarInt 0.
     */
    public record SyncPayload(int[] blockedSlots) implements CustomPacketPayload {
        public static final Type<SyncPayload> TYPE = new Type<>(DamageLessSlots.id("slot_lock_sync"));
        /**
         * StreamCodec.of takes the encoder first, then the decoder.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SyncPayload> CODEC =
                StreamCodec.of(SyncPayload::write, SyncPayload::read);

        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }

        /**
         * Reads the length, then that many VarInts; for example, [3, 40] arrives as 2, 3, 40.
         */
        private static SyncPayload read(RegistryFriendlyByteBuf buf) {
            int n = buf.readVarInt();
            int[] arr = new int[n];
            for (int i = 0; i < n; i++) arr[i] = buf.readVarInt();
            return new SyncPayload(arr);
        }

        private static void write(RegistryFriendlyByteBuf buf, SyncPayload payload) {
            buf.writeVarInt(payload.blockedSlots.length);
            for (int i : payload.blockedSlots) buf.writeVarInt(i);
        }
    }

    /**
     * Bundles a lock chance with a boolean array named rolls and an array of blocked indices; the
     * two arrays are sized independently, and each carries its own length prefix.
     */
    public record RollPayload(float lockChance, boolean[] rolls, int[] blockedSlots) implements CustomPacketPayload {
        public static final Type<RollPayload> TYPE = new Type<>(DamageLessSlots.id("slot_lock_roll"));
        public static final StreamCodec<RegistryFriendlyByteBuf, RollPayload> CODEC =
                StreamCodec.of(RollPayload::write, RollPayload::read);

        @Override
        public Type<? extends CustomPacketPayload> type() { return TYPE; }

        /**
         * Wire order is the float chance, the VarInt roll count, that many booleans, the VarInt
         * blocked count, then that many VarInts; write must keep exactly this order.
         */
        private static RollPayload read(RegistryFriendlyByteBuf buf) {
            float chance = buf.readFloat();
            int n = buf.readVarInt();
            boolean[] rolls = new boolean[n];
            for (int i = 0; i < n; i++) rolls[i] = buf.readBoolean();
            int m = buf.readVarInt();
            int[] blocked = new int[m];
            for (int i = 0; i < m; i++) blocked[i] = buf.readVarInt();
            return new RollPayload(chance, rolls, blocked);
        }

        private static void write(RegistryFriendlyByteBuf buf, RollPayload payload) {
            buf.writeFloat(payload.lockChance);
            buf.writeVarInt(payload.rolls.length);
            for (boolean b : payload.rolls) buf.writeBoolean(b);
            buf.writeVarInt(payload.blockedSlots.length);
            for (int i : payload.blockedSlots) buf.writeVarInt(i);
        }
    }
}
