// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values = new TreeMap<>(Comparator.comparing(p -> p.name));

    public BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values.putAll(values);
    }

    public Block m_60734_() { return block; }

    public boolean m_60795_() { return block == Blocks.f_50016_; }

    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) { return (T) values.get(property); }

    /**
     * Accepts any property and copies; Minecraft throws for unknown ones.
     */
    public <T> BlockState m_61124_(Property<T> property, T value) {
        BlockState changed = new BlockState(block, values);
        changed.values.put(property, value);
        return changed;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(block.name);
        values.forEach((p, v) -> text.append(' ').append(p.name).append('=').append(v.toString().toLowerCase()));
        return text.toString();
    }
}
