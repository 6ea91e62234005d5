// Stand-in for Forge's ForgeConfigSpec: values read from a TOML file through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();

    // Writes the file again when a value is missing, mistyped or out of range.
    public void load(Path path) {
        try (CommentedFileConfig file = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            file.load();
            boolean corrected = false;
            for (ConfigValue<?> value : values) corrected |= value.read(file);
            if (corrected) file.save();
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean def) {
            return add(new BooleanValue(), path, def, v -> v instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String path, int def, int min, int max) {
            return add(new IntValue(), path, def, v -> v instanceof Integer i && i >= min && i <= max ? i : null);
        }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(), path, def,
                    v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        private <T, V extends ConfigValue<T>> V add(V value, String path, T def, Function<Object, T> check) {
            value.path = path;
            value.comment = comment;
            value.def = def;
            value.check = check;
            comment = null;
            spec.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return spec; }
    }

    public static class ConfigValue<T> {
        String path, comment;
        T def, value;
        Function<Object, T> check;

        /**
         * Gives null before loading; Forge throws when the config is not loaded.
         */
        public T get() { return value; }

        private boolean read(CommentedFileConfig file) {
            value = check.apply(file.get(path));
            boolean corrected = value == null;
            if (corrected) file.set(path, value = def);
            file.setComment(path, comment);
            return corrected;
        }
    }

    public static class IntValue extends ConfigValue<Integer> { }

    public static class DoubleValue extends ConfigValue<Double> { }

    public static class BooleanValue extends ConfigValue<Boolean> { }
}
