// Stand-in for Minecraft's dedicated server: loads the mod, ticks a world read from a file, prints it.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.vellezo.falsememory.FalseMemory;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    // Arguments: the world file and the number of ticks to run.
    public static void main(String[] args) throws IOException {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "debug");
        Config mods = new TomlParser().parse(Main.class.getResource("/META-INF/mods.toml"));
        String modId = mods.<List<Config>>get("mods").get(0).get("modId");
        if (!modId.equals(FalseMemory.class.getAnnotation(Mod.class).value())) {
            throw new IllegalStateException("mods.toml lists " + modId + ", not FalseMemory's @Mod id");
        }
        new FalseMemory(new FMLJavaModLoadingContext(modId, Files.createDirectories(Path.of("config"))));
        MinecraftServer server = read(Files.readAllLines(Path.of(args[0])));
        tick(server, Integer.parseInt(args[1]));
        write(server).forEach(System.out::println);
    }

    /**
     * Minecraft's Main has no reader like this; the real server loads worlds from its save files.
     */
    public static MinecraftServer read(List<String> lines) {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.level;
        for (String line : lines) {
            String[] t = line.trim().split("\\s+");
            if (t[0].isEmpty() || t[0].startsWith("#")) continue;
            if (t[0].equals("time")) {
                level.dayTime = Long.parseLong(t[1]);
            } else if (t[0].equals("player")) {
                server.m_6846_().m_11314_().add(new ServerPlayer(level, pos(t, 1)));
            } else {
                BlockPos pos = pos(t, 0);
                level.m_7731_(pos, Blocks.byName(t[3]).defaultState, 3);
                for (int i = 4; i < t.length; i++) {
                    String[] s = t[i].split("[=:*]");
                    BlockState state = level.m_8055_(pos);
                    if (s[0].equals("half")) level.m_7731_(pos, state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.valueOf(s[1].toUpperCase())), 3);
                    else if (s[0].equals("open")) level.m_7731_(pos, state.m_61124_(DoorBlock.f_52727_, Boolean.valueOf(s[1])), 3);
                    else ((ChestBlockEntity) level.m_7702_(pos)).m_6836_(Integer.parseInt(s[0]), new ItemStack(s[1], Integer.parseInt(s[2])));
                }
            }
        }
        return server;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        }
    }

    public static List<String> write(MinecraftServer server) {
        List<String> lines = new ArrayList<>();
        lines.add("time " + server.level.dayTime);
        for (ServerPlayer player : server.m_6846_().m_11314_()) lines.add("player " + coords(player.m_20183_()));
        server.level.states.forEach((pos, state) -> {
            StringBuilder line = new StringBuilder(coords(pos) + " " + state);
            if (server.level.m_7702_(pos) instanceof ChestBlockEntity chest) {
                for (int i = 0; i < chest.m_6643_(); i++) {
                    if (!chest.m_8020_(i).m_41619_()) line.append(' ').append(i).append(':').append(chest.m_8020_(i));
                }
            }
            lines.add(line.toString());
        });
        return lines;
    }

    private static BlockPos pos(String[] t, int i) {
        return new BlockPos(Integer.parseInt(t[i]), Integer.parseInt(t[i + 1]), Integer.parseInt(t[i + 2]));
    }

    private static String coords(BlockPos pos) { return pos.x() + " " + pos.y() + " " + pos.z(); }
}
