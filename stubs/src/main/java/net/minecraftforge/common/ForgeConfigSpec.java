// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec, here so the project runs without the game.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedConfig config;
    private Runnable saver = () -> { };

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> v : this.values) v.spec = this;
    }

    /** Reads every value, putting back the default where it is absent or invalid; true when something was corrected. */
    public boolean load(CommentedConfig config, Runnable saver) {
        boolean changed = false;
        List<Object> read = new ArrayList<>();
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            changed |= v.convert(raw) == null;
            // An out-of-range number falls back to the default here, where Forge clamps it to the
            // nearest bound.
            read.add(v.convert(raw) == null ? v.defaultValue : raw);
        }
        // Rewritten in definition order, so the file keeps the order of the define calls.
        config.clear();
        config.clearComments();
        for (int i = 0; i < values.size(); i++) {
            config.set(values.get(i).path, read.get(i));
            if (values.get(i).comment != null) config.setComment(values.get(i).path, values.get(i).comment);
        }
        this.config = config;
        this.saver = saver == null ? () -> { } : saver;
        for (ConfigValue<?> v : values) v.cached = null;
        return changed;
    }

    public void save() { saver.run(); }

    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        private final Function<Object, T> converter;
        ForgeConfigSpec spec;
        T cached;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> converter) {
            this.path = List.copyOf(path);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.converter = converter;
        }

        T convert(Object raw) { return raw == null ? null : converter.apply(raw); }

        @Override
        public T get() {
            if (spec == null || spec.config == null) return defaultValue;
            if (cached == null) {
                T value = convert(spec.config.get(path));
                cached = value == null ? defaultValue : value;
            }
            return cached;
        }

        public void set(T value) {
            // An invalid value throws here, whereas Forge's set stores whatever it is given
            // without checking.
            if (convert(value) == null) throw new IllegalArgumentException("Invalid value " + value + " for " + String.join(".", path));
            if (spec == null || spec.config == null) throw new IllegalStateException("Config not loaded yet: " + String.join(".", path));
            spec.config.set(path, value);
            cached = null;
        }

        public void save() { spec.save(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment) {
            super(path, def, comment, o -> o instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, String comment, int min, int max) {
            super(path, def, comment, o -> o instanceof Number n && n.doubleValue() == Math.rint(n.doubleValue())
                    && n.longValue() >= min && n.longValue() <= max ? (Integer) n.intValue() : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, String comment, double min, double max) {
            super(path, def, comment, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max
                    ? (Double) n.doubleValue() : null);
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> current = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String path) {
            current.addAll(List.of(path.split("\\.")));
            // A comment given before push is discarded here, where Forge keeps it as the comment
            // of the pushed section.
            comment = null;
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) throw new IllegalArgumentException("Attempted to pop past the root");
            current.remove(current.size() - 1);
            return this;
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(current);
            p.addAll(List.of(name.split("\\.")));
            return p;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> v : values)
                if (v.path.equals(value.path)) throw new IllegalArgumentException("Config value defined twice: " + value.path);
            values.add(value);
            comment = null;
            return value;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), defaultValue, comment));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T defaultValue) {
            Class<?> type = defaultValue.getClass();
            return add(new ConfigValue<>(path(name), defaultValue, comment, o -> type.isInstance(o) ? (T) o : null));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), defaultValue, comment, min, max));
        }

        public ForgeConfigSpec build() {
            if (!current.isEmpty()) throw new IllegalStateException("Unbalanced push/pop: still in " + current);
            return new ForgeConfigSpec(values);
        }
    }
}
