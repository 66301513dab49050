// Stand-in for Cobblemon's BattleMessage: a showdown line such as "|switch|p1a: <uuid>|[is] p1b: <uuid>", split into
// its arguments and its [key] optionals.
package com.cobblemon.mod.common.api.battles.interpreter;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public class BattleMessage {
    private final List<String> args = new ArrayList<>();
    private final Map<String, String> optionals = new HashMap<>();

    public BattleMessage(String rawMessage) {
        String[] parts = rawMessage.split("\\|");
        for (int i = 2; i < parts.length; i++) {
            if (parts[i].startsWith("[")) {
                int close = parts[i].indexOf(']');
                optionals.put(parts[i].substring(1, close), parts[i].substring(close + 1).trim());
            } else {
                args.add(parts[i]);
            }
        }
    }

    public Pair<String, String> pnxAndUuid(int index) {
        return index < args.size() ? pnxAndUuid(args.get(index)) : null;
    }

    public BattlePokemon battlePokemon(int index, PokemonBattle battle) {
        return find(pnxAndUuid(index), battle);
    }

    public BattlePokemon battlePokemonFromOptional(PokemonBattle battle, String key) {
        String value = optionals.get(key);
        return value == null ? null : find(pnxAndUuid(value), battle);
    }

    private static Pair<String, String> pnxAndUuid(String arg) {
        String[] split = arg.split(": ", 2);
        return split.length == 2 ? new Pair<>(split[0], split[1]) : null;
    }

    private static BattlePokemon find(Pair<String, String> pnxAndUuid, PokemonBattle battle) {
        if (pnxAndUuid == null) {
            return null;
        }
        return battle.getActorAndActiveSlotFromPNX(pnxAndUuid.getFirst()).getFirst().getPokemonList().stream()
                .filter(pokemon -> pokemon.getUuid().toString().equals(pnxAndUuid.getSecond()))
                .findFirst().orElse(null);
    }
}
