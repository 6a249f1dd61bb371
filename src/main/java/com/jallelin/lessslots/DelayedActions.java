package com.jallelin.lessslots;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

/**
 * Очередь отложенных server-side задач с привязкой к ServerTickEvents.END_SERVER_TICK.
 *
 * Задержка считается в серверных тиках, а не через System.currentTimeMillis.
 */
public final class DelayedActions {

    private DelayedActions() {}

    private record Task(long dueTick, Runnable action) {}

    private static final List<Task> TASKS = new ArrayList<>();
    /**
     * Counts END_SERVER_TICK calls since init. Due ticks are measured against this counter.
     */
    private static long tick = 0L;

    /** Регистрирует единственный listener на END_SERVER_TICK — вызывать один раз при инициализации мода. */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tick++;
            if (TASKS.isEmpty()) return;

            List<Task> due = new ArrayList<>();
            // Due tasks are collected first and run after removal, so an action can call schedule
            // without touching TASKS during the sweep.
            TASKS.removeIf(t -> {
                if (t.dueTick() <= tick) {
                    due.add(t);
                    return true;
                }
                return false;
            });
            for (Task t : due) t.action().run();
        });
    }

    /** Ставит задачу, которая выполнится через {@code delayTicks} серверных тиков. */
    public static void schedule(long delayTicks, Runnable action) {
        // Negative delays clamp to zero. The counter is incremented before the check, so a
        // zero-delay task runs at the end of the next server tick.
        TASKS.add(new Task(tick + Math.max(0L, delayTicks), action));
    }
}
