/*
 * Keeps per-battle spawn data and arena locks in two static concurrent maps. A caller claims an
 * arena with tryReserveArena, records block-centred Pokémon positions and the
 * challenger-to-opponent direction with storeBattlePositions, then looks up positions, roles,
 * direction and slot count by battle UUID. clearByBattleId drops a battle's data and its lock
 * together. Locks whose battle never stored data expire after six hours, and that check runs on
 * each new reservation attempt.
 */
package com.bralerex.battlepositions.battle;

import com.cobblemon.mod.common.battles.BattleSide;
import com.bralerex.battlepositions.config.BattlePositionsConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;

public class BattlePositionStore {

    /** Identifies an arena when reserving it for a battle. */
    public record ArenaKey(
            class_2960 dimensionId,
            class_2338 playerPokemonPos,
            class_2338 trainerPokemonPos
    ) {}

    public enum BattleRole {
        CHALLENGER,
        OPPONENT
    }

    /**
     * Immutable snapshot for one battle; the two BattleSide references are matched by identity
     * (==) in the lookups below.
     */
    private static final class BattleData {
        private final class_243 challengerPokemonPos;
        private final class_243 opponentPokemonPos;
        private final class_243 battleDirection;
        private final int pokemonPerSide;
        private final BattleSide challengerSide;
        private final BattleSide opponentSide;
        private final ArenaKey arenaKey;

        private BattleData(class_243 challengerPokemonPos, class_243 opponentPokemonPos,
                           class_243 battleDirection, int pokemonPerSide,
                           BattleSide challengerSide, BattleSide opponentSide,
                           ArenaKey arenaKey) {
            this.challengerPokemonPos = challengerPokemonPos;
            this.opponentPokemonPos = opponentPokemonPos;
            this.battleDirection = battleDirection;
            this.pokemonPerSide = pokemonPerSide;
            this.challengerSide = challengerSide;
            this.opponentSide = opponentSide;
            this.arenaKey = arenaKey;
        }
    }

    /**
     * Having an entry here also shields that battle's arena reservation from stale cleanup.
     */
    private static final Map<UUID, BattleData> BATTLES = new ConcurrentHashMap<>();
    private static final Map<ArenaKey, ArenaReservation> ARENA_RESERVATIONS = new ConcurrentHashMap<>();
    /**
     * Six hours: 6 × 60 × 60 × 1000 = 21,600,000 ms.
     */
    private static final long RESERVATION_TIMEOUT_MS = 6 * 60 * 60 * 1000L;

    private record ArenaReservation(UUID battleId, long timestamp) {}

    /**
     * putIfAbsent checks and claims in one atomic step, so two battles racing for the same
     * ArenaKey cannot both win. The method returns true when the key was free or is already held
     * by this same UUID, so repeating the call for one battle still succeeds.
     */
    public static boolean tryReserveArena(ArenaKey arenaKey, UUID battleUUID) {
        cleanupStaleReservations();
        ArenaReservation existing = ARENA_RESERVATIONS.putIfAbsent(
                arenaKey,
                new ArenaReservation(battleUUID, System.currentTimeMillis())
        );
        return existing == null || existing.battleId().equals(battleUUID);
    }

    public static void releaseArena(UUID battleUUID) {
        ARENA_RESERVATIONS.entrySet().removeIf(entry -> entry.getValue().battleId().equals(battleUUID));
    }

    /**
     * Removes only reservations older than the timeout whose battle has no stored data; a battle
     * with stored positions keeps its lock until clearByBattleId or clearAll, however old it is.
     */
    private static void cleanupStaleReservations() {
        long now = System.currentTimeMillis();
        ARENA_RESERVATIONS.entrySet().removeIf(entry -> {
            ArenaReservation reservation = entry.getValue();
            if (BATTLES.containsKey(reservation.battleId())) return false;
            return now - reservation.timestamp() > RESERVATION_TIMEOUT_MS;
        });
    }

