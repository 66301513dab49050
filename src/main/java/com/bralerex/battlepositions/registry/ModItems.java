/*
 * Wraps each of the four ModBlocks constants in a class_1747 whose method_7851 override adds two
 * tooltip lines. The first is a fixed description and the second is a "Required" or "Optional"
 * label in a per-item class_124 style. register() passes each item to class_2378.method_10230 with
 * class_7923.field_41178, using the same name strings as ModBlocks.
 */
package com.bralerex.battlepositions.registry;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModItems {

    // Required items
    public static final class_1792 TRAINER_POKEMON_POSITION = createBlockItem(
            ModBlocks.TRAINER_POKEMON_POSITION,
            "Where opponent's Pokemon spawns",
            class_124.field_1061,
            true // required
    );

    public static final class_1792 PLAYER_POKEMON_POSITION = createBlockItem(
            ModBlocks.PLAYER_POKEMON_POSITION,
            "Where your Pokemon spawns",
            class_124.field_1078,
            true // required
    );

    // Optional items
    public static final class_1792 TRAINER_STAND_POSITION = createBlockItem(
            ModBlocks.TRAINER_STAND_POSITION,
            "Where trainer teleports (optional)",
            class_124.field_1065,
            false // optional
    );

    public static final class_1792 PLAYER_STAND_POSITION = createBlockItem(
            ModBlocks.PLAYER_STAND_POSITION,
            "Where you teleport (optional)",
            class_124.field_1075,
            false // optional
    );

    /**
     * The required flag only chooses the label text and changes nothing else about the item. Each
     * call creates a new anonymous subclass instance that captures description, color and
     * required. For example, PLAYER_STAND_POSITION adds "Where you teleport (optional)" and then
     * "Optional" styled with class_124.field_1075.
     */
    private static class_1792 createBlockItem(class_2248 block, String description, class_124 color, boolean required) {
        return new class_1747(block, new class_1792.class_1793()) {
            @Override
            public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                    class_1836 type) {
                // The description line always comes first and always uses class_124.field_1080,
                // whatever color was passed in.
                tooltip.add(class_2561.method_43470(description).method_27692(class_124.field_1080));
                // Only this second line uses color, so the colour argument is what distinguishes
                // the four items' labels.
                tooltip.add(class_2561.method_43470(required ? "Required" : "Optional").method_27692(color));
            }
        };
    }

    /**
     * The name strings match those in ModBlocks.register, but here they are paired with
     * class_7923.field_41178 instead of field_41175.
     */
    public static void register() {
        class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60655("cobblemonbattlepositions", "trainer_pokemon_position"),
                TRAINER_POKEMON_POSITION);

        class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60655("cobblemonbattlepositions", "player_pokemon_position"),
                PLAYER_POKEMON_POSITION);

        class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60655("cobblemonbattlepositions", "trainer_stand_position"),
                TRAINER_STAND_POSITION);

        class_2378.method_10230(class_7923.field_41178,
                class_2960.method_60655("cobblemonbattlepositions", "player_stand_position"),
                PLAYER_STAND_POSITION);
    }
}
