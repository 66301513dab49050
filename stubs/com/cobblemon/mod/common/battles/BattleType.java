// Stand-in for Cobblemon's BattleType: how many Pokémon each side has out.
package com.cobblemon.mod.common.battles;

@FunctionalInterface
public interface BattleType {
    int getPokemonPerSide();
}
