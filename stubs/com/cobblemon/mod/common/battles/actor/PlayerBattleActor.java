// Stand-in for Cobblemon's PlayerBattleActor: a player's side of a battle.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;

import net.minecraft.class_3222;

public class PlayerBattleActor extends BattleActor implements EntityBackedBattleActor<class_3222> {
    private final class_3222 player;

    public PlayerBattleActor(String showdownId, class_3222 player, List<BattlePokemon> team) {
        super(showdownId, team);
        this.player = player;
    }

    /**
     * Returns the stored player; Cobblemon looks the player up by uuid, null once offline.
     */
    @Override
    public class_3222 getEntity() {
        return player;
    }
}
