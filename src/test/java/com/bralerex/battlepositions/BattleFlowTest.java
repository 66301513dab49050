/*
 * Drives whole battles through the mod and checks the outcome in the world: where actors and their
 * Pokémon stand, the trainer's movement speed, and whether BattlePositionStore holds data or an
 * arena for a battle. The helpers build a world, a player with Eevee and Onix beside them, and,
 * for doubles, a trainer with Geodude and Zubat whose speed starts at 0.3; speed and positions
 * read the results back. BattlePositionStore is reached only through static calls, so what one
 * test stores outlives it, which is why several tests clear data, end their battles or release
 * arenas.
 */
package com.bralerex.battlepositions;

import static net.minecraft.server.Main.at;
import static net.minecraft.server.Main.begin;
import static net.minecraft.server.Main.place;
import static net.minecraft.server.Main.switchIn;
import static net.minecraft.server.Main.team;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralerex.battlepositions.battle.BattlePositionStore;
import com.bralerex.battlepositions.event.BattleStartHandler;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.battle.TrainerEntityBattleActor;
import com.gitlab.srcmc.rctapi.api.events.Events;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1324;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs through the agent-applied mixins: without them, no Pokémon moves onto a send-out position. */
class BattleFlowTest {

    @BeforeAll
    static void boot() throws Exception {
        Main.start();
    }

    /**
     * The name becomes the world's id in the test namespace, so a test gets a world of its own;
     * the RCT test builds its ArenaKey from the same id, test:rct.
     */
    private static class_3218 world(String name) {
        return new class_3218(class_2960.method_60655("test", name));
    }

    /** The player at (3.5, 65, 2.5) with two Pokémon out beside them, against the given opponent. */
    private static PokemonBattle battle(class_3218 world, BattleActor opponent) {
        List<BattlePokemon> team = team("Eevee", "Onix");
        // Both Pokémon start at (4.5, 65, 3.5), a block off the player in x and z, so a Pokémon
        // still there afterwards was never moved.
        team.forEach(pokemon -> at(new PokemonEntity(world, pokemon.getEffectedPokemon()), 4.5, 65, 3.5));
        return Main.battle(2, new PlayerBattleActor("p1", at(new class_3222(world), 3.5, 65, 2.5), team), opponent);
    }

    /** A doubles battle against a trainer at (5.5, 65, 12.5) whose speed is 0.3. */
    private static PokemonBattle doubles(class_3218 world) {
        class_1308 trainer = at(new class_1308(world), 5.5, 65, 12.5);
        // Base speed 0.3 is what the tests expect whenever the trainer is not held, and 0.0 while
        // a battle on the markers holds it.
        trainer.method_5996(class_5134.field_23719).method_6192(0.3);
        return battle(world, new TrainerEntityBattleActor("p2", trainer, team("Geodude", "Zubat")));
    }

    /**
     * Only doubles battles come here, whose side 2 actor is the entity-backed trainer; the live
     * attribute is returned, so the RCT test can also set it.
     */
    private static class_1324 speed(PokemonBattle battle) {
        return ((EntityBackedBattleActor<?>) battle.getSide2().getActors()[0]).getEntity()
                .method_5996(class_5134.field_23719);
    }

    /** Where each actor and each of its Pokémon stand. */
    private static String positions(PokemonBattle battle) {
        String positions = "";
        for (BattleSide side : List.of(battle.getSide1(), battle.getSide2())) {
            // No space goes before an actor's position, so the expected strings join the two sides
            // as ")("; each side lists its actor, then its Pokémon in team order.
            positions += ((EntityBackedBattleActor<?>) side.getActors()[0]).getEntity().method_19538();
            for (BattlePokemon pokemon : side.getActors()[0].getPokemonList()) {
                positions += " " + pokemon.getEntity().method_19538();
            }
        }
        return positions;
    }

    @Test
    void alreadyOutPokemonMovesOntoItsSendOutPositionBeforeTheStartOnly() {
        PokemonBattle battle = doubles(world("switch"));
        BattleActor player = battle.getSide1().getActors()[0];
        // Without markers, the stand-in's send-out position is where the player stands.
        switchIn(battle, player, 0, 0);
        // Starting the battle between the two switch-ins is the only difference between them:
        // Eevee moves onto the player's feet, while Onix, switched in afterwards, stays at its
        // spawn spot.
        battle.setStarted(true);
        switchIn(battle, player, 1, 1);
        assertEquals("(3.5, 65.0, 2.5)", player.getPokemonList().get(0).getEntity().method_19538().toString());
        assertEquals("(4.5, 65.0, 3.5)", player.getPokemonList().get(1).getEntity().method_19538().toString());
    }

