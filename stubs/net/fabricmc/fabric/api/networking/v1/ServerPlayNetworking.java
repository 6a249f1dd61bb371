// Stand-in for Fabric API's ServerPlayNetworking (host): encodes a payload with its registered codec,
// and hands the decoded copy to the client when the target is the client's own player.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {

    private ServerPlayNetworking() {}

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec =
                PayloadTypeRegistry.clientboundPlay().codec(payload.type());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        LocalPlayer own = Minecraft.getInstance().player;
        // Any other player is sent nothing, unlike Fabric, which sends the payload over the
        // network.
        if (own != null && own.getUUID().equals(player.getUUID())) {
            ClientPlayNetworking.receive(codec.decode(buf));
        }
    }
}
