// Stand-in for the RCT API's Events: the battle end event type.
package com.gitlab.srcmc.rctapi.api.events;

import com.gitlab.srcmc.rctapi.api.battle.BattleState;

public final class Events {
    public static final EventType<BattleState> BATTLE_ENDED = new EventType<>();
}
