// Stand-in for Cobblemon's CobblemonEvents: the battle start event the mod subscribes to.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleStartedPostEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

public final class CobblemonEvents {
    public static final EventObservable<BattleStartedPostEvent> BATTLE_STARTED_POST = new EventObservable<>();
}
