/*
 * Moves a battle's two lead entities onto marker blocks near the challenger when a Cobblemon
 * battle starts, and undoes its own changes when the battle ends. register() hooks three events:
 * battle start, server start (an end handler on every RCT API instance) and server stop (clearing
 * BattlePositionStore). On start, onBattleStarted finds the markers, reserves the arena, stores
 * the positions, teleports both sides, freezes a trainer mob and attaches a Cobblemon end handler.
 * Both end paths meet in handleBattleEnded, which restores the frozen speed and clears the stored
 * battle. The trainer map and the handler set are shared state keyed by battle UUID.
 */
package com.bralerex.battlepositions.event;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.EntityBackedBattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.gitlab.srcmc.rctapi.api.RCTApi;
import com.gitlab.srcmc.rctapi.api.battle.BattleState;
import com.gitlab.srcmc.rctapi.api.events.Events;
import com.bralerex.battlepositions.CobblemonBattlePositions;
import com.bralerex.battlepositions.battle.BattlePositionStore;
import com.bralerex.battlepositions.battle.PositionBlockFinder;
import com.bralerex.battlepositions.config.BattlePositionsConfig;
import com.bralerex.battlepositions.util.BattlePositionsLog;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

public class BattleStartHandler {
    
    // Track trainer movement locks
    private static final Map<UUID, TrainerData> trackedTrainers = new ConcurrentHashMap<>();
    /**
     * Holds the battle IDs that already carry a Cobblemon end handler, so at most one is attached
     * per battle; entries are removed in handleBattleEnded. The map above pairs each battle with
     * the trainer it froze.
     */
    private static final Set<UUID> registeredCobblemonHandlers = ConcurrentHashMap.newKeySet();
    
    public static void register() {
        // RCT end handlers are attached once the server has started, and only to the instances
        // RCTApi returns at that moment.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            if (BattlePositionsConfig.get().isDebugLogging()) {
                CobblemonBattlePositions.LOGGER.info("Server started - registering RCT API battle handlers...");
            }
            