    @Test
    void wildPokemonAndPokemonInABeamStayWhereTheyAre() {
        class_3218 world = world("switch-wild");
        BattlePokemon wild = team("Zubat").get(0);
        at(new PokemonEntity(world, wild.getEffectedPokemon()), 0, 64, 0);
        PokemonBattle battle = battle(world, new PokemonBattleActor("p2", wild));
        List<BattlePokemon> team = battle.getSide1().getActors()[0].getPokemonList();
        team.get(0).getEntity().setBeamMode(1);
        // Marker positions for both sides, so each slot's send-out position lies away from the Pokémon.
        BattlePositionStore.storeBattlePositions(battle.getBattleId(), battle.getSide1(), battle.getSide2(),
                new class_2338(5, 64, 5), new class_2338(5, 64, 9), 1, null);

        // With one Pokémon per side and the default height offset of 2, side 1's send-out position
        // would be (5.5, 66.0, 5.5) and side 2's (5.5, 66.0, 9.5), so a moved Pokémon would show.
        switchIn(battle, battle.getSide2().getActors()[0], 0, 0);
        switchIn(battle, battle.getSide1().getActors()[0], 0, 0);
        assertEquals("(0.0, 64.0, 0.0)", wild.getEntity().method_19538().toString());
        assertEquals("(4.5, 65.0, 3.5)", team.get(0).getEntity().method_19538().toString());
        // These positions were stored by hand and the battle never ends, so no end handler runs to
        // remove them.
        BattlePositionStore.clearByBattleId(battle.getBattleId());
    }

    @Test
    void doublesBattleIsPlacedOnTheMarkersAndUndoneAtItsEnd() {
        class_3218 world = world("arena");
        place(world, "player_stand_position", 0, 64, 0);
        place(world, "player_pokemon_position", 0, 64, 4);
        place(world, "trainer_pokemon_position", 0, 64, 10);
        place(world, "trainer_stand_position", 0, 64, 14);
        PokemonBattle battle = doubles(world);
        // Actors land on the stand block centres one block up; each Pokémon marker centre is
        // raised by 2, as (0.5, 66.0, 4.5), then shifted 2.0 in x, slot a to -1.5 and slot b to
        // 2.5 on both sides, which share one battle direction.
        begin(battle, 2);

        // On the stand blocks, and each side's two Pokémon 2.0 to either side of the battle line (along z).
        assertEquals("(0.5, 65.0, 0.5) (-1.5, 66.0, 4.5) (2.5, 66.0, 4.5)(0.5, 65.0, 14.5) (-1.5, 66.0, 10.5)"
                + " (2.5, 66.0, 10.5)", positions(battle));
        assertEquals(0.0, speed(battle).method_6201());

        // A second battle at the held arena keeps Cobblemon's placement (here: each actor's feet), frozen by none.
        PokemonBattle second = doubles(world);
        begin(second, 2);
        assertEquals("(3.5, 65.0, 2.5) (3.5, 65.0, 2.5) (3.5, 65.0, 2.5)(5.5, 65.0, 12.5) (5.5, 65.0, 12.5)"
                + " (5.5, 65.0, 12.5)", positions(second));
        // The second trainer keeps 0.3 while the first is still at 0.0, so a battle given no
        // positions is not frozen either.
        assertEquals(0.3, speed(second).method_6201());

        // Ending the first battle undoes it all: speed back to 0.3, its data gone, and the arena
        // free, which the third battle proves by getting data.
        battle.end();
        assertEquals(0.3, speed(battle).method_6201());
        assertFalse(BattlePositionStore.hasPositionDataForBattle(battle.getBattleId()));
        PokemonBattle third = doubles(world);
        begin(third, 2);
        assertTrue(BattlePositionStore.hasPositionDataForBattle(third.getBattleId()));
        third.end();
    }

    @Test
    void battleWithNoMarkersInRangeIsLeftAlone() {
        class_3218 world = world("open-field");
        // Only the two required markers are placed, at z 60 and 66, past the default 48-block
        // radius from the player at z 2.5.
        place(world, "player_pokemon_position", 0, 64, 60);
        place(world, "trainer_pokemon_position", 0, 64, 66);
        PokemonBattle battle = doubles(world);
        begin(battle, 2);
        assertFalse(BattlePositionStore.hasPositionDataForBattle(battle.getBattleId()));
        assertEquals(0.3, speed(battle).method_6201());
    }

    @Test
    void rctBattleEndedRestoresTheTrainerAndReleasesTheArenaOnce() {
        PokemonBattle battle = doubles(world("rct"));
        var key = new BattlePositionStore.ArenaKey(class_2960.method_60655("test", "rct"), new class_2338(0, 0, 0),
                new class_2338(0, 0, 5));
        // The reservation and the trainer lock are set up directly, without begin, so only the RCT
        // end event below can undo them.
        BattlePositionStore.tryReserveArena(key, battle.getBattleId());
        BattleStartHandler.lockTrainerMovement(battle.getBattleId(),
                (class_1308) ((EntityBackedBattleActor<?>) battle.getSide2().getActors()[0]).getEntity());

        var context = RCTApi.getInstance("").getEventContext();
        context.fire(Events.BATTLE_ENDED.create(new BattleState(battle)));
        assertEquals(0.3, speed(battle).method_6201());
        UUID next = UUID.randomUUID();
        // A fresh id can take the arena only because the end event released it.
        assertTrue(BattlePositionStore.tryReserveArena(key, next));

        // A second end for the same battle finds nothing left: the trainer's new speed and the new holder stay.
        speed(battle).method_6192(0.5);
        context.fire(Events.BATTLE_ENDED.create(new BattleState(battle)));
        assertEquals(0.5, speed(battle).method_6201());
        // The battle cannot retake the arena now held by next, so the repeated event released
        // nothing.
        assertFalse(BattlePositionStore.tryReserveArena(key, battle.getBattleId()));
        BattlePositionStore.releaseArena(next);
    }
}
