// Stand-in for Cobblemon's PokemonBattle: two sides, a format, a started flag and end handlers that run when it ends.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleSide;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final BattleFormat format;
    private final BattleSide side1;
    private final BattleSide side2;
    private final List<Function1<PokemonBattle, Unit>> onEndHandlers = new ArrayList<>();
    private boolean started;

    /** Each actor joins the battle with one active slot per Pokémon per side. */
    public PokemonBattle(BattleFormat format, BattleSide side1, BattleSide side2) {
        this.format = format;
        this.side1 = side1;
        this.side2 = side2;
        for (BattleSide side : List.of(side1, side2)) {
            for (BattleActor actor : side.getActors()) {
                actor.setBattle(this);
                for (int i = 0; i < format.getBattleType().getPokemonPerSide(); i++) {
                    actor.getActivePokemon().add(new ActiveBattlePokemon(actor, null));
                }
            }
        }
    }

    public UUID getBattleId() {
        return battleId;
    }

    public BattleFormat getFormat() {
        return format;
    }

    public BattleSide getSide1() {
        return side1;
    }

    public BattleSide getSide2() {
        return side2;
    }

    public boolean getStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public List<Function1<PokemonBattle, Unit>> getOnEndHandlers() {
        return onEndHandlers;
    }

    /** A PNX such as "p2b": the actor "p2" and its active slot b. */
    public Pair<BattleActor, ActiveBattlePokemon> getActorAndActiveSlotFromPNX(String pnx) {
        for (BattleSide side : List.of(side1, side2)) {
            for (BattleActor actor : side.getActors()) {
                if (pnx.startsWith(actor.getShowdownId())) {
                    return new Pair<>(actor, actor.getActivePokemon().get(pnx.charAt(2) - 'a'));
                }
            }
        }
        throw new IllegalArgumentException("No actor for " + pnx);
    }

    /**
     * Ending here only runs the end handlers, unlike Cobblemon, whose end also does the battle's
     * own wind-down, such as marking it ended.
     */
    public void end() {
        for (Function1<PokemonBattle, Unit> handler : List.copyOf(onEndHandlers)) {
            handler.invoke(this);
        }
    }
}
