/*
 * Builds one class_1761 through FabricItemGroup.builder(), using ModItems constants for both its
 * icon and its four entries. register() then hands it to class_2378.method_10230 with
 * class_7923.field_44687 under the "battle_positions" name.
 */
package com.bralerex.battlepositions.registry;

import com.bralerex.battlepositions.CobblemonBattlePositions;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModCreativeTabs {

    /**
     * This is built when the class loads, which also loads ModItems and, through it, ModBlocks.
     * The two lambdas are only stored here and run when they are later called.
     */
    public static final class_1761 BATTLE_POSITIONS_TAB = FabricItemGroup.builder()
            .method_47320(() -> new class_1799(ModItems.TRAINER_POKEMON_POSITION))
            .method_47321(class_2561.method_43471("itemGroup.cobblemonbattlepositions"))
            .method_47317((context, entries) -> {
                // Entries are added in this order, with the two required items first and the two
                // optional ones after.
                entries.method_45421(ModItems.TRAINER_POKEMON_POSITION);
                entries.method_45421(ModItems.PLAYER_POKEMON_POSITION);
                entries.method_45421(ModItems.TRAINER_STAND_POSITION);
                entries.method_45421(ModItems.PLAYER_STAND_POSITION);
            })
            .method_47324();

    public static void register() {
        class_2378.method_10230(class_7923.field_44687,
                class_2960.method_60655("cobblemonbattlepositions", "battle_positions"),
                BATTLE_POSITIONS_TAB);
        CobblemonBattlePositions.LOGGER.info("Creative tab registered");
    }
}
