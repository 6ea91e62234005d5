// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    static final Map<String, Block> BY_NAME = new HashMap<>();

    public final String name;
    public final BlockState defaultState;

    public Block(String name) { this(name, Map.of()); }

    protected Block(String name, Map<Property<?>, Object> values) {
        this.name = name;
        this.defaultState = new BlockState(this, values);
        // Registers itself by name here, whereas Minecraft adds blocks through a registry.
        BY_NAME.put(name, this);
    }
}
