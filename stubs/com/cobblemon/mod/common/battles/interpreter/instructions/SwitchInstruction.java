// Stand-in for Cobblemon's SwitchInstruction: fills the slot named by the message and, before the start, sends a
// Pokémon that has no entity yet out at the slot's send-out position (a new entity there).
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import kotlin.Pair;

public class SwitchInstruction {
    private final BattleMessage publicMessage;

    public SwitchInstruction(BattleMessage publicMessage) {
        this.publicMessage = publicMessage;
    }

    public BattleMessage getPublicMessage() {
        return publicMessage;
    }

    public void invoke(PokemonBattle battle) {
        Pair<String, String> pnxAndUuid = publicMessage.pnxAndUuid(0);
        BattlePokemon pokemon = publicMessage.battlePokemon(0, battle);
        if (pnxAndUuid == null || pokemon == null) {
            return;
        }
        ActiveBattlePokemon slot = battle.getActorAndActiveSlotFromPNX(pnxAndUuid.getFirst()).getSecond();
        slot.setBattlePokemon(pokemon);
        slot.setIllusion(publicMessage.battlePokemonFromOptional(battle, "is"));
        if (!battle.getStarted() && pokemon.getEntity() == null
                && slot.getActor() instanceof EntityBackedBattleActor<?> backed && backed.getEntity() != null) {
            new PokemonEntity(backed.getEntity().method_37908(), pokemon.getEffectedPokemon())
                    .method_33574(slot.getSendOutPosition());
        }
    }
}
