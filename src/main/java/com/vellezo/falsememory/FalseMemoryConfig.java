/*
 * Builds the single COMMON ForgeConfigSpec read by FalseMemoryEvents on every pass. It has three
 * general values for scan radius, pass interval and trigger chance, plus one on/off switch for
 * each of the four effects. Every value is defined on a shared builder inside the static block,
 * and SPEC is built last so that it contains each entry.
 */
package com.vellezo.falsememory;

import net.minecraftforge.common.ForgeConfigSpec;

public class FalseMemoryConfig {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC;

    // --- General ---
    public static final ForgeConfigSpec.IntValue effectRadius;
    /**
     * The accepted range is 100 to 72000 ticks, which at 20 ticks per second is 5 seconds to 1
     * hour. It can never be zero, and that matters because the event handler uses it as a modulus.
     */
    public static final ForgeConfigSpec.IntValue tickInterval;
    /**
     * Base probability for each effect, per player, per pass. The event handler may double it and
     * then caps the result at 1.0.
     */
    public static final ForgeConfigSpec.DoubleValue effectChance;

    // --- Toggleable effects ---
    public static final ForgeConfigSpec.BooleanValue enableChestShuffle;
    public static final ForgeConfigSpec.BooleanValue enableTorchRemoval;
    public static final ForgeConfigSpec.BooleanValue enableDoorOpening;
    public static final ForgeConfigSpec.BooleanValue enableBuildAlteration;

    static {
        BUILDER.comment("False Memory - Configuration");

        // Half-width of the scanned box. With the default of 24 the horizontal span is 49 blocks,
        // while the vertical span is fixed at 21 in the event code.
        effectRadius = BUILDER
                .comment("Radius in blocks around each player to search for effects.")
                .defineInRange("effectRadius", 24, 8, 64);

        tickInterval = BUILDER
                .comment("How often (in ticks) effects are evaluated. 20 ticks = 1 second. Default: 1200 = 1 minute.")
                .defineInRange("tickInterval", 1200, 100, 72000);

        effectChance = BUILDER
                .comment("Chance (0.0 to 1.0) for each enabled effect to trigger per interval per player.")
                .defineInRange("effectChance", 0.35, 0.0, 1.0);

        enableChestShuffle = BUILDER
                .comment("Nearby chest contents shuffle around silently.")
                .define("enableChestShuffle", true);

        enableTorchRemoval = BUILDER
                .comment("Nearby torches disappear without a trace.")
                .define("enableTorchRemoval", true);

        enableDoorOpening = BUILDER
                .comment("Nearby closed doors are left open.")
                .define("enableDoorOpening", true);

        enableBuildAlteration = BUILDER
                .comment("Nearby player-built structures silently gain or lose blocks.")
                .define("enableBuildAlteration", true);

        SPEC = BUILDER.build();
    }
}
