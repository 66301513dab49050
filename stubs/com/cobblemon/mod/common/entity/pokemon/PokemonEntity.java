// Stand-in for Cobblemon's PokemonEntity: a mob that is out as its Pokémon, with a beam mode (0 when no send-out or
// recall beam is playing). Hitbox adjustment of the send-out position is not rebuilt.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class PokemonEntity extends class_1308 {
    private int beamMode;

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(world);
        pokemon.setEntity(this);
    }

    public int getBeamMode() {
        return beamMode;
    }

    public void setBeamMode(int beamMode) {
        this.beamMode = beamMode;
    }

    public class_243 getAdjustedSendoutPosition(class_243 pos) {
        return pos;
    }
}
