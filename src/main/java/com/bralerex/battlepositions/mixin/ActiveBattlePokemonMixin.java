package com.bralerex.battlepositions.mixin;

import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.bralerex.battlepositions.battle.BattlePositionStore;
import com.bralerex.battlepositions.config.BattlePositionsConfig;

import java.util.UUID;

import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Target is a Cobblemon class, so names are not remapped. A slot of a battle with stored positions
 * is sent out on its side's marker, spread sideways by slot; any other slot keeps Cobblemon's value.
 */
@Mixin(value = ActiveBattlePokemon.class, remap = false)
public abstract class ActiveBattlePokemonMixin {

    @Inject(method = "getSendOutPosition", at = @At("HEAD"), cancellable = true)
    private void battlePositions$sendOutOnMarker(CallbackInfoReturnable<class_243> cir) {
        ActiveBattlePokemon self = (ActiveBattlePokemon) (Object) this;
        UUID battleId = self.getBattle().getBattleId();
        class_243 basePosition = BattlePositionStore.getPokemonPosition(battleId, self.getSide());
        if (basePosition == null) {
            return;
        }

        // The PNX's third letter is the slot: "p1a" is slot 0, "p1c" slot 2.
        int pokemonPerSide = BattlePositionStore.getPokemonPerSide(battleId);
        BattlePositionsConfig config = BattlePositionsConfig.get();
        cir.setReturnValue(BattlePositionStore.applySlotOffset(
                basePosition,
                BattlePositionStore.getBattleDirection(battleId),
                self.getPNX().charAt(2) - 'a',
                pokemonPerSide,
                pokemonPerSide == 2 ? config.getDoublesOffset() : config.getTriplesOffset()));
    }
}
