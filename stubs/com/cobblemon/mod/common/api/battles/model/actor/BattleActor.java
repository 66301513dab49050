// Stand-in for Cobblemon's BattleActor: a showdown id such as "p1", its Pokémon and its active slots.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.List;

public abstract class BattleActor {
    private final String showdownId;
    private final List<BattlePokemon> pokemonList;
    private final List<ActiveBattlePokemon> activePokemon = new ArrayList<>();
    private PokemonBattle battle;

    protected BattleActor(String showdownId, List<BattlePokemon> pokemonList) {
        this.showdownId = showdownId;
        this.pokemonList = pokemonList;
    }

    public String getShowdownId() {
        return showdownId;
    }

    public List<BattlePokemon> getPokemonList() {
        return pokemonList;
    }

    public List<ActiveBattlePokemon> getActivePokemon() {
        return activePokemon;
    }

    public PokemonBattle getBattle() {
        return battle;
    }

    public void setBattle(PokemonBattle battle) {
        this.battle = battle;
    }

    public BattleSide getSide() {
        return List.of(battle.getSide1().getActors()).contains(this) ? battle.getSide1() : battle.getSide2();
    }
}
