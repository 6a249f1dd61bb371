package com.jallelin.lessslots.client;

import com.jallelin.lessslots.PlayerSlotIndices;
import com.jallelin.lessslots.SlotLockManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Рисует барьер (vanilla Barrier item с мигающим красным свечением)
 * поверх каждого заблокированного слота хотбара и оффхенда в обычном режиме геймплея.
 *
 *  - "свечение" = заливка полупрозрачным красным quad'ом (alpha осциллирует во времени)
 *  - поверх свечения рисуется сам предмет-барьер.
 *
 * Скрываем оверлей, когда любой экран (инвентарь, чат, пауза и т.д.) открыт —
 * иначе он накладывался бы на GUI экрана.
 */
public final class HotbarBarrierHud {

    private HotbarBarrierHud() {}

    public static void render(GuiGraphicsExtractor gg) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return;
        if (mc.screen != null) return;

        int sw = gg.guiWidth();
        int sh = gg.guiHeight();

        // Координаты хотбара в ванильном интерфейсе (в GUI-единицах).
        final int BAR_WIDTH = 182;
        final int HALF_BAR  = BAR_WIDTH / 2;   // 91
        final int CELL      = 20;              // шаг между слотами
        final int OFFHAND_WIDTH  = 29;

        int centerX = sw / 2;
        int left    = centerX - HALF_BAR;
        int hotbarY = sh - 19;                 // строка y=sh-19..sh-3

        int[] hotbarIdx = PlayerSlotIndices.hotbarIndices(player);

        // ── Hotbar ──
        for (int i = 0; i < 9; i++) {
            // hotbarIdx[i] is the Inventory index for hotbar position i, so it matches the indices
            // the server locks.
            if (SlotLockManager.isBlocked(player.getUUID(), hotbarIdx[i])) {
                // On a 320-wide screen, left is 69, so the slot 0 icon goes at x = 72 and the slot
                // 8 icon at x = 232.
                int x = left + i * CELL + 3;   // +3 — отступ иконки внутри слота
                drawBarrier(gg, x, hotbarY);
            }
        }

        // ── Offhand слот (  расположен слева от хотбара, если правая рука главная,
        //    иначе — справа  ) ──
        int offhandIdx = PlayerSlotIndices.offhandIndex(player);
        if (SlotLockManager.isBlocked(player.getUUID(), offhandIdx)) {
            // The offhand slot sits on the side of the non-main arm: left of the bar for
            // right-handed players, right of it otherwise.
            HumanoidArm opposite = player.getMainArm().getOpposite();
            int y = hotbarY - 3;
            int x = opposite == HumanoidArm.LEFT
                    ? left - OFFHAND_WIDTH + 3
                    : left + BAR_WIDTH + 3;
            drawBarrier(gg, x, y);
        }
    }

    private static void drawBarrier(GuiGraphicsExtractor gg, int x, int y) {
        // Мигающий красный "свет": alpha колеблется синусоидой во времени.
        float pulse = (float) (0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 150.0));
        int alpha = Math.round(70.0F + 70.0F * pulse); // [70..140]
        // Packs alpha into the top byte of an ARGB colour with a fixed red of 0xFF2222.
        int glow  = (alpha << 24) | 0xFF2222;
        // The fill spans 18×18, starting one unit outside the 16×16 icon, which leaves a one-unit
        // glow border.
        gg.fill(x - 1, y - 1, x + 17, y + 17, glow);

        // The icon is drawn after the fill so the barrier sits on top of the glow.
        gg.item(new ItemStack(Items.BARRIER), x, y);
    }
}
