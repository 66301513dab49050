/*
 * Calls PositionBlockFinder and BattlePositionStore directly, without a battle: the order in which
 * the finder searches around an origin, the positions and direction stored per battle and side,
 * the sideways spread of slots, and the holding and release of an arena. KEY serves the storing
 * and reserving tests as an arena in world test:store.
 */
package com.bralerex.battlepositions.battle;

import static net.minecraft.server.Main.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.battles.BattleSide;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

class BattleTest {
    private static final class_2338 ORIGIN = new class_2338(0, 64, 0);
    private static final BattlePositionStore.ArenaKey KEY = new BattlePositionStore.ArenaKey(
            class_2960.method_60655("test", "store"), ORIGIN, new class_2338(3, 64, 4));

    @Test
    void finderTakesTheOriginColumnBelowBeforeAboveThenRings() throws Exception {
        // This class has no BeforeAll, so the finder test boots the game itself before building a
        // world.
        Main.start();
        class_3218 world = new class_3218(class_2960.method_60655("test", "finder"));
        // Trainer marker: the column beats ring 1, and below beats above.
        place(world, "trainer_pokemon_position", 1, 64, 0);
        place(world, "trainer_pokemon_position", 0, 66, 0);
        place(world, "trainer_pokemon_position", 0, 62, 0);
        // Player marker: ring 1 at the edge of the vertical range beats ring 2 level with the origin.
        place(world, "player_pokemon_position", 2, 64, 0);
        place(world, "player_pokemon_position", 1, 70, 1);
        var blocks = PositionBlockFinder.findPositionBlocks(world, ORIGIN);
        // Found at (0, 62, 0): the origin column wins over the ring-1 marker at (1, 64, 0), and
        // two below wins over two above.
        assertEquals(new class_2338(0, 62, 0), blocks.trainerPokemonPos);
        assertEquals(new class_2338(1, 70, 1), blocks.playerPokemonPos);
        // No trainer stand marker was placed, so its field stays null.
        assertNull(blocks.trainerStandPos);

        // Without a player Pokémon marker, nothing is found, stands included.
        class_3218 incomplete = new class_3218(class_2960.method_60655("test", "incomplete"));
        place(incomplete, "trainer_pokemon_position", 0, 64, 5);
        place(incomplete, "trainer_stand_position", 0, 64, 8);
        blocks = PositionBlockFinder.findPositionBlocks(incomplete, ORIGIN);
        assertFalse(blocks.isValid());
        assertNull(blocks.trainerStandPos);
    }

    @Test
    void storeKeepsBlockCentresAtTheHeightOffsetAndTheDirectionBetweenThem() {
        UUID battle = UUID.randomUUID();
        BattleSide challenger = new BattleSide();
        BattleSide opponent = new BattleSide();
        BattlePositionStore.storeBattlePositions(battle, challenger, opponent, ORIGIN, new class_2338(3, 64, 4), 2, KEY);

        // A stored position is the block centre raised by the default height offset of 2: (0, 64,
        // 0) gives (0.5, 66.0, 0.5).
        assertEquals("(0.5, 66.0, 0.5)", BattlePositionStore.getPokemonPosition(battle, challenger).toString());
        assertEquals("(3.5, 66.0, 4.5)", BattlePositionStore.getPokemonPosition(battle, opponent).toString());
        // The direction runs from the challenger's block to the opponent's: (3, 0, 4) over its
        // length 5 gives (0.6, 0.0, 0.8).
        assertEquals("(0.6, 0.0, 0.8)", BattlePositionStore.getBattleDirection(battle).toString());
        // A side not stored for this battle gives null.
        assertNull(BattlePositionStore.getPokemonPosition(battle, new BattleSide()));
        BattlePositionStore.clearByBattleId(battle);
        assertNull(BattlePositionStore.getPokemonPosition(battle, challenger));
    }

    @Test
    void slotOffsetsSpreadPokemonAcrossTheBattleLine() {
        class_243 base = new class_243(10, 64, 10);
        class_243 east = new class_243(1, 0, 0);
        // A single slot stays on the base even with offset 3.0.
        assertEquals(base, BattlePositionStore.applySlotOffset(base, east, 1, 1, 3.0));
        String spread = "";
        for (int[] slotOf : new int[][] {{0, 2}, {1, 2}, {0, 3}, {1, 3}, {2, 3}}) {
            spread += BattlePositionStore.applySlotOffset(base, east, slotOf[0], slotOf[1], 3.0).field_1350 + " ";
        }
        // With offset 3 and the line running east, slots spread along z from 10: doubles put slot
        // 0 at 13 and slot 1 at 7; triples give 13, 10 and 7, the middle slot on the base.
        assertEquals("13.0 7.0 13.0 10.0 7.0 ", spread);
    }

    @Test
    void arenaIsRefusedToOthersUntilItsHolderReleasesIt() {
        UUID holder = UUID.randomUUID();
        UUID other = UUID.randomUUID();
        assertTrue(BattlePositionStore.tryReserveArena(KEY, holder));
        // The holder may reserve again without losing the arena; another id is refused.
        assertTrue(BattlePositionStore.tryReserveArena(KEY, holder));
        assertFalse(BattlePositionStore.tryReserveArena(KEY, other));
        BattlePositionStore.releaseArena(holder);
        assertTrue(BattlePositionStore.tryReserveArena(KEY, other));
        // Released so no other test finds KEY held.
        BattlePositionStore.releaseArena(other);
    }
}
