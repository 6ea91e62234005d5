/*
 * Forge mod entry point: its constructor registers one FalseMemoryEvents instance on the Forge
 * event bus and registers FalseMemoryConfig.SPEC as the COMMON config. That single handler
 * instance holds the tick counter and Random for the whole session.
 */
package com.vellezo.falsememory;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(FalseMemory.MODID)
public class FalseMemory {

    public static final String MODID = "falsememory";
    public static final Logger LOGGER = LogUtils.getLogger();

    public FalseMemory(FMLJavaModLoadingContext context) {
        MinecraftForge.EVENT_BUS.register(new FalseMemoryEvents());
        context.registerConfig(ModConfig.Type.COMMON, FalseMemoryConfig.SPEC);
        LOGGER.info("False Memory loaded. The world is already different.");
    }
}