    public static void storeBattlePositions(UUID battleUUID,
                                            BattleSide challengerSide, BattleSide opponentSide,
                                            class_2338 challengerPokemonPos, class_2338 opponentPokemonPos,
                                            int pokemonPerSide, ArenaKey arenaKey) {
        // Block coordinates become spawn points centred on the block horizontally and raised by
        // the configured offset, e.g. block (10, 64, -3) with offset 1.0 gives (10.5, 65.0, -2.5).
        double heightOffset = BattlePositionsConfig.get().getSpawnHeightOffset();

        class_243 challengerVec = new class_243(
                challengerPokemonPos.method_10263() + 0.5,
                challengerPokemonPos.method_10264() + heightOffset,
                challengerPokemonPos.method_10260() + 0.5);

        class_243 opponentVec = new class_243(
                opponentPokemonPos.method_10263() + 0.5,
                opponentPokemonPos.method_10264() + heightOffset,
                opponentPokemonPos.method_10260() + 0.5);

        // Unit vector pointing from the challenger's spawn point toward the opponent's.
        class_243 direction = opponentVec.method_1020(challengerVec).method_1029();

        BATTLES.put(battleUUID, new BattleData(
                challengerVec, opponentVec, direction,
                pokemonPerSide, challengerSide, opponentSide, arenaKey));
    }

    public static boolean hasPositionDataForBattle(UUID battleUUID) {
        return BATTLES.containsKey(battleUUID);
    }

    public static class_243 getPokemonPosition(UUID battleUUID, BattleSide side) {
        BattleData data = BATTLES.get(battleUUID);
        // Null for an unknown battle, a null side, or a side that is neither stored side.
        if (data == null || side == null) return null;

        if (side == data.challengerSide) return data.challengerPokemonPos;
        if (side == data.opponentSide) return data.opponentPokemonPos;
        return null;
    }

    public static BattleRole getRole(UUID battleUUID, BattleSide side) {
        BattleData data = BATTLES.get(battleUUID);
        if (data == null || side == null) return null;

        if (side == data.challengerSide) return BattleRole.CHALLENGER;
        if (side == data.opponentSide) return BattleRole.OPPONENT;
        return null;
    }

    public static class_243 getBattleDirection(UUID battleUUID) {
        BattleData data = BATTLES.get(battleUUID);
        return data == null ? null : data.battleDirection;
    }

    /**
     * Falls back to 1 for unknown battles, which makes applySlotOffset leave positions unchanged.
     */
    public static int getPokemonPerSide(UUID battleUUID) {
        BattleData data = BATTLES.get(battleUUID);
        return data == null ? 1 : data.pokemonPerSide;
    }

    public static ArenaKey getArenaKey(UUID battleUUID) {
        BattleData data = BATTLES.get(battleUUID);
        return data == null ? null : data.arenaKey;
    }

    /**
     * Releases the arena by scanning reservations for this UUID, so it works even when no
     * BattleData was stored.
     */
    public static void clearByBattleId(UUID battleUUID) {
        BATTLES.remove(battleUUID);
        releaseArena(battleUUID);
    }

    public static void clearAll() {
        BATTLES.clear();
        ARENA_RESERVATIONS.clear();
    }

    /**
     * Spreads active Pokémon laterally, perpendicular to the battle direction.
     */
    public static class_243 applySlotOffset(class_243 basePosition, class_243 direction, int slotIndex,
                                            int pokemonPerSide, double offsetDistance) {
        // Single-Pokémon formats, and zero or negative counts, keep the base position.
        if (pokemonPerSide <= 1) return basePosition;

        // Rotates the direction a quarter turn in the horizontal plane: (x, y, z) becomes (z, 0,
        // -x), normalized, so any vertical part is dropped; (1, 0, 0) gives (0, 0, -1).
        class_243 perpendicular = new class_243(direction.field_1350, 0.0, -direction.field_1352).method_1029();
        // With two per side, slot 0 goes to -offset and every other slot to +offset. With three or
        // more, slot 0 goes to -offset, slot 2 to +offset, and all other slots stay centred.
        // Example: direction (1, 0, 0), offset 1.5, doubles: slot 0 lands at base + (0, 0, 1.5),
        // slot 1 at base + (0, 0, -1.5).
        double offset = switch (pokemonPerSide) {
            case 2 -> slotIndex == 0 ? -offsetDistance : offsetDistance;
            default -> switch (slotIndex) {
                case 0 -> -offsetDistance;
                case 2 -> offsetDistance;
                default -> 0.0;
            };
        };

        return basePosition.method_1019(perpendicular.method_18805(offset, 0.0, offset));
    }
}
