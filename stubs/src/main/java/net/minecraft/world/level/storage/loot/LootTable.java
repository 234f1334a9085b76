// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootTable, here so the project runs without the game.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * A loot table from JSON: each pool rolls its "rolls" times, each roll picks one entry by weight
 * (item, empty or loot_table) among those whose random_chance conditions pass; set_count applies.
 * Other conditions and functions are not supported and fail loading.
 */
public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of());

    private final List<Pool> pools;

    private LootTable(List<Pool> pools) { this.pools = pools; }

    public static LootTable fromJson(JsonObject json, LootDataManager manager) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) for (JsonElement p : json.getAsJsonArray("pools")) pools.add(Pool.parse(p.getAsJsonObject(), manager));
        return new LootTable(pools);
    }

    /**
     * The params are ignored here, whereas the game builds its loot context from them.
     */
    public List<ItemStack> m_287214_(LootParams params, long seed) {
        List<ItemStack> out = new ArrayList<>();
        roll(new Random(seed), out, 0);
        return out;
    }

    /** Rolls the table into random empty slots of the container. */
    public void m_287188_(Container container, LootParams params, long seed) {
        Random random = new Random(seed);
        List<ItemStack> items = new ArrayList<>();
        roll(random, items, 0);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) if (container.m_8020_(i).m_41619_()) empty.add(i);
        Collections.shuffle(empty, random);
        // Stacks are never split to fill more slots, and items beyond the empty slots are dropped
        // without a word; the game's fill splits stacks over the free slots and logs a warning
        // when the container overflows.
        for (int i = 0; i < items.size() && i < empty.size(); i++) container.m_6836_(empty.get(i), items.get(i));
        container.m_6596_();
    }

    void roll(Random random, List<ItemStack> out, int depth) {
        if (depth < 16) for (Pool pool : pools) pool.roll(random, out, depth);
    }

    /** A constant, or uniform between min and max (with or without "type"), or binomial(n, p). */
    record Number(boolean binomial, float a, float b) {
        static Number parse(JsonElement json) {
            if (json == null) return new Number(false, 1, 1);
            if (json.isJsonPrimitive()) return new Number(false, json.getAsFloat(), json.getAsFloat());
            JsonObject o = json.getAsJsonObject();
            if (o.has("value")) return new Number(false, o.get("value").getAsFloat(), o.get("value").getAsFloat());
            if (o.has("n")) return new Number(true, o.get("n").getAsFloat(), o.get("p").getAsFloat());
            return new Number(false, o.get("min").getAsFloat(), o.get("max").getAsFloat());
        }

        int sample(Random random) {
            if (binomial) { int hits = 0; for (int i = 0; i < (int) a; i++) if (random.nextFloat() < b) hits++; return hits; }
            int lo = Math.round(a), hi = Math.round(b);
            return lo >= hi ? lo : lo + random.nextInt(hi - lo + 1);
        }
    }

    static float chanceOf(JsonObject json) {
        float chance = 1;
        if (json.has("conditions")) for (JsonElement c : json.getAsJsonArray("conditions")) {
            JsonObject o = c.getAsJsonObject();
            if (!o.get("condition").getAsString().endsWith("random_chance")) throw new IllegalArgumentException("Unsupported loot condition " + o);
            chance *= o.get("chance").getAsFloat();
        }
        return chance;
    }

    record Entry(String type, ResourceLocation name, int weight, float chance, Number count, LootDataManager manager) {
        void produce(Random random, List<ItemStack> out, int depth) {
            if (type.equals("item")) {
                Item item = Items.byId(name);
                if (item == null) throw new IllegalStateException("Loot entry names an unknown item " + name);
                ItemStack stack = new ItemStack(item);
                // A count above the item's maximum stack size is cut down to that maximum, where
                // the game splits the excess into further stacks.
                if (count != null) stack.m_41764_(Math.min(count.sample(random), stack.m_41741_()));
                if (!stack.m_41619_()) out.add(stack);
            } else if (type.equals("loot_table")) manager.m_278676_(name).roll(random, out, depth + 1);
        }
    }

    record Pool(Number rolls, List<Entry> entries, float chance) {
        static Pool parse(JsonObject json, LootDataManager manager) {
            List<Entry> entries = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("entries")) {
                JsonObject o = e.getAsJsonObject();
                String type = o.get("type").getAsString().replace("minecraft:", "");
                if (!List.of("item", "empty", "loot_table").contains(type)) throw new IllegalArgumentException("Unsupported loot entry " + type);
                Number count = null;
                if (o.has("functions")) for (JsonElement f : o.getAsJsonArray("functions")) {
                    JsonObject fo = f.getAsJsonObject();
                    if (!fo.get("function").getAsString().endsWith("set_count")) throw new IllegalArgumentException("Unsupported loot function " + fo);
                    count = Number.parse(fo.get("count"));
                }
                entries.add(new Entry(type, o.has("name") ? new ResourceLocation(o.get("name").getAsString()) : null,
                        o.has("weight") ? o.get("weight").getAsInt() : 1, chanceOf(o), count, manager));
            }
            // bonus_rolls and entry quality are ignored here, so luck never adds rolls or shifts
            // weights as it does in the game.
            return new Pool(Number.parse(json.get("rolls")), entries, chanceOf(json));
        }

        void roll(Random random, List<ItemStack> out, int depth) {
            if (random.nextFloat() >= chance) return;
            for (int times = rolls.sample(random); times > 0; times--) {
                List<Entry> live = new ArrayList<>();
                int total = 0;
                for (Entry e : entries) if (random.nextFloat() < e.chance()) { live.add(e); total += e.weight(); }
                if (total <= 0) continue;
                int pick = random.nextInt(total);
                for (Entry e : live) if ((pick -= e.weight()) < 0) { e.produce(random, out, depth); break; }
            }
        }
    }
}
