/*
 * Marker block for the trainer's Pokémon. It uses the same strength, sound group and method_29292
 * as the other markers, but neither method_22488 nor a shape override.
 */
package com.bralerex.battlepositions.block;

import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_4970;

/** Position marker for the trainer's Pokémon. */
public class TrainerPokemonPositionBlock extends class_2248 {

    public TrainerPokemonPositionBlock() {
        super(class_4970.class_2251.method_9637()
                .method_9632(2.0f)
                .method_9626(class_2498.field_11533)
                .method_29292());
    }
}
