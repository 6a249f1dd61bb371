// Stand-in for Minecraft's ServerboundPlayerActionPacket (host): the actions the mod guards.
package net.minecraft.network.protocol.game;

public class ServerboundPlayerActionPacket {

    private final Action action;

    public ServerboundPlayerActionPacket(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        /**
         * Minecraft's enum also has the block-breaking actions.
         */
        DROP_ALL_ITEMS, DROP_ITEM, SWAP_ITEM_WITH_OFFHAND
    }
}
