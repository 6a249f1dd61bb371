/*
 * Plays a client-side roulette animation for each queued roll payload. Each payload's boolean
 * array is shown one entry at a time, and each entry runs through three timed phases: a randomly
 * chosen animated phrase, a scrolling strip of red and lime wool that slows to a stop on the
 * outcome, and a result banner with sounds and particles. All state is static and unsynchronized.
 * Phases advance only inside render, based on wall-clock time since the phase began, so nothing
 * moves while render is not called. push feeds the queue and starts playback when idle; once the
 * last entry of the last payload finishes, the phase returns to IDLE.
 */
package com.jallelin.lessslots.client;

import com.jallelin.lessslots.network.SlotLockPayloads;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public final class RouletteHud {
    private RouletteHud() {
    }

    /**
     * Phases run in order TEXT, SPIN, RESULT for each roll entry, then either repeat for the next
     * entry or fall back to IDLE.
     */
    private enum Phase {
        IDLE,   // rien
        TEXT,
        SPIN,   // strip défile
        RESULT
    }

    /**
     * Payloads waiting behind the one being shown, consumed in FIFO order by startNext.
     */
    private static final Deque<SlotLockPayloads.RollPayload> QUEUE = new ArrayDeque<>();
    private static Phase phase = Phase.IDLE;

    private static float chance;
    /**
     * Outcomes of the current payload, indexed by heartIdx; true means locked. It stays set after
     * playback ends, so render relies on the phase check to stay hidden.
     */
    private static boolean[] rolls;
    private static int heartIdx;
    /**
     * Millisecond timestamp that each phase's elapsed time is measured from; it is reset on every
     * phase change.
     */
    private static long phaseStart;

    private static List<Boolean> strip;
    /**
     * Position of the real outcome inside strip; the spin ends with this cell centred.
     */
    private static int stripTargetIndex;

    private static final int TEXT_MS = 2_600;
    private static final int SPIN_MS = 4_200;
    private static final int RESULT_HOLD_MS = 700;
    private static final int STRIP_LEN = 60;
    private static final int CELL = 20;
    private static final int VISIBLE_CELLS = 9;
    private static final float TEXT_SCALE = 1.7F;

    private static final Random FX_RANDOM = new Random();
    /**
     * Last whole cell index that played a tick sound; MIN_VALUE forces a click on the first SPIN
     * frame.
     */
    private static int lastTickCell = Integer.MIN_VALUE;
    /**
     * Makes result sounds and particles fire once per RESULT phase, even though render runs every
     * frame.
     */
    private static boolean resultFxFired = false;
    private static long resultFxTime = 0L;
    private static boolean resultFxLocked = false;
    private static final int RESULT_FLASH_MS = 350;

    /**
     * Must equal the length of PHRASE_COLORS and PHRASE_ANIMS, both 27 entries, because one random
     * index picks from both arrays and also builds the translation key.
     */
    private static final int PHRASE_COUNT = 27;

    private enum PhraseAnim {
        FADE, SLIDE_UP, SLIDE_DOWN, SLIDE_LEFT, SLIDE_RIGHT, POP, SHAKE, TYPEWRITER, RAINBOW, BOUNCE_LETTERS
    }

    private static final int[] PHRASE_COLORS = {
            0xFFFFFF, 0xFFD700, 0xFF8800, 0x99CCFF, 0x66FFCC,
            0xFF3333, 0xAA66FF, 0xFF2255, 0x33FF33, 0xDDDDDD,
            0xFFCC00, 0xFF6699, 0xFFFFFF, 0xC0C0C0, 0xFF3355,
            0xFF6666, 0x66CCFF, 0xFFAA33, 0x33CC33, 0xFF1493,
            0xFFB347, 0xFFD700, 0x9966FF, 0xFF4466, 0xFF4500,
            0x00FFFF, 0xFFCC66
    };
    private static final PhraseAnim[] PHRASE_ANIMS = {
            PhraseAnim.FADE, PhraseAnim.SLIDE_UP, PhraseAnim.POP, PhraseAnim.SLIDE_DOWN,
            PhraseAnim.TYPEWRITER, PhraseAnim.BOUNCE_LETTERS, PhraseAnim.SLIDE_LEFT, PhraseAnim.SHAKE,
            PhraseAnim.RAINBOW, PhraseAnim.SLIDE_UP, PhraseAnim.POP, PhraseAnim.FADE,
            PhraseAnim.BOUNCE_LETTERS, PhraseAnim.SLIDE_DOWN, PhraseAnim.POP, PhraseAnim.SLIDE_RIGHT,
            PhraseAnim.RAINBOW, PhraseAnim.SLIDE_UP, PhraseAnim.SHAKE, PhraseAnim.BOUNCE_LETTERS,
            PhraseAnim.SLIDE_LEFT, PhraseAnim.RAINBOW, PhraseAnim.FADE, PhraseAnim.BOUNCE_LETTERS,
            PhraseAnim.BOUNCE_LETTERS, PhraseAnim.RAINBOW, PhraseAnim.SLIDE_DOWN
    };
    private static final int TEXT_INTRO_MS = 350;

    /**
     * Evaluated at class load so the field is never null before the first beginHeart.
     */
    private static String currentPhrase = localizedPhrase(0);
    private static int currentPhraseIndex = 0;
    private static int currentPhraseColor = PHRASE_COLORS[0];
    private static PhraseAnim currentPhraseAnim = PHRASE_ANIMS[0];

    private static String localizedPhrase(int index) {
        return I18n.get("hud.lessslots.phrase." + index);
    }

    /**
     * Playback starts only from IDLE; while an animation runs, the payload just waits in the queue
     * until startNext polls it.
     */
    public static void push(SlotLockPayloads.RollPayload payload) {
        QUEUE.add(payload);
        if (phase == Phase.IDLE) {
            startNext();
        }
    }

    /**
     * Loads the next payload and restarts at its first entry, or goes IDLE when the queue is
     * empty.
     */
    private static void startNext() {
        SlotLockPayloads.RollPayload p = QUEUE.poll();
        if (p == null) {
            phase = Phase.IDLE;
            return;
        }
        chance = p.lockChance();
        rolls = p.rolls();
        heartIdx = 0;
        beginHeart();
    }

    /**
     * Shared by both a fresh payload and each later entry of the same one: it rebuilds the strip,
     * resets the timing and sound state, and draws a new random phrase index.
     */
    private static void beginHeart() {
        buildStrip();
        phase = Phase.TEXT;
        phaseStart = System.currentTimeMillis();
        lastTickCell = Integer.MIN_VALUE;
        resultFxFired = false;
        currentPhraseIndex = FX_RANDOM.nextInt(PHRASE_COUNT);
        currentPhrase = localizedPhrase(currentPhraseIndex);
        currentPhraseColor = PHRASE_COLORS[currentPhraseIndex];
        currentPhraseAnim = PHRASE_ANIMS[currentPhraseIndex];
        playUiSound(SoundEvents.UI_BUTTON_CLICK.value(), 0.7F, 0.8F);
    }

    /**
     * Fills 60 cells, each one locked with probability chance, then forces cell 52 to the real
     * outcome. For example, with chance 0.25 roughly a quarter of the decoy cells come out red, so
     * the scroll looks like a fair draw.
     */
    private static void buildStrip() {
        Random r = new Random();
        List<Boolean> s = new ArrayList<>(STRIP_LEN);
        boolean target = rolls[heartIdx];
        stripTargetIndex = STRIP_LEN - 8;
        for (int i = 0; i < STRIP_LEN; i++) {
            s.add(i == stripTargetIndex ? target : (r.nextFloat() < chance));
        }
        strip = s;
    }

    /**
     * Draws the current phase and also drives the state machine: each case moves to the next phase
     * once its duration has elapsed and restarts phaseStart at now.
     */
    public static void render(GuiGraphicsExtractor gg, DeltaTracker deltaTracker) {
        if (phase == Phase.IDLE || rolls == null) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }

        long now = System.currentTimeMillis();
        long elapsed = now - phaseStart;

        int sw = gg.guiWidth();
        int sh = gg.guiHeight();
        int centerX = sw / 2;
        // Vertical anchor for the strip; the text phase draws 26 px higher, which puts it at
        // screen centre.
        int baseY = sh / 2 + 26;

        switch (phase) {
            case TEXT: {
                float t = Math.min(1f, (float) elapsed / TEXT_MS);
                // Full opacity for the first 90% of the phase, then a linear fade over the last
                // 260 ms. For example, at t 0.95 the fade is 1 - 0.05/0.1 = 0.5.
                float exitFade = t < 0.9f ? 1f : Math.max(0f, 1f - (t - 0.9f) / 0.1f);
                float introT = Math.min(1f, (float) elapsed / TEXT_INTRO_MS);

                boolean punchy = currentPhraseAnim == PhraseAnim.POP
                        || currentPhraseAnim == PhraseAnim.BOUNCE_LETTERS
                        || currentPhraseAnim == PhraseAnim.SHAKE;
                // For POP, BOUNCE_LETTERS and SHAKE, the jolt starts at 4 px and decays linearly
                // to zero by 150 ms. At 75 ms it is (1 - 0.5) * 4 = 2 px.
                float shakeMag = punchy ? Math.max(0f, 1f - (float) elapsed / 150f) * 4f : 0f;
                float shakeX = (float) (Math.sin(elapsed * 0.5) * shakeMag);
                float shakeY = (float) (Math.cos(elapsed * 0.7) * shakeMag * 0.6);

                int tx = centerX + Math.round(shakeX);
                int ty = baseY - 26 + Math.round(shakeY);

                if (currentPhraseAnim == PhraseAnim.BOUNCE_LETTERS) {
                    drawBounceLetters(gg, mc, tx, ty, exitFade, elapsed);
                } else {
                    float scale = TEXT_SCALE;
                    float offsetX = 0f;
                    float offsetY = 0f;
                    float alphaMul = 1f;
                    String displayText = currentPhrase;
                    boolean glow = true;
                    int baseColor = currentPhraseAnim == PhraseAnim.RAINBOW
                            ? rainbowColor(elapsed)
                            : currentPhraseColor;

                    switch (currentPhraseAnim) {
                        // Each case uses eased intro progress over the first 350 ms to set an
                        // entry offset or scale, and in most cases alpha as well.
                        case FADE, RAINBOW -> alphaMul = easeOutCubic(introT);
                        case SLIDE_UP -> {
                            offsetY = (1f - easeOutCubic(introT)) * 30f;
                            alphaMul = easeOutCubic(introT);
                        }
                        case SLIDE_DOWN -> {
                            offsetY = -(1f - easeOutCubic(introT)) * 30f;
                            alphaMul = easeOutCubic(introT);
                        }
                        case SLIDE_LEFT -> {
                            offsetX = (1f - easeOutCubic(introT)) * 70f;
                            alphaMul = easeOutCubic(introT);
                        }
                        case SLIDE_RIGHT -> {
                            offsetX = -(1f - easeOutCubic(introT)) * 70f;
                            alphaMul = easeOutCubic(introT);
                        }
                        case POP -> {
                            scale = TEXT_SCALE * easeOutBack(introT);
                            alphaMul = Math.min(1f, introT * 3f);
                        }
                        case SHAKE -> {
                            alphaMul = easeOutCubic(introT);
                            if (introT < 1f) {
                                offsetX = (float) (Math.sin(elapsed * 0.09) * 6.0 * (1f - introT));
                            }
                        }
                        case TYPEWRITER -> {
                            // Reveals characters over 700 ms. A 20-character phrase at 350 ms
                            // shows round(20 * 0.5) = 10 characters.
                            float revealT = Math.min(1f, (float) elapsed / 700f);
                            int visible = Math.round(currentPhrase.length() * revealT);
                            displayText = currentPhrase.substring(0, Math.max(0, Math.min(currentPhrase.length(), visible)));
                            alphaMul = 1f;
                            glow = false;
                        }
                        default -> {
                        }
                    }

                    // After the intro, scale pulses by ±3.5% with a period of about 2π / 0.006 ≈
                    // 1047 ms.
                    if (introT >= 1f) {
                        scale *= (1f + 0.035f * (float) Math.sin(elapsed * 0.006));
                    }

                    int alpha = Math.round(255f * exitFade * alphaMul);
                    // Packs the computed alpha into the top byte above the 24-bit RGB.
                    int color = (alpha << 24) | (baseColor & 0x00FFFFFF);
                    gg.pose().pushMatrix();
                    gg.pose().translate(tx + offsetX, ty + offsetY);
                    gg.pose().scale(scale, scale);
                    drawImpactText(gg, mc, displayText, 0, -6, color, glow);
                    gg.pose().popMatrix();
                }

                if (elapsed >= TEXT_MS) {
                    // phaseStart is moved to now so that SPIN timing starts from this frame.
                    phase = Phase.SPIN;
                    phaseStart = now;
                }
                break;
            }
            case SPIN: {
                float t = Math.min(1f, (float) elapsed / SPIN_MS);
                // Converts time progress into cells scrolled, which reach exactly stripTargetIndex
                // at t = 1.
                float scrolled = spinCurve(t);
                drawStrip(gg, centerX, baseY, scrolled);
                drawCurrentValueLabel(gg, mc, centerX, baseY, scrolled);
                tickSpinSound(scrolled, t);
                if (elapsed >= SPIN_MS) {
                    phase = Phase.RESULT;
                    phaseStart = now;
                }
                break;
            }
            case RESULT: {
                // The outcome shown comes from rolls, not from the strip; the two agree only
                // because buildStrip planted it at stripTargetIndex.
                boolean locked = rolls[heartIdx];
                if (!resultFxFired) {
                    resultFxFired = true;
                    resultFxTime = now;
                    resultFxLocked = locked;
                    fireResultEffects(locked);
                }
                long fxElapsed = now - resultFxTime;
                float flashT = Math.min(1f, (float) fxElapsed / RESULT_FLASH_MS);
                float flashFade = 1f - flashT;

                // Holds the strip at its final position, with the target cell at the marker.
                drawStrip(gg, centerX, baseY, stripTargetIndex);

                if (flashFade > 0f) {
                    // The flash over the strip starts at alpha 140 and fades linearly to zero over
                    // 350 ms, tinted according to the outcome.
                    int flashAlpha = Math.round(140f * flashFade);
                    int flashColor = (flashAlpha << 24) | (resultFxLocked ? 0xFF3333 : 0x33FF55);
                    int viewW = VISIBLE_CELLS * CELL;
                    int x0 = centerX - viewW / 2;
                    int y0 = baseY - 10;
                    gg.fill(x0 - 3, y0 - 3, x0 + viewW + 3, y0 + CELL + 3, flashColor);
                }

                float punchT = Math.min(1f, (float) fxElapsed / 220f);
                // At fxElapsed 0, easeOutBack gives 0, so the text starts at 1.5x scale and
                // settles to 1x by 220 ms, with a slight undershoot along the way.
                float punchScale = 1f + (1f - easeOutBack(punchT)) * 0.5f;
                String resultText = locked
                        ? I18n.get("hud.lessslots.result.locked")
                        : I18n.get("hud.lessslots.result.safe");
                int resultColor = 0xFF000000 | (locked ? 0xFF5555 : 0x55FF55);

                gg.pose().pushMatrix();
                gg.pose().translate(centerX, baseY - 30);
                gg.pose().scale(punchScale, punchScale);
                drawImpactText(gg, mc, resultText, 0, -4, resultColor, true);
                gg.pose().popMatrix();

                // After a 700 ms hold, advances to the next entry of the same payload, or to the
                // next queued payload once the array is exhausted.
                if (elapsed >= RESULT_HOLD_MS) {
                    heartIdx++;
                    if (heartIdx < rolls.length) {
                        beginHeart();
                    } else {
                        startNext();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Quintic ease-out that front-loads the movement. At t 0.5 the eased value is 1 - 0.5^5 =
     * 0.96875, so 52 * 0.96875 = 50.375 cells are already scrolled, and the last cells creep by
     * slowly.
     */
    private static float spinCurve(float t) {
        float eased = 1f - (float) Math.pow(1f - t, 5);
        return stripTargetIndex * eased;
    }

    private static float easeOutCubic(float x) {
        float f = 1f - x;
        return 1f - f * f * f;
    }

    /**
     * Maps 0 to 0 and 1 to 1 but overshoots in between. At x 0.7 it gives about 1.08, which
     * creates the pop and bounce.
     */
    private static float easeOutBack(float x) {
        final float c1 = 1.70158f;
        final float c3 = c1 + 1f;
        float f = x - 1f;
        return 1f + c3 * f * f * f + c1 * f * f;
    }

    /**
     * Hue cycles once every 1500 ms, so 750 ms gives hue 0.5. The mask drops the alpha byte that
     * HSBtoRGB sets, so callers can supply their own alpha.
     */
    private static int rainbowColor(long elapsedMs) {
        float hue = (elapsedMs % 1500L) / 1500f;
        return Color.HSBtoRGB(hue, 0.85f, 1.0f) & 0x00FFFFFF;
    }

    private static void drawImpactText(GuiGraphicsExtractor gg, Minecraft mc, String text, int x, int y, int fillColor, boolean glow) {
        Component comp = Component.literal(text);
        int alpha = fillColor >>> 24;
        // A zero alpha in fillColor, or an empty string, draws nothing at all.
        if (alpha <= 0 || text.isEmpty()) {
            return;
        }
        if (glow) {
            // The glow is a copy at 35% of the alpha (255 gives 89) drawn 1.22x larger behind the
            // text.
            int glowAlpha = Math.round(alpha * 0.35f);
            int glowColor = (glowAlpha << 24) | (fillColor & 0x00FFFFFF);
            gg.pose().pushMatrix();
            gg.pose().translate(x, y);
            float glowScale = 1.0f + 0.22f;
            gg.pose().scale(glowScale, glowScale);
            gg.centeredText(mc.font, comp, 0, 0, glowColor);
            gg.pose().popMatrix();
        }
        // The outline is black with the fill's alpha, stamped at the eight 1 px neighbours before
        // the fill is drawn on top.
        int outlineColor = (alpha << 24);
        int[][] offsets = { {-1, -1}, {0, -1}, {1, -1}, {-1, 0}, {1, 0}, {-1, 1}, {0, 1}, {1, 1} };
        for (int[] o : offsets) {
            gg.centeredText(mc.font, comp, x + o[0], y + o[1], outlineColor);
        }
        gg.centeredText(mc.font, comp, x, y, fillColor);
    }

    /**
     * Lays out each character at its unscaled font width times TEXT_SCALE, centred on x, and gives
     * each its own delayed bounce-in and phase-shifted pulse.
     */
    private static void drawBounceLetters(GuiGraphicsExtractor gg, Minecraft mc, int x, int y, float exitFade, long elapsed) {
        String text = currentPhrase;
        int n = text.length();
        if (n == 0) return;
        int[] widths = new int[n];
        int totalWidth = 0;
        for (int i = 0; i < n; i++) {
            widths[i] = mc.font.width(String.valueOf(text.charAt(i)));
            totalWidth += widths[i];
        }
        float scaledTotal = totalWidth * TEXT_SCALE;
        float cursor = x - scaledTotal / 2f;
        float introT = Math.min(1f, (float) elapsed / TEXT_INTRO_MS);
        for (int i = 0; i < n; i++) {
            float charDelay = i * 0.05f;
            // Each character starts 0.05 of the intro later than the one before. For i = 4 the
            // delay is 0.2, so charT = (introT - 0.2) / 0.8. The max(0.05, ...) keeps the divisor
            // from reaching zero or going negative.
            float charT = Math.max(0f, Math.min(1f, (introT - charDelay) / Math.max(0.05f, 1f - charDelay)));
            float bounce = easeOutBack(charT);
            float charAlpha = Math.min(1f, charT * 3f);
            float pulse = introT >= 1f ? (1f + 0.035f * (float) Math.sin(elapsed * 0.006 + i * 0.4)) : 1f;
            float scale = TEXT_SCALE * bounce * pulse;
            int a = Math.round(255f * exitFade * charAlpha);
            int color = (a << 24) | (currentPhraseColor & 0x00FFFFFF);
            float charCenterX = cursor + (widths[i] * TEXT_SCALE) / 2f;
            gg.pose().pushMatrix();
            gg.pose().translate(charCenterX, y);
            gg.pose().scale(scale, scale);
            drawImpactText(gg, mc, String.valueOf(text.charAt(i)), 0, -6, color, false);
            gg.pose().popMatrix();
            cursor += widths[i] * TEXT_SCALE;
        }
    }

    /**
     * Clicks once per frame whenever the floored cell index changes. Early frames that skip
     * several cells therefore still produce only one click.
     */
    private static void tickSpinSound(float scrolledCells, float progress) {
        int cell = (int) Math.floor(scrolledCells);
        if (cell == lastTickCell) {
            return;
        }
        lastTickCell = cell;
        float pitch = 0.85f + FX_RANDOM.nextFloat() * 0.25f;
        // Volume falls from 0.6 at the start of the spin to 0.35 at the end; pitch is randomised
        // between 0.85 and 1.10.
        float volume = 0.35f + 0.25f * (1f - progress);
        playUiSound(SoundEvents.UI_BUTTON_CLICK.value(), pitch, volume);
    }

    private static void fireResultEffects(boolean locked) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (locked) {
            playUiSound(SoundEvents.ANVIL_LAND, 0.7f, 0.5f);
            playUiSound(SoundEvents.ITEM_BREAK.value(), 1.1f, 0.5f);
        } else {
            playUiSound(SoundEvents.PLAYER_LEVELUP, 1.4f, 0.4f);
        }

        // Sounds have already played; only the particles need a player position and a loaded
        // level.
        if (player == null || mc.level == null) {
            return;
        }

        // Particles spawn around 60% of the player's bounding-box height, spread randomly within a
        // fraction of a block.
        Vec3 base = player.position().add(0, player.getBbHeight() * 0.6, 0);
        if (locked) {
            for (int i = 0; i < 14; i++) {
                double ox = (FX_RANDOM.nextDouble() - 0.5) * 0.6;
                double oy = FX_RANDOM.nextDouble() * 0.5;
                double oz = (FX_RANDOM.nextDouble() - 0.5) * 0.6;
                mc.level.addParticle(ParticleTypes.SMOKE, base.x + ox, base.y + oy, base.z + oz, 0.0, 0.03, 0.0);
            }
            for (int i = 0; i < 6; i++) {
                double ox = (FX_RANDOM.nextDouble() - 0.5) * 0.4;
                double oz = (FX_RANDOM.nextDouble() - 0.5) * 0.4;
                mc.level.addParticle(ParticleTypes.CRIT, base.x + ox, base.y, base.z + oz, 0.0, 0.1, 0.0);
            }
        } else {
            for (int i = 0; i < 10; i++) {
                double ox = (FX_RANDOM.nextDouble() - 0.5) * 0.6;
                double oy = FX_RANDOM.nextDouble() * 0.6;
                double oz = (FX_RANDOM.nextDouble() - 0.5) * 0.6;
                mc.level.addParticle(ParticleTypes.HAPPY_VILLAGER, base.x + ox, base.y + oy, base.z + oz, 0.0, 0.0, 0.0);
            }
            for (int i = 0; i < 5; i++) {
                double ox = (FX_RANDOM.nextDouble() - 0.5) * 0.3;
                double oz = (FX_RANDOM.nextDouble() - 0.5) * 0.3;
                mc.level.addParticle(ParticleTypes.END_ROD, base.x + ox, base.y, base.z + oz, 0.0, 0.04, 0.0);
            }
        }
    }

    /**
     * The SimpleSoundInstance.forUI argument order is sound, pitch, volume; it does nothing when
     * there is no local player.
     */
    private static void playUiSound(SoundEvent sound, float pitch, float volume) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        mc.getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
    }

    private static void drawCurrentValueLabel(GuiGraphicsExtractor gg, Minecraft mc, int centerX, int baseY, float scrolledCells) {
        // Rounds to the cell nearest the centre marker and labels that cell's value while the
        // strip scrolls. Indices outside the strip are skipped.
        int idx = Math.round(scrolledCells);
        if (idx < 0 || idx >= strip.size()) {
            return;
        }
        boolean locked = strip.get(idx);
        Component label = Component.literal(locked
                ? I18n.get("hud.lessslots.strip.locked")
                : I18n.get("hud.lessslots.strip.safe"));
        int color = locked ? 0xFFFF5555 : 0xFF55FF55;
        int y0 = baseY - 10;
        gg.centeredText(mc.font, label, centerX, y0 - 14, color);
    }

    /**
     * The window is 9 cells of 20 px, i.e. 180 px wide starting at centerX - 90. A cell's x is
     * centre minus the scroll offset plus i * 20, so at scrolled 52, cell 52 sits at x = centerX.
     */
    private static void drawStrip(GuiGraphicsExtractor gg, int centerX, int baseY, float scrolledCells) {
        int viewW = VISIBLE_CELLS * CELL;
        int x0 = centerX - viewW / 2;
        int y0 = baseY - 10;

        gg.fill(x0 - 3, y0 - 3, x0 + viewW + 3, y0 + CELL + 3, 0xAA000000);
        // Clipping hides the partly visible cells at both edges of the window.
        gg.enableScissor(x0, y0, x0 + viewW, y0 + CELL);

        float offsetPx = scrolledCells * CELL;
        for (int i = 0; i < strip.size(); i++) {
            float cellX = x0 + viewW / 2f - offsetPx + i * CELL;
            // Skips cells lying entirely outside the window, so at most about ten items are drawn.
            if (cellX > x0 + viewW || cellX < x0 - CELL) {
                continue;
            }
            boolean locked = strip.get(i);
            ItemStack stack = new ItemStack(locked ? Items.RED_WOOL : Items.LIME_WOOL);
            gg.item(stack, Math.round(cellX), y0 + 2);
        }

        gg.disableScissor();

        // The marker and frame lines are drawn after the scissor is disabled so they can extend
        // past the window.
        gg.fill(centerX - 1, y0 - 6, centerX + 1, y0 + CELL + 6, 0xFFFFFFFF);
        gg.fill(x0 - 1, y0 - 1, x0 + viewW + 1, y0, 0xFFFFFFFF);
        gg.fill(x0 - 1, y0 + CELL, x0 + viewW + 1, y0 + CELL + 1, 0xFFFFFFFF);
    }
}
