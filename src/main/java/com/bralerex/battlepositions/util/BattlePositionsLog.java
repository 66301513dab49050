/*
 * Static helpers that prepend "[BattlePositions] " to a message, or "[BattlePositions][NAME] "
 * when a Category is given. They pass the result, with the args unchanged, to
 * CobblemonBattlePositions.LOGGER at info or warn level.
 */
package com.bralerex.battlepositions.util;

import com.bralerex.battlepositions.CobblemonBattlePositions;

public final class BattlePositionsLog {

    public enum Category {
        COMBAT,
        NETWORK,
        UI,
        POKEMON,
        CONFIG,
        GENERAL
    }

    private BattlePositionsLog() {}

    public static void info(String message, Object... args) {
        CobblemonBattlePositions.LOGGER.info(prefix(message), args);
    }

    public static void info(Category category, String message, Object... args) {
        CobblemonBattlePositions.LOGGER.info(prefix(category, message), args);
    }

    public static void warn(String message, Object... args) {
        CobblemonBattlePositions.LOGGER.warn(prefix(message), args);
    }

    public static void warn(Category category, String message, Object... args) {
        CobblemonBattlePositions.LOGGER.warn(prefix(category, message), args);
    }

    private static String prefix(String message) {
        return "[BattlePositions] " + message;
    }

    /**
     * An enum converts to its constant name, so Category.NETWORK with "sent" yields
     * "[BattlePositions][NETWORK] sent". A null category would print as "null".
     */
    private static String prefix(Category category, String message) {
        return "[BattlePositions][" + category + "] " + message;
    }
}
