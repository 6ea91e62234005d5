// Stand-in for Forge's FMLJavaModLoadingContext: a mod id and its config folder.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final String modId;
    private final Path configDir;

    public FMLJavaModLoadingContext(String modId, Path configDir) { this.modId = modId; this.configDir = configDir; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Loads at once; Forge loads registered configs later in startup.
        spec.load(configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
