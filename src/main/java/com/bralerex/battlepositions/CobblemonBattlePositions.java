/*
 * Runs once when Fabric loads the mod. It registers blocks, items and creative tabs, then loads
 * the configuration and hooks up the battle-start handler, logging before and after. The
 * configuration loads before the handler is registered, so settings read through
 * BattlePositionsConfig.get() by the battle code are ready.
 */
package com.bralerex.battlepositions;

import com.bralerex.battlepositions.config.BattlePositionsConfig;
import com.bralerex.battlepositions.event.BattleStartHandler;
import com.bralerex.battlepositions.registry.ModBlocks;
import com.bralerex.battlepositions.registry.ModCreativeTabs;
import com.bralerex.battlepositions.registry.ModItems;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Fabric entry: content registration plus server-side battle/config boot. */
public class CobblemonBattlePositions implements ModInitializer {

    public static final String MOD_ID = "cobblemonbattlepositions";

    /**
     * Shared logger, named separately from MOD_ID; PositionBlockFinder writes its debug scan
     * output through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("BattlePositions");

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Cobblemon Battle Positions");

        ModBlocks.register();
        ModItems.register();
        ModCreativeTabs.register();

        BattlePositionsConfig.load();
        BattleStartHandler.register();

        LOGGER.info("Cobblemon Battle Positions ready");
    }
}
