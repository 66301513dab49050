/*
 * Boots the game once and checks what the mod registers and how its config loads: each marker id
 * resolves to the block and item objects the mod holds, with a lang entry and blockstate and model
 * files; the tooltips and creative tab show the expected text and order; and the config file is
 * written, clamped or replaced by defaults. The config file on disk is shared between tests, so it
 * is deleted and reloaded after each one.
 */
package com.bralerex.battlepositions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bralerex.battlepositions.config.BattlePositionsConfig;
import com.bralerex.battlepositions.registry.ModBlocks;
import com.bralerex.battlepositions.registry.ModCreativeTabs;
import com.bralerex.battlepositions.registry.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.server.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BootTest {
    /**
     * Index i here pairs with ids[i] below, and the creative tab is expected to list the items in
     * this same order.
     */
    private static final List<class_1792> ITEMS = List.of(ModItems.TRAINER_POKEMON_POSITION,
            ModItems.PLAYER_POKEMON_POSITION, ModItems.TRAINER_STAND_POSITION, ModItems.PLAYER_STAND_POSITION);
    private final Path config = FabricLoader.getInstance().getConfigDir().resolve("cobblemonbattlepositions.json");

    @BeforeAll
    static void boot() throws Exception {
        Main.start();
    }

    @AfterEach
    void restoreDefaultConfig() throws Exception {
        Files.deleteIfExists(config);
        // Reloading with no file on disk writes the default file, as
        // missingConfigIsWrittenWithDefaults shows, so the next test starts from defaults.
        BattlePositionsConfig.reload();
    }

    @Test
    void bootRegistersEachMarkerWithItsItemLangEntryAndModels() {
        String[] ids = {"trainer_pokemon_position", "player_pokemon_position", "trainer_stand_position",
            "player_stand_position"};
        Object[] blocks = {ModBlocks.TRAINER_POKEMON_POSITION, ModBlocks.PLAYER_POKEMON_POSITION,
            ModBlocks.TRAINER_STAND_POSITION, ModBlocks.PLAYER_STAND_POSITION};
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(ClassLoader.getSystemResourceAsStream(
                "assets/cobblemonbattlepositions/lang/en_us.json"))).getAsJsonObject();
        for (int i = 0; i < ids.length; i++) {
            class_2960 id = class_2960.method_60655("cobblemonbattlepositions", ids[i]);
            // assertSame, not assertEquals: the registry must return the very objects held in
            // ModBlocks and ModItems, and a block and its item share one id.
            assertSame(blocks[i], class_7923.field_41175.method_10223(id));
            assertSame(ITEMS.get(i), class_7923.field_41178.method_10223(id));
            assertNotNull(lang.get("block.cobblemonbattlepositions." + ids[i]));
            for (String asset : List.of("blockstates/", "models/block/", "models/item/")) {
                assertNotNull(ClassLoader.getSystemResource("assets/cobblemonbattlepositions/" + asset + ids[i] + ".json"));
            }
        }
        assertSame(ModCreativeTabs.BATTLE_POSITIONS_TAB, class_7923.field_44687.method_10223(
                class_2960.method_60655("cobblemonbattlepositions", "battle_positions")));
        assertEquals("Battle Positions", lang.get("itemGroup.cobblemonbattlepositions").getAsString());
    }

    @Test
    void tooltipShowsTheDescriptionThenRequiredOrOptionalInTheItemsColour() {
        List<class_2561> required = new ArrayList<>();
        // Stack, context and type are passed as null, so this holds only while the tooltip reads
        // nothing but the list it appends to.
        ModItems.TRAINER_POKEMON_POSITION.method_7851(null, null, required, null);
        List<class_2561> optional = new ArrayList<>();
        ModItems.PLAYER_STAND_POSITION.method_7851(null, null, optional, null);

        // The first entry is the description, the second the Required or Optional tag; the two
        // tags differ in formatting.
        assertEquals("Where opponent's Pokemon spawns", required.get(0).method_30939());
        assertEquals(class_124.field_1080, ((class_5250) required.get(0)).formatting);
        assertEquals("Required", required.get(1).method_30939());
        assertEquals(class_124.field_1061, ((class_5250) required.get(1)).formatting);
        assertEquals("Optional", optional.get(1).method_30939());
        assertEquals(class_124.field_1075, ((class_5250) optional.get(1)).formatting);
    }

    @Test
    void tabHasItsTitleKeyIconAndEntriesInOrder() {
        var tab = ModCreativeTabs.BATTLE_POSITIONS_TAB;
        // The title is compared as its raw key; the lang check above ties that key to "Battle
        // Positions".
        assertEquals("itemGroup.cobblemonbattlepositions", tab.method_7737().method_30939());
        assertSame(ModItems.TRAINER_POKEMON_POSITION, tab.method_7747().method_7909());
        assertEquals(ITEMS, tab.displayStacks().stream().map(class_1799::method_7909).toList());
    }

    @Test
    void missingConfigIsWrittenWithDefaults() throws Exception {
        Files.deleteIfExists(config);
        BattlePositionsConfig.reload();
        // The whole text is compared, so field order, two-space indentation and number forms such
        // as 2.0 are all part of the default file.
        assertEquals("{\n  \"horizontalSearchRadius\": 48,\n  \"verticalSearchRange\": 6,\n  \"doublesOffset\": 2.0,\n"
                + "  \"triplesOffset\": 3.0,\n  \"spawnHeightOffset\": 2.0,\n  \"debugLogging\": false\n}",
                Files.readString(config));
    }

    @Test
    void configLoadClampsValuesAndAnEmptyOrMalformedFileGivesDefaults() throws Exception {
        Files.writeString(config, "{\"horizontalSearchRadius\": 500, \"verticalSearchRange\": 0, \"doublesOffset\": 0.1,"
                + " \"triplesOffset\": 99, \"spawnHeightOffset\": -3}");
        BattlePositionsConfig.reload();
        BattlePositionsConfig values = BattlePositionsConfig.get();
        // Each value is clamped into its range: 500 down to 128, 0 up to 1, 0.1 up to 0.5, 99 down
        // to 15.0 and -3 up to 0.0.
        assertEquals("128 1 0.5 15.0 0.0", values.getHorizontalSearchRadius() + " " + values.getVerticalSearchRange()
                + " " + values.getDoublesOffset() + " " + values.getTriplesOffset() + " " + values.getSpawnHeightOffset());

        // An empty file and a truncated object both fall back to the default radius of 48 rather
        // than failing the reload.
        Files.writeString(config, "");
        BattlePositionsConfig.reload();
        assertEquals(48, BattlePositionsConfig.get().getHorizontalSearchRadius());

        Files.writeString(config, "{\"horizontalSearchRadius\": 32,");
        BattlePositionsConfig.reload();
        assertEquals(48, BattlePositionsConfig.get().getHorizontalSearchRadius());
    }
}
