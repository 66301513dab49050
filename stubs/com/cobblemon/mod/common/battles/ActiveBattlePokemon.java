// Stand-in for Cobblemon's ActiveBattlePokemon: one active slot of an actor. Its send-out position here is plainly
// where the actor's entity stands; Cobblemon's own geometry is not rebuilt.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import net.minecraft.class_243;

public class ActiveBattlePokemon {
    private final BattleActor actor;
    private final PokemonBattle battle;
    private BattlePokemon battlePokemon;
    private BattlePokemon illusion;

    public ActiveBattlePokemon(BattleActor actor, BattlePokemon battlePokemon) {
        this.actor = actor;
        this.battle = actor.getBattle();
        this.battlePokemon = battlePokemon;
    }

    public BattleActor getActor() {
        return actor;
    }

    public PokemonBattle getBattle() {
        return battle;
    }

    public BattleSide getSide() {
        return actor.getSide();
    }

    public String getPNX() {
        return actor.getShowdownId() + (char) ('a' + actor.getActivePokemon().indexOf(this));
    }

    public void setBattlePokemon(BattlePokemon battlePokemon) {
        this.battlePokemon = battlePokemon;
    }

    public void setIllusion(BattlePokemon illusion) {
        this.illusion = illusion;
    }

    public class_243 getSendOutPosition() {
        if (actor instanceof EntityBackedBattleActor<?> backed && backed.getEntity() != null) {
            return backed.getEntity().method_19538();
        }
        return null;
    }
}
