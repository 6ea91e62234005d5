// Stand-in for Minecraft's DoorBlock.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoorBlock extends Block {
    public static final Property<DoubleBlockHalf> f_52730_ = new Property<>("half");
    public static final Property<Boolean> f_52727_ = new Property<>("open");

    /**
     * Only half and open exist here; Minecraft doors add facing, hinge and powered.
     */
    public DoorBlock(String name) { super(name, Map.of(f_52730_, DoubleBlockHalf.LOWER, f_52727_, false)); }
}
