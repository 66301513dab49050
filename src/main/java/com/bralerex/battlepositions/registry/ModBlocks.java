/*
 * Creates one instance of each of the four position block classes as shared constants. When
 * register() is called, it hands each one to class_2378.method_10230 together with
 * class_7923.field_41175 and an id that class_2960.method_60655 builds from
 * "cobblemonbattlepositions" and a per-block name. ModItems builds its entries from these same
 * constants and reuses the same name strings.
 */
package com.bralerex.battlepositions.registry;

import com.bralerex.battlepositions.CobblemonBattlePositions;
import com.bralerex.battlepositions.block.PlayerPokemonPositionBlock;
import com.bralerex.battlepositions.block.PlayerStandPositionBlock;
import com.bralerex.battlepositions.block.TrainerPokemonPositionBlock;
import com.bralerex.battlepositions.block.TrainerStandPositionBlock;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlocks {

    /**
     * The instances exist as soon as this class is loaded, before register() runs, because
     * ModItems reads them during its own static initialisation.
     */
    public static final class_2248 TRAINER_POKEMON_POSITION = new TrainerPokemonPositionBlock();
    public static final class_2248 PLAYER_POKEMON_POSITION = new PlayerPokemonPositionBlock();
    public static final class_2248 TRAINER_STAND_POSITION = new TrainerStandPositionBlock();
    public static final class_2248 PLAYER_STAND_POSITION = new PlayerStandPositionBlock();

    public static void register() {
        // Each call pairs one constant with its own name string, so adding a block means adding
        // both a field and a matching call here.
        class_2378.method_10230(class_7923.field_41175,
                class_2960.method_60655("cobblemonbattlepositions", "trainer_pokemon_position"),
                TRAINER_POKEMON_POSITION);

        class_2378.method_10230(class_7923.field_41175,
                class_2960.method_60655("cobblemonbattlepositions", "player_pokemon_position"),
                PLAYER_POKEMON_POSITION);

        class_2378.method_10230(class_7923.field_41175,
                class_2960.method_60655("cobblemonbattlepositions", "trainer_stand_position"),
                TRAINER_STAND_POSITION);

        class_2378.method_10230(class_7923.field_41175,
                class_2960.method_60655("cobblemonbattlepositions", "player_stand_position"),
                PLAYER_STAND_POSITION);

        // This is reached only after all four calls complete without throwing.
        CobblemonBattlePositions.LOGGER.info("Position blocks registered");
    }
}
