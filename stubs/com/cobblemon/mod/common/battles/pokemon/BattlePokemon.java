// Stand-in for Cobblemon's BattlePokemon: a Pokémon as it takes part in a battle.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

public class BattlePokemon {
    private final Pokemon effectedPokemon;

    public BattlePokemon(Pokemon effectedPokemon) {
        this.effectedPokemon = effectedPokemon;
    }

    public Pokemon getEffectedPokemon() {
        return effectedPokemon;
    }

    public UUID getUuid() {
        return effectedPokemon.getUuid();
    }

    public PokemonEntity getEntity() {
        return effectedPokemon.getEntity();
    }
}
