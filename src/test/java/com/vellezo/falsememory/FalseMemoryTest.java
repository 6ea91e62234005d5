/*
 * Runs the mod against small text worlds and checks what each effect leaves behind. Each test
 * writes a TOML config into a shared temporary folder and registers FalseMemoryConfig.SPEC again
 * so those values are loaded. It then builds a server from world lines, ticks it in 100-tick
 * passes and compares the printed lines. A world line is "time t", "player x y z" or "x y z
 * block", followed by door properties or chest slots written as slot:item*count.
 */
package com.vellezo.falsememory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FalseMemoryTest {

    /**
     * 18000 falls inside the night window of 13000 up to 23000 that the level checks, and the
     * player stands at the origin, which is the centre for every reach check.
     */
    static final String NIGHT = "time 18000", PLAYER = "player 0 64 0";

    @TempDir
    static Path dir;
    static FMLJavaModLoadingContext context;

    @BeforeAll
    static void load() {
        context = new FMLJavaModLoadingContext(FalseMemory.MODID, dir);
        new FalseMemory(context);
    }

    // Reads a config with one pass per 100 ticks and only the named effects on, then the world.
    static MinecraftServer world(double chance, String effects, List<String> lines) throws IOException {
        // The chance is written through Double's text form, so 1.0 gives "effectChance = 1.0".
        // Each flag is a substring test, so passing "ChestShuffle chest" turns on only
        // enableChestShuffle and writes false for the other three.
        String toml = "effectRadius = 8\ntickInterval = 100\neffectChance = " + chance + "\n";
        for (String effect : List.of("ChestShuffle", "TorchRemoval", "DoorOpening", "BuildAlteration")) {
            toml += "enable" + effect + " = " + effects.contains(effect) + "\n";
        }
        Files.writeString(dir.resolve("falsememory-common.toml"), toml);
        // Registering after the file is written loads those values before the world exists, so
        // they are in force from the first tick.
        context.registerConfig(ModConfig.Type.COMMON, FalseMemoryConfig.SPEC);
        return Main.read(lines);
    }

    static List<String> run(MinecraftServer server, int passes) {
        // One pass is 100 ticks because world() sets tickInterval to 100.
        Main.tick(server, passes * 100);
        return Main.write(server);
    }

    static List<String> run(double chance, String effects, int passes, String... lines) throws IOException {
        return run(world(chance, effects, List.of(lines)), passes);
    }

    @Test
    void onlyTheEnabledEffectActs() throws IOException {
        String[] world = {NIGHT, PLAYER, "1 64 0 chest 0:apple*3 1:stick*5", "2 64 0 torch",
            "3 64 0 oak_door half=lower open=false", "3 65 0 oak_door half=upper open=false", "4 64 0 oak_planks"};
        // Each entry names an effect and a word that appears only in the lines that effect may
        // change. Every other line must come back unchanged, and "door" covers both door halves.
        for (String effect : List.of("ChestShuffle chest", "TorchRemoval torch", "DoorOpening door", "BuildAlteration planks")) {
            List<String> out = run(1.0, effect, 1, world);
            for (String line : world) assertTrue(line.contains(effect.split(" ")[1]) || out.contains(line), line);
        }
    }

    @Test
    void passComesAtTheIntervalToEveryPlayer() throws IOException {
        // The two players are 1000 apart, and each has one torch a block away, far outside the
        // other player's reach.
        MinecraftServer server = world(1.0, "TorchRemoval", List.of(NIGHT, PLAYER, "player 1000 64 0", "1 64 0 torch", "1001 64 0 torch"));
        Main.tick(server, 99);
        // After 99 ticks nothing has acted, so time, two players and two torches make 5 lines. The
        // 100th tick removes both torches, leaving 3.
        assertEquals(5, Main.write(server).size());
        Main.tick(server, 1);
        assertEquals(3, Main.write(server).size());
    }

    @Test
    void chanceZeroNeverActsAndHalfIsCertainAtNight() throws IOException {
        for (String time : List.of("time 6000", NIGHT)) {
            assertEquals(List.of(time, PLAYER, "1 64 0 torch"), run(0.0, "TorchRemoval", 3, time, PLAYER, "1 64 0 torch"));
        }
        List<String> world = new ArrayList<>(List.of(NIGHT, PLAYER));
        for (int x = 1; x <= 9; x++) world.add(x + " 64 0 torch");
        // Nine torches over eight passes must leave time, player and one torch. That means a torch
        // has to go on every pass at night with chance 0.5.
        assertEquals(3, run(world(0.5, "TorchRemoval", world), 8).size());
    }

    @Test
    void chestKeepsItsStacksInOtherSlots() throws IOException {
        String chest = "1 64 0 chest 0:apple*3 1:stick*5 2:bread*1 3:coal*9 26:dirt*64";
        List<String> out = run(1.0, "ChestShuffle", 1, NIGHT, PLAYER, chest);
        assertNotEquals(chest, out.get(2));
        // The regex drops everything up to " chest " and every "n:" slot prefix. The sorted stacks
        // must still equal the five originals, so the same stacks end up in other slots.
        assertEquals(List.of("apple*3", "bread*1", "coal*9", "dirt*64", "stick*5"), Stream.of(out.get(2).replaceAll("^.* chest |\\d+:", "").split(" ")).sorted().toList());
        assertEquals(List.of(NIGHT, PLAYER, "1 64 0 chest 4:bread*1"), run(1.0, "ChestShuffle", 1, NIGHT, PLAYER, "1 64 0 chest 4:bread*1"));
    }

    @Test
    void oneTorchOfAnyKindGoesEachPass() throws IOException {
        List<String> world = new ArrayList<>(List.of(NIGHT, PLAYER, "0 63 0 stone", "1 63 0 oak_planks"));
        for (String kind : List.of("torch", "wall_torch", "soul_torch", "soul_wall_torch", "redstone_torch", "redstone_wall_torch")) {
            // world.size() - 4 counts the torches already added, which places the six kinds at x 0
            // to 5 on z 1.
            world.add(world.size() - 4 + " 64 1 " + kind);
        }
        MinecraftServer server = world(1.0, "TorchRemoval", world);
        // The world starts with 10 lines and exactly one torch of any kind must go per pass, so
        // pass n leaves 10 - n.
        for (int pass = 1; pass <= 6; pass++) assertEquals(10 - pass, run(server, 1).size());
        assertEquals(world.subList(0, 4), Main.write(server));
    }

    @Test
    void closedDoorsOpenWholeAndOpenOnesAreNotPicked() throws IOException {
        String[] world = {NIGHT, PLAYER, "1 64 0 oak_door half=lower open=false", "1 65 0 oak_door half=upper open=false",
            "2 64 0 oak_door half=lower open=false", "2 65 0 stone", "3 64 0 oak_door half=lower open=true",
            "3 65 0 oak_door half=upper open=true", "4 64 0 oak_door half=lower open=true"};
        // On every run, all closed halves must end open, including the lone lower half under stone
        // at x 2. The already open doors and the stone must stay as they were.
        for (int i = 0; i < 5; i++) {
            assertEquals(Stream.of(world).map(line -> line.replace("false", "true")).toList(), run(1.0, "DoorOpening", 2, world));
        }
    }

    @Test
    void buildBlockIsRemovedOrCopiedOntoAnEmptyFace() throws IOException {
        List<String> world = List.of(NIGHT, PLAYER, "0 64 0 stone", "2 64 0 stone", "1 63 0 stone", "1 65 0 stone", "1 64 -1 stone",
            "1 64 0 stone_bricks");
        List<String> copied = new ArrayList<>(world);
        copied.add("1 64 1 stone_bricks");
        for (int i = 0; i < 10; i++) {
            List<String> out = run(world(1.0, "BuildAlteration", world), 1);
            // Stone covers five faces of the bricks at 1 64 0, so 1 64 1 is the only empty face.
            // Each run must either remove the bricks or append a copy there.
            assertTrue(out.equals(world.subList(0, 7)) || out.equals(copied), out.toString());
        }
    }

    @Test
    void blocksBeyondReachAreNeverTouched() throws IOException {
        String[] world = {NIGHT, PLAYER, "8 74 -8 torch", "9 64 0 torch", "0 64 -9 torch", "0 75 0 torch", "0 53 0 torch"};
        // With radius 8, the corner torch at 8 74 -8, which is 10 up, must go. The torches 9
        // across or 11 above or below must stay.
        assertEquals(Stream.of(world).filter(line -> !line.startsWith("8")).toList(), run(1.0, "TorchRemoval", 2, world));
    }
}
