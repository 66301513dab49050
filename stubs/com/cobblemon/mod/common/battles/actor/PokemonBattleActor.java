// Stand-in for Cobblemon's PokemonBattleActor: a wild Pokémon fighting for itself, backed by its own entity.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

public class PokemonBattleActor extends BattleActor implements EntityBackedBattleActor<PokemonEntity> {
    private final BattlePokemon pokemon;

    public PokemonBattleActor(String showdownId, BattlePokemon pokemon) {
        super(showdownId, List.of(pokemon));
        this.pokemon = pokemon;
    }

    @Override
    public PokemonEntity getEntity() {
        return pokemon.getEntity();
    }
}
