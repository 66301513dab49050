// Stand-in for the dedicated server's start: plays the host (Fabric Loader, Minecraft, Cobblemon and the RCT mod) for
// one battle at an arena of the four markers. Its argument is the number of Pokémon per side (1, 2 or 3; default 2).
// The tests play the host through the same calls.
package net.minecraft.server;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleStartedPostEvent;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.interpreter.instructions.SwitchInstruction;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.battle.TrainerEntityBattleActor;
import com.gitlab.srcmc.rctapi.api.events.Events;
import com.bralerex.battlepositions.battle.BattlePositionStore;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class Main {
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static boolean started;

    public static void main(String[] args) throws Exception {
        // Each team holds three Pokémon, so a count above 3 makes the subList calls below throw
        // IndexOutOfBoundsException.
        int perSide = args.length > 0 ? Integer.parseInt(args[0]) : 2;
        start();
        class_3218 world = new class_3218(class_2960.method_60655("minecraft", "overworld"));
        String[] markers = {"player_stand_position", "player_pokemon_position", "trainer_pokemon_position",
            "trainer_stand_position"};
        // All markers stand on the line x 0, y 64, with the player at z 2.5 between the first two
        // and the trainer at z 12.5 between the last two.
        int[] markerZ = {0, 4, 10, 14};
        for (int i = 0; i < markers.length; i++) {
            place(world, markers[i], 0, 64, markerZ[i]);
            System.out.println("Placed " + markers[i] + " at 0 64 " + markerZ[i]);
        }
        class_3222 player = at(new class_3222(world), 3.5, 65, 2.5);
        class_1308 trainer = at(new class_1308(world), 5.5, 65, 12.5);
        List<BattlePokemon> playerTeam = team("Pikachu", "Eevee", "Bulbasaur");
        for (BattlePokemon pokemon : playerTeam.subList(0, perSide)) {
            // The player's Pokémon are already out, beside the player.
            at(new PokemonEntity(world, pokemon.getEffectedPokemon()), 4.5, 65, 3.5);
        }
        PokemonBattle battle = battle(perSide, new PlayerBattleActor("p1", player, playerTeam),
                new TrainerEntityBattleActor("p2", trainer, team("Geodude", "Onix", "Zubat")));
        begin(battle, perSide);

        System.out.println("Battle " + battle.getBattleId() + ", " + perSide + " per side");
        System.out.println("Player stands at " + player.method_19538());
        System.out.println("Trainer stands at " + trainer.method_19538());
        for (BattleSide side : List.of(battle.getSide1(), battle.getSide2())) {
            for (BattlePokemon pokemon : side.getActors()[0].getPokemonList().subList(0, perSide)) {
                System.out.println(pokemon.getEffectedPokemon().getSpecies().getName() + " stands at "
                        + pokemon.getEntity().method_19538());
            }
        }
        System.out.println("Trainer speed during battle: " + trainer.method_5996(class_5134.field_23719).method_6201());

        battle.end();
        // The mod's listeners react to RCT's battle-ended event, so it is fired directly, and the
        // two lines below read the speed and stored data only after it.
        RCTApi.getInstance("").getEventContext().fire(Events.BATTLE_ENDED.create(new BattleState(battle)));
        System.out.println("Trainer speed after battle: " + trainer.method_5996(class_5134.field_23719).method_6201());
        System.out.println("Position data held after battle: "
                + BattlePositionStore.hasPositionDataForBattle(battle.getBattleId()));
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(SERVER);
    }

    /** Boots the mod through the loader stand-in and starts the server, once. */
    public static synchronized void start() throws Exception {
        // Tests and main both call this, and the flag keeps a second call from booting the mod or
        // firing the start event again.
        if (!started) {
            started = true;
            StandInLoader.boot();
            ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(SERVER);
        }
    }

    /** Places the block registered under cobblemonbattlepositions:path. */
    public static void place(class_3218 world, String path, int x, int y, int z) {
        world.method_8501(new class_2338(x, y, z), class_7923.field_41175
                .method_10223(class_2960.method_60655("cobblemonbattlepositions", path)).method_9564());
    }

    public static <T extends class_1297> T at(T entity, double x, double y, double z) {
        entity.method_5859(x, y, z);
        return entity;
    }

    public static List<BattlePokemon> team(String... species) {
        List<BattlePokemon> team = new ArrayList<>();
        for (String name : species) {
            team.add(new BattlePokemon(new Pokemon(new Species(name))));
        }
        return team;
    }

    public static PokemonBattle battle(int perSide, BattleActor challenger, BattleActor opponent) {
        return new PokemonBattle(new BattleFormat(() -> perSide), new BattleSide(challenger), new BattleSide(opponent));
    }

    /** Cobblemon's start: the start event, each actor's first Pokémon switched into its slots, then started. */
    public static void begin(PokemonBattle battle, int perSide) {
        CobblemonEvents.BATTLE_STARTED_POST.emit(new BattleStartedPostEvent(battle));
        for (int slot = 0; slot < perSide; slot++) {
            switchIn(battle, battle.getSide1().getActors()[0], slot, slot);
            switchIn(battle, battle.getSide2().getActors()[0], slot, slot);
        }
        battle.setStarted(true);
    }

    public static void switchIn(PokemonBattle battle, BattleActor actor, int slot, int teamIndex) {
        BattlePokemon pokemon = actor.getPokemonList().get(teamIndex);
        // This builds the Showdown position id, for example "p1a" for actor p1 in slot 0 and "p1b"
        // for slot 1.
        String pnx = actor.getShowdownId() + (char) ('a' + slot);
        new SwitchInstruction(new BattleMessage("|switch|" + pnx + ": " + pokemon.getUuid())).invoke(battle);
    }
}
