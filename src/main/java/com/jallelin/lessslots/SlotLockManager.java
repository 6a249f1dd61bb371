/*
 * Keeps, per player UUID, the set of locked inventory indices in one static map shared by every
 * caller in the process. get creates entries lazily, so lockedCopy, setAll and lockRandom leave an
 * empty set behind for an unknown player. isBlocked only reads, and clear removes the entry
 * outright.
 */
package com.jallelin.lessslots;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.util.RandomSource;

/**
 * Потокобезопасное хранилище заблокированных слотов на игрока.
 *
 * На клиенте заполняется из пакетов SyncPayload.
 */
public final class SlotLockManager {

    private static final Map<UUID, Set<Integer>> LOCKED = new ConcurrentHashMap<>();

    private SlotLockManager() {}

    /**
     * Returns the stored set itself, not a copy, so changes made to it are kept.
     */
    public static Set<Integer> get(UUID playerId) {
        return LOCKED.computeIfAbsent(playerId, k -> ConcurrentHashMap.newKeySet());
    }

    public static boolean isBlocked(UUID playerId, int slotIndex) {
        Set<Integer> set = LOCKED.get(playerId);
        return set != null && set.contains(slotIndex);
    }

    public static void setAll(UUID playerId, Collection<Integer> indices) {
        Set<Integer> set = get(playerId);
        set.clear();
        set.addAll(indices);
    }

    public static List<Integer> lockedCopy(UUID playerId) {
        return new ArrayList<>(get(playerId));
    }

    /**
     * Блокировка случайного слота среди кандидатов, которых ещё нет в локе.
     * Возвращает случайно выбранный индекс или -1, если все заблокированы.
     */
    public static int lockRandom(UUID playerId, RandomSource random, int[] candidateIndices) {
        Set<Integer> set = get(playerId);
        List<Integer> freeList = new ArrayList<>();
        for (int idx : candidateIndices) {
            if (!set.contains(idx)) freeList.add(idx);
        }
        if (freeList.isEmpty()) return -1;

        // With 10 candidates of which 3 are already locked, freeList holds 7 entries and
        // nextInt(7) picks one evenly; a repeated candidate would be counted twice.
        int pick = freeList.get(random.nextInt(freeList.size()));
        set.add(pick);
        return pick;
    }

    /**
     * After removal, the next get starts a new empty set.
     */
    public static void clear(UUID playerId) {
        LOCKED.remove(playerId);
    }
}
