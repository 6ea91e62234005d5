// Stand-in for Minecraft's Blocks, found by plain name.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50705_ = new Block("oak_planks");
    public static final Block f_50741_ = new Block("spruce_planks");
    public static final Block f_50742_ = new Block("birch_planks");
    public static final Block f_50743_ = new Block("jungle_planks");
    public static final Block f_50744_ = new Block("acacia_planks");
    public static final Block f_50745_ = new Block("dark_oak_planks");
    public static final Block f_220865_ = new Block("mangrove_planks");
    public static final Block f_271304_ = new Block("cherry_planks");
    public static final Block f_244477_ = new Block("bamboo_planks");
    public static final Block f_50222_ = new Block("stone_bricks");
    public static final Block f_50223_ = new Block("mossy_stone_bricks");
    public static final Block f_50224_ = new Block("cracked_stone_bricks");
    public static final Block f_50652_ = new Block("cobblestone");
    public static final Block f_50079_ = new Block("mossy_cobblestone");
    public static final Block f_152551_ = new Block("cobbled_deepslate");
    public static final Block f_50076_ = new Block("bricks");
    public static final Block f_50197_ = new Block("nether_bricks");
    public static final Block f_50735_ = new Block("polished_blackstone_bricks");
    public static final Block f_50470_ = new Block("smooth_stone");
    public static final Block f_50064_ = new Block("cut_sandstone");
    public static final Block f_50396_ = new Block("cut_red_sandstone");
    public static final Block f_152589_ = new Block("deepslate_bricks");
    public static final Block f_152559_ = new Block("deepslate_tiles");
    public static final Block f_50081_ = new Block("torch");
    public static final Block f_50082_ = new Block("wall_torch");
    public static final Block f_50139_ = new Block("soul_torch");
    public static final Block f_50140_ = new Block("soul_wall_torch");
    public static final Block f_50174_ = new Block("redstone_torch");
    public static final Block f_50123_ = new Block("redstone_wall_torch");
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50087_ = new ChestBlock("chest");
    public static final Block f_50154_ = new DoorBlock("oak_door");
    public static final Block f_50069_ = new Block("stone");

    /**
     * Gives null for an unknown name; Minecraft's defaulted block registry gives air.
     */
    public static Block byName(String name) { return Block.BY_NAME.get(name); }
}
