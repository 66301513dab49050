// Stand-in for the RCT API's TrainerEntityBattleActor: a trainer mob's side of a battle.
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;

import net.minecraft.class_1309;

public class TrainerEntityBattleActor extends BattleActor implements EntityBackedBattleActor<class_1309> {
    private final class_1309 trainer;

    public TrainerEntityBattleActor(String showdownId, class_1309 trainer, List<BattlePokemon> team) {
        super(showdownId, team);
        this.trainer = trainer;
    }

    @Override
    public class_1309 getEntity() {
        return trainer;
    }
}
