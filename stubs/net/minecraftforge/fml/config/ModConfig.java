// Stand-in for Forge 47's ModConfig: the kinds of mod config file.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
