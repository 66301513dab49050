/*
 * Marker block for where the trainer stands, searched only after both Pokémon markers are found.
 * Its settings match the player stand marker: strength 2.0, a sound group, method_22488 and
 * method_29292. It answers every outline query with one shared shape.
 */
package com.bralerex.battlepositions.block;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2498;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/** Position marker for where the trainer stands. */
public class TrainerStandPositionBlock extends class_2248 {

    /**
     * Built once and returned for every outline query.
     */
    private static final class_265 SHAPE = class_259.method_1077();

    public TrainerStandPositionBlock() {
        super(class_4970.class_2251.method_9637()
                .method_9632(2.0f)
                .method_9626(class_2498.field_11533)
                .method_22488()
                .method_29292());
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }
}