            try {
                // Capture number of instances registered for diagnostic logging
                final int[] count = {0};

                // Iterate all RCT API instances and register handlers on each.
                RCTApi.getInstances().forEach(entry -> {
                    String instanceId = entry.getKey();
                    RCTApi api = entry.getValue();
                    api.getEventContext().register(
                        Events.BATTLE_ENDED,
                        battleEvent -> {
                            if (BattlePositionsConfig.get().isDebugLogging()) {
                                CobblemonBattlePositions.LOGGER.info("[BattlePositions] BATTLE_ENDED event received!");
                            }

                            // The event payload type is `Event<BattleState>`; extract the BattleState
                            BattleState battleState = battleEvent.getValue();
                            // An event with no battle state is ignored.
                            if (battleState != null) {
                                onBattleEnded(battleState);
                            }
                        });


                    // An instance with an empty ID is logged as DEFAULT.
                    if (BattlePositionsConfig.get().isDebugLogging()) {
                        CobblemonBattlePositions.LOGGER.info(
                                "Registered BATTLE_ENDED handler for RCT instance: '{}'",
                                instanceId.isEmpty() ? "DEFAULT" : instanceId);
                    }

                    count[0]++;
                });


                if (count[0] > 0) {
                    if (BattlePositionsConfig.get().isDebugLogging()) {
                        CobblemonBattlePositions.LOGGER.info("RCT API battle handlers registered ({} instance(s))", count[0]);
                    }
                } else {
                    // With no instances there is no RCT end path; battles placed by
                    // onBattleStarted still get the Cobblemon end handler.
                    CobblemonBattlePositions.LOGGER.error("RCT API returned 0 instances - battle cleanup will NOT work!");
                }

            } catch (Exception e) {
                CobblemonBattlePositions.LOGGER.error("Failed to register RCT API handlers: {}", e.getMessage(), e);
            }
        });

        // subscribe expects a Kotlin function, hence the Unit return.
        CobblemonEvents.BATTLE_STARTED_POST.subscribe(Priority.NORMAL, event -> {
            onBattleStarted(event.getBattle());
            return kotlin.Unit.INSTANCE;
        });
        // Empties the position store when the server stops.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> BattlePositionStore.clearAll());
    }

    /**
     * Places a battle on the markers nearest the challenger (side 1). Without a challenger entity,
     * usable markers or a free arena, the battle keeps Cobblemon's own placement.
     */
    private static void onBattleStarted(PokemonBattle battle) {
        // Only the first entity-backed actor of each side is used, so in a battle with several
        // actors per side the others are not moved.
        EntityBackedBattleActor<?> challengerActor = firstEntityActor(battle.getSide1());
        EntityBackedBattleActor<?> opponentActor = firstEntityActor(battle.getSide2());
        class_1309 challenger = challengerActor == null ? null : challengerActor.getEntity();
        class_1309 opponent = opponentActor == null ? null : opponentActor.getEntity();
        // The challenger anchors the marker search, so without one nothing happens; a null
        // opponent is tolerated because teleportOntoBlock skips nulls.
        if (challenger == null) {
            return;
        }

        // The markers are searched around the challenger's block position in the challenger's own
        // world.
        class_3218 world = (class_3218) challenger.method_37908();
        PositionBlockFinder.PositionBlockSet blocks =
            PositionBlockFinder.findPositionBlocks(world, challenger.method_24515());
        if (blocks == null || !blocks.isValid()) {
            return;
        }

        UUID battleUUID = battle.getBattleId();
        // An arena is identified by the dimension plus the two Pokémon marker positions, so a
        // second battle on the same markers maps to the same key.
        BattlePositionStore.ArenaKey arenaKey = new BattlePositionStore.ArenaKey(
            world.method_27983().method_29177(), blocks.playerPokemonPos, blocks.trainerPokemonPos);
        // If another battle holds the arena, nothing is stored, moved or frozen.
        if (!BattlePositionStore.tryReserveArena(arenaKey, battleUUID)) {
            BattlePositionsLog.info(BattlePositionsLog.Category.COMBAT,
                "Arena {} is busy, battle {} keeps its default positions", arenaKey, battleUUID);
            return;
        }

        // Positions are stored with the number of Pokémon per side, for example 2 in a doubles
        // format, before anyone is moved.
        BattlePositionStore.storeBattlePositions(battleUUID, battle.getSide1(), battle.getSide2(),
            blocks.playerPokemonPos, blocks.trainerPokemonPos,
            battle.getFormat().getBattleType().getPokemonPerSide(), arenaKey);

        teleportOntoBlock(challenger, blocks.playerStandPos);
        teleportOntoBlock(opponent, blocks.trainerStandPos);

        // Wild Pokémon are not frozen; a trainer mob is.
        if (opponent instanceof class_1308 trainer && !(opponentActor instanceof PokemonBattleActor)) {
            lockTrainerMovement(battleUUID, trainer);
        }
        // Attaching the Cobblemon end handler gives every placed battle a cleanup path even when
        // no RCT event arrives.
        registerCobblemonBattleEnd(battle);

        if (BattlePositionsConfig.get().isDebugLogging()) {
            CobblemonBattlePositions.LOGGER.info("[BattlePositions] Battle {} placed at arena {}", battleUUID, arenaKey);
        }
    }

    /**
     * Returns null when a side has no entity-backed actor.
     */
    private static EntityBackedBattleActor<?> firstEntityActor(BattleSide side) {
        for (BattleActor actor : side.getActors()) {
            if (actor instanceof EntityBackedBattleActor<?> entityActor) {
                return entityActor;
            }
        }
        return null;
    }

    /** Stands the entity on top of the block, centred in x and z. */
    private static void teleportOntoBlock(class_1309 entity, class_2338 pos) {
        if (entity != null && pos != null) {
            // For example, a block at (10, 64, -3) puts the entity at (10.5, 65, -2.5).
            entity.method_5859(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5);
        }
    }
    
    /**
     * Locks a trainer's movement by setting their movement speed to 0.
     * This prevents trainers from walking away during battles.
     */
    public static void lockTrainerMovement(UUID battleUUID, class_1308 trainer) {
        net.minecraft.class_1324 speedAttribute = trainer.method_5996(net.minecraft.class_5134.field_23719);
        // Without a speed attribute nothing is tracked or changed, so the end handler later finds
        // no data. Otherwise the current value from method_6201 is saved under the battle ID
        // before the speed is set to 0.
        if (speedAttribute != null) {
            // Store original speed
            double originalSpeed = speedAttribute.method_6201();
            
            // Track this trainer with their original speed
            trackedTrainers.put(battleUUID, new TrainerData(trainer, originalSpeed));
            
            // Set speed to 0 to freeze them
            speedAttribute.method_6192(0.0);
            
        if (BattlePositionsConfig.get().isDebugLogging()) {
            CobblemonBattlePositions.LOGGER.info(
                "[BattlePositions] Locked trainer movement for battle {} (original speed: {})",
                battleUUID,
                originalSpeed
            );
        }
        }
    }

    public static void registerCobblemonBattleEnd(PokemonBattle battle) {
        if (battle == null) {
            return;
        }
        UUID battleUUID = battle.getBattleId();
        // Set.add returns false for an ID already present, so repeated calls for the same battle
        // add no second handler.
        if (!registeredCobblemonHandlers.add(battleUUID)) {
            return;
        }

        // The handler takes the ID from the battle it is given when it ends, not from the captured
        // one.
        kotlin.jvm.functions.Function1<PokemonBattle, kotlin.Unit> handler =
            (PokemonBattle endedBattle) -> {
                handleBattleEnded(endedBattle.getBattleId(), "Cobblemon");
                return kotlin.Unit.INSTANCE;
            };

        battle.getOnEndHandlers().add(handler);
    }
    
    /**
     * Called when an RCT API battle ends
     */
    private static void onBattleEnded(BattleState battleState) {
        try {
            // Exceptions are caught here so a failure is logged rather than thrown back into the
            // RCT event dispatch.
            UUID battleUUID = battleState.getBattle().getBattleId();
            
            if (BattlePositionsConfig.get().isDebugLogging()) {
                CobblemonBattlePositions.LOGGER.info("[BattlePositions] Processing battle end for battle {}", battleUUID);
            }
            
            handleBattleEnded(battleUUID, "RCT");
        } catch (Exception e) {
            CobblemonBattlePositions.LOGGER.error("[BattlePositions] Error in battle end handler: {}", e.getMessage(), e);
        }
    }

    /**
     * RCT and Cobblemon may both report the end of one battle; because remove() hands out the
     * trainer data only once, the speed is restored at most once.
     */
    private static void handleBattleEnded(UUID battleUUID, String source) {
        try {
            // Restore trainer movement
            TrainerData data = trackedTrainers.remove(battleUUID);
            if (data != null) {
                if (BattlePositionsConfig.get().isDebugLogging()) {
                    CobblemonBattlePositions.LOGGER.info("[BattlePositions] Found tracked trainer data for battle {}", battleUUID);
                }
                
                // If the trainer is gone or dead its speed is not restored, but the data has
                // already been removed, so nothing is left behind in the map.
                if (data.entity != null && data.entity.method_5805()) {
                    // Restore to original speed
                    if (data.entity instanceof class_1308 mob) {
                        net.minecraft.class_1324 speedAttribute =
                            mob.method_5996(net.minecraft.class_5134.field_23719);
                        if (speedAttribute != null) {
                            speedAttribute.method_6192(data.originalSpeed);
                            if (BattlePositionsConfig.get().isDebugLogging()) {
                                CobblemonBattlePositions.LOGGER.info(
                                    "[BattlePositions] Battle ended - trainer movement restored (speed: {})",
                                    data.originalSpeed
                                );
                            }
                        }
                    }
                } else {
                    if (BattlePositionsConfig.get().isDebugLogging()) {
                        CobblemonBattlePositions.LOGGER.info("[BattlePositions] Trainer entity null or dead, skipping movement restore");
                    }
                }
            } else {
                if (BattlePositionsConfig.get().isDebugLogging()) {
                    CobblemonBattlePositions.LOGGER.info("[BattlePositions] No tracked trainer data for battle {} (this is normal if movement wasn't locked)", battleUUID);
                }
            }
            
            // Clear battle positions
            BattlePositionStore.clearByBattleId(battleUUID);
            // Removing the ID keeps the set from growing with finished battles.
            registeredCobblemonHandlers.remove(battleUUID);
            
            if (BattlePositionsConfig.get().isDebugLogging()) {
                CobblemonBattlePositions.LOGGER.info("[BattlePositions] Cleared position store for battle {} (source: {})", battleUUID, source);
            }
            
        } catch (Exception e) {
            CobblemonBattlePositions.LOGGER.error("[BattlePositions] Error while cleaning up battle {}: {}", battleUUID, e.getMessage(), e);
        }
    }
    
    /**
     * Stores trainer data for movement restoration
     */
    private static class TrainerData {
        /**
         * Keeps a reference to the frozen entity so it can be checked for being alive when the
         * battle ends.
         */
        final class_1309 entity;
        final double originalSpeed;
        
        TrainerData(class_1309 entity, double originalSpeed) {
            this.entity = entity;
            this.originalSpeed = originalSpeed;
        }
    }
}
