/*
 * Runs at the start of Cobblemon's SwitchInstruction.invoke to handle a switch message that
 * arrives before the battle is marked started, when the Pokémon's entity already exists in the
 * world. It resolves the slot from the message's position ID and binds the battle Pokémon and its
 * illusion to that slot. It then moves the entity to the slot's send-out position and sets its
 * velocity, logging when the position changed. Wild-actor switches, missing data, removed or dead
 * entities and a non-zero beam mode leave the entity where it is. The injection never cancels, so
 * the original method always runs afterwards.
 */
package com.bralerex.battlepositions.mixin;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.interpreter.instructions.SwitchInstruction;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.util.EntityExtensionsKt;
import com.bralerex.battlepositions.util.BattlePositionsLog;

import java.util.Locale;
import java.util.UUID;

import kotlin.Pair;

import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap is off because the target and its members are Cobblemon names, not Minecraft ones.
 */
@Mixin(value = SwitchInstruction.class, remap = false)
public abstract class SwitchInstructionMixin {
    /**
     * Exposes the target's own getter for the message being processed.
     */
    @Shadow public abstract BattleMessage getPublicMessage();

    @Inject(method = "invoke", at = @At("HEAD"))
    private void battlePositions$teleportAlreadyOutPokemon(PokemonBattle battle, CallbackInfo ci) {
        try {
            // Once the battle has started, the injection does nothing and the original code alone
            // handles the switch.
            if (battle == null || battle.getStarted()) {
                return;
            }

            BattleMessage publicMessage = this.getPublicMessage();
            if (publicMessage == null) {
                return;
            }

            // Takes the first argument of the message; pnx is a Showdown position ID such as p1a,
            // side 1, slot a.
            Pair<String, String> pnxAndUuid = publicMessage.pnxAndUuid(0);
            if (pnxAndUuid == null) {
                return;
            }

            String pnx = pnxAndUuid.getFirst();
            if (pnx == null) {
                return;
            }

            Pair<BattleActor, ActiveBattlePokemon> actorAndSlot = battle.getActorAndActiveSlotFromPNX(pnx);
            BattleActor actor = actorAndSlot.getFirst();
            ActiveBattlePokemon activePokemon = actorAndSlot.getSecond();
            if (actor == null || activePokemon == null) {
                return;
            }

            // Switches by a wild Pokémon's actor are left to the original code.
            if (actor instanceof PokemonBattleActor) {
                return;
            }

            BattlePokemon pokemon = publicMessage.battlePokemon(0, battle);
            if (pokemon == null) {
                return;
            }

            PokemonEntity pokemonEntity = pokemon.getEntity();
            if (pokemonEntity == null) {
                return;
            }

            // The slot is bound before the entity-state checks below, so it is set even when the
            // teleport is then skipped.
            activePokemon.setBattlePokemon(pokemon);
            activePokemon.setIllusion(publicMessage.battlePokemonFromOptional(battle, "is"));

            if (pokemonEntity.method_31481()) {
                return;
            }
            if (!pokemonEntity.method_5805()) {
                return;
            }

            // Any beam mode other than 0 skips the move.
            if (pokemonEntity.getBeamMode() != 0) {
                return;
            }

            class_243 targetPos = activePokemon.getSendOutPosition();
            if (targetPos == null) {
                return;
            }

            class_243 fromPos = pokemonEntity.method_19538();
            // The entity adjusts the target itself, and setPositionSafely reports whether the move
            // succeeded; the velocity is set afterwards either way.
            class_243 adjustedPos = pokemonEntity.getAdjustedSendoutPosition(targetPos);
            boolean success = EntityExtensionsKt.setPositionSafely(pokemonEntity, adjustedPos);
            pokemonEntity.method_18799(class_243.field_1353);
            class_243 toPos = pokemonEntity.method_19538();

            // Only a change beyond a tiny tolerance is logged, so a Pokémon already in place
            // produces no log line.
            boolean moved = fromPos != null && toPos != null && fromPos.method_1025(toPos) > 1e-6;
            if (moved) {
                UUID battleId = battle.getBattleId();
                String species = pokemon.getEffectedPokemon() != null
                    ? pokemon.getEffectedPokemon().getSpecies().getName()
                    : "Unknown";

                BattlePositionsLog.info(
                    BattlePositionsLog.Category.POKEMON,
                    "Battle {} pre-start teleport {} {} ({}) {} -> {} (success={})",
                    battleId,
                    pnx,
                    pokemon.getUuid(),
                    species,
                    battlePositions$formatVec(fromPos),
                    battlePositions$formatVec(toPos),
                    success
                );
            }
        } catch (Exception e) {
            // Failures are logged with their message only and swallowed, so invoke still runs.
            BattlePositionsLog.warn(
                BattlePositionsLog.Category.POKEMON,
                "Failed pre-start teleport for already-out Pokemon: {}",
                e.getMessage()
            );
        }
    }

    /**
     * Locale.ROOT keeps the decimal point a dot whatever the default locale; (1.5, 64, -2.25)
     * prints as (1.50, 64.00, -2.25).
     */
    private static String battlePositions$formatVec(class_243 pos) {
        if (pos == null) {
            return "(null)";
        }
        return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", pos.field_1352, pos.field_1351, pos.field_1350);
    }
}
