/*
 * Locates the four marker blocks near an origin in the server world. findPositionBlocks runs
 * performSearch and logs the result at debug level. performSearch asks findNearestBlock for each
 * marker type, looking for the two Pokémon markers first and the two stand markers only when both
 * are found. The search limits come from the configured horizontal radius and vertical range, read
 * once per scan.
 */
package com.bralerex.battlepositions.battle;

import com.bralerex.battlepositions.CobblemonBattlePositions;
import com.bralerex.battlepositions.config.BattlePositionsConfig;
import com.bralerex.battlepositions.registry.ModBlocks;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Finds the nearest battle position blocks around an origin.
 */
public class PositionBlockFinder {

    /**
     * Result holder; the stand positions may be null even when the set is valid.
     */
    public static class PositionBlockSet {
        public final class_2338 trainerPokemonPos;
        public final class_2338 playerPokemonPos;
        @Nullable public final class_2338 trainerStandPos;
        @Nullable public final class_2338 playerStandPos;

        public PositionBlockSet(class_2338 trainerPokemonPos, class_2338 playerPokemonPos,
                                @Nullable class_2338 trainerStandPos, @Nullable class_2338 playerStandPos) {
            this.trainerPokemonPos = trainerPokemonPos;
            this.playerPokemonPos = playerPokemonPos;
            this.trainerStandPos = trainerStandPos;
            this.playerStandPos = playerStandPos;
        }

        /**
         * True only when both Pokémon markers were found; performSearch returns an all-null set
         * otherwise.
         */
        public boolean isValid() {
            return trainerPokemonPos != null && playerPokemonPos != null;
        }
    }

    /**
     * Findet Position-Blöcke rund um die Ursprungsposition.
     */
    @Nullable
    public static PositionBlockSet findPositionBlocks(class_3218 level, class_2338 originPos) {
        // performSearch always returns a set, possibly all-null, so the field reads in the log
        // call never dereference null.
        PositionBlockSet result = performSearch(level, originPos);
        CobblemonBattlePositions.LOGGER.debug(
                "[BattlePositions] Position scan executed. origin={}, trainerPokemon={}, playerPokemon={}, trainerStand={}, playerStand={}",
                originPos,
                result.trainerPokemonPos,
                result.playerPokemonPos,
                result.trainerStandPos,
                result.playerStandPos);
        return result;
    }

    private static PositionBlockSet performSearch(class_3218 level, class_2338 origin) {
        var config = BattlePositionsConfig.get();

        int radius = config.getHorizontalSearchRadius();
        int verticalRange = config.getVerticalSearchRange();

        class_2338 trainerPokemonPos = findNearestBlock(level, origin, radius, verticalRange,
                ModBlocks.TRAINER_POKEMON_POSITION);
        class_2338 playerPokemonPos = findNearestBlock(level, origin, radius, verticalRange,
                ModBlocks.PLAYER_POKEMON_POSITION);

        // Without both Pokémon markers there is no usable arena, so the two stand searches are
        // skipped.
        if (trainerPokemonPos == null || playerPokemonPos == null) {
            return new PositionBlockSet(null, null, null, null);
        }

        class_2338 trainerStandPos = findNearestBlock(level, origin, radius, verticalRange,
                ModBlocks.TRAINER_STAND_POSITION);
        class_2338 playerStandPos = findNearestBlock(level, origin, radius, verticalRange,
                ModBlocks.PLAYER_STAND_POSITION);

        return new PositionBlockSet(trainerPokemonPos, playerPokemonPos, trainerStandPos, playerStandPos);
    }

    @Nullable
    private static class_2338 findNearestBlock(class_3218 level, class_2338 origin,
                                               int radius, int verticalRange, class_2248 blockType) {
        // First phase: the origin's own column, checked at the origin, then one below, one above,
        // two below, two above, and so on out to the vertical range.
        for (int y = 0; y <= verticalRange; y++) {
            for (int yOffset : new int[]{-y, y}) {
                if (y == 0 && yOffset > 0) continue;

                class_2338 checkPos = origin.method_10069(0, yOffset, 0);
                if (level.method_8320(checkPos).method_27852(blockType)) {
                    return checkPos;
                }
            }
        }

        // Second phase: square rings at horizontal Chebyshev distance r from 1 to radius, each
        // covering every height from the lowest layer up. The first match wins, so a hit in a
        // nearer ring beats a hit in a farther ring even when that one is closer in 3D, and lower
        // layers win within a ring.
        for (int r = 1; r <= radius; r++) {
            for (int y = -verticalRange; y <= verticalRange; y++) {
                // The top and bottom edges span all 2r + 1 X values. The side loop below takes the
                // remaining 2r - 1 Z values, so corners are not visited twice, giving 8r columns
                // per ring: 8 at r = 1, 16 at r = 2.
                for (int x = -r; x <= r; x++) {
                    class_2338 checkPos = origin.method_10069(x, y, -r);
                    if (level.method_8320(checkPos).method_27852(blockType)) {
                        return checkPos;
                    }

                    checkPos = origin.method_10069(x, y, r);
                    if (level.method_8320(checkPos).method_27852(blockType)) {
                        return checkPos;
                    }
                }

                for (int z = -r + 1; z < r; z++) {
                    class_2338 checkPos = origin.method_10069(-r, y, z);
                    if (level.method_8320(checkPos).method_27852(blockType)) {
                        return checkPos;
                    }

                    checkPos = origin.method_10069(r, y, z);
                    if (level.method_8320(checkPos).method_27852(blockType)) {
                        return checkPos;
                    }
                }
            }
        }

        // Null when nothing matches in the column, the rings or the vertical range.
        return null;
    }
}
