/*
 * Holds the mod's tunable settings as one shared instance backed by a pretty-printed JSON file in
 * the Fabric config directory. get() loads it on first use. load() either reads the file and
 * clamps each value into range, or writes a file of defaults when none exists. reload() discards
 * the instance and loads it again. Callers read the values through the getters, so a reload is
 * seen by the next get().
 */
package com.bralerex.battlepositions.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.bralerex.battlepositions.CobblemonBattlePositions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class BattlePositionsConfig {
    /**
     * With HTML escaping disabled, characters such as < or = are written as they are rather than
     * as unicode escapes.
     */
    private static final Gson GSON = new GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .create();
    
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
        .getConfigDir()
        .resolve("cobblemonbattlepositions.json");
    
    /**
     * Null until the first get() or load(); every path through load() that returns normally
     * assigns it.
     */
    private static BattlePositionsConfig INSTANCE;
    
    // Default values
    private int horizontalSearchRadius = 48;
    /**
     * Gson builds the object through the no-argument constructor before filling in fields, so any
     * key missing from the file keeps its initializer value here.
     */
    private int verticalSearchRange = 6;
    private double doublesOffset = 2.0;
    private double triplesOffset = 3.0;
    private double spawnHeightOffset = 2.0;
    private boolean debugLogging = false;
    
    // Getters
    public int getHorizontalSearchRadius() {
        return horizontalSearchRadius;
    }
    
    public int getVerticalSearchRange() {
        return verticalSearchRange;
    }
    
    public double getDoublesOffset() {
        return doublesOffset;
    }
    
    public double getTriplesOffset() {
        return triplesOffset;
    }
    
    public double getSpawnHeightOffset() {
        return spawnHeightOffset;
    }
    
    public boolean isDebugLogging() {
        return debugLogging;
    }
    
    /**
     * Loads lazily on the first call; later calls return the same object until reload() or load()
     * replaces it.
     */
    public static BattlePositionsConfig get() {
        if (INSTANCE == null) {
            load();
        }
        return INSTANCE;
    }
    
    public static void load() {
        try {
            if (Files.exists(CONFIG_PATH)) {
                String json = Files.readString(CONFIG_PATH);
                INSTANCE = GSON.fromJson(json, BattlePositionsConfig.class);
                // An empty file parses to null; fall back to defaults
                if (INSTANCE == null) {
                    INSTANCE = new BattlePositionsConfig();
                }
                
                // Validate ranges
                INSTANCE.horizontalSearchRadius = Math.max(1, Math.min(128, INSTANCE.horizontalSearchRadius));
                // Each value is clamped into a fixed range, for example a vertical range of 100
                // becomes 64 and 0 becomes 1; the radius above uses 1 to 128. Clamped values live
                // only in memory and are not written back to the file.
                INSTANCE.verticalSearchRange = Math.max(1, Math.min(64, INSTANCE.verticalSearchRange));
                INSTANCE.doublesOffset = Math.max(0.5, Math.min(10.0, INSTANCE.doublesOffset));
                INSTANCE.triplesOffset = Math.max(0.5, Math.min(15.0, INSTANCE.triplesOffset));
                INSTANCE.spawnHeightOffset = Math.max(0.0, Math.min(10.0, INSTANCE.spawnHeightOffset));
                
                CobblemonBattlePositions.LOGGER.debug("Config loaded: searchRadius={}, verticalRange={}", 
                    INSTANCE.horizontalSearchRadius, INSTANCE.verticalSearchRange);
            } else {
                // A missing file is replaced by one holding every default value, so the next start
                // takes the parsing branch.
                INSTANCE = new BattlePositionsConfig();
                save();
                CobblemonBattlePositions.LOGGER.info("Created default config file");
            }
        } catch (IOException | JsonParseException e) {
            // Defaults are used in memory only and are not written back, so the unreadable or malformed file is
            // left as it is.
            CobblemonBattlePositions.LOGGER.error("Failed to load config, using defaults", e);
            INSTANCE = new BattlePositionsConfig();
        }
    }
    
    /**
     * Write failures are logged and swallowed, so load() still finishes with the defaults in
     * memory.
     */
    public static void save() {
        try {
            String json = GSON.toJson(INSTANCE);
            Files.writeString(CONFIG_PATH, json);
        } catch (IOException e) {
            CobblemonBattlePositions.LOGGER.error("Failed to save config", e);
        }
    }
    
    /**
     * Rereads the file, so edits made while running take effect and are clamped again.
     */
    public static void reload() {
        INSTANCE = null;
        load();
    }
}
