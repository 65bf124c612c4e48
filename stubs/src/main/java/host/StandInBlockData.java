// Stand-in for the host's block states behind the Bukkit API's BlockData: a material with named properties.
package host;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Snow;

public class StandInBlockData implements BlockData {
    private static final String[] FACING = {"STAIRS", "WALL_TORCH", "LADDER", "CHEST", "WALL_SKULL", "WALL_BANNER", "WALL_SIGN", "FURNACE", "DISPENSER",
        "DROPPER", "OBSERVER", "PISTON", "HOPPER", "ANVIL", "DOOR", "FENCE_GATE", "_BED", "BUTTON", "LEVER", "TRIPWIRE_HOOK", "CARVED_PUMPKIN",
        "END_PORTAL_FRAME", "REPEATER", "COMPARATOR", "COMMAND_BLOCK", "WALL_FAN", "GLAZED_TERRACOTTA", "SHULKER_BOX", "END_ROD"};
    protected final Material material;
    protected final Map<String, String> properties = new TreeMap<>();

    protected StandInBlockData(Material material) { this.material = material; }

    /**
     * Only facing (north) or snow layers (1) get defaults here, while a server's block data
     * carries every property of the block's state with its default value.
     */
    public static StandInBlockData create(Material material) {
        if (material == Material.SNOW) return new SnowData(material);
        for (String f : FACING) if (material.name().contains(f)) return new DirectionalData(material);
        return new StandInBlockData(material);
    }
    /** Parses "minecraft:name[key=value,...]" or "name"; a leading "[...]" applies to the given material. */
    public static StandInBlockData parse(Material material, String data) {
        String s = data == null ? "" : data.trim();
        int b = s.indexOf('[');
        String name = b < 0 ? s : s.substring(0, b);
        if (!name.isEmpty()) {
            Material m = Material.matchMaterial(name);
            if (m == null || material != null && m != material) throw new IllegalArgumentException("Could not parse data: " + data);
            material = m;
        }
        if (material == null) throw new IllegalArgumentException("Could not parse data: " + data);
        StandInBlockData d = create(material);
        if (b >= 0 && s.endsWith("]")) {
            for (String kv : s.substring(b + 1, s.length() - 1).split(",")) {
                int eq = kv.indexOf('=');
                // Any key and value are kept, lowercased, and pairs without '=' are dropped, while
                // a server rejects properties and values the block does not have.
                if (eq > 0) d.properties.put(kv.substring(0, eq).trim().toLowerCase(Locale.ROOT), kv.substring(eq + 1).trim().toLowerCase(Locale.ROOT));
            }
        }
        return d;
    }
    @Override public Material getMaterial() { return material; }
    @Override public String getAsString() {
        StringBuilder sb = new StringBuilder("minecraft:").append(material.name().toLowerCase(Locale.ROOT));
        if (!properties.isEmpty()) {
            sb.append('[');
            properties.forEach((k, v) -> sb.append(k).append('=').append(v).append(','));
            sb.setCharAt(sb.length() - 1, ']');
        }
        return sb.toString();
    }
    @Override public StandInBlockData clone() {
        StandInBlockData d = create(material);
        d.properties.putAll(properties);
        return d;
    }
    @Override public boolean equals(Object o) { return o instanceof StandInBlockData && ((StandInBlockData) o).material == material && ((StandInBlockData) o).properties.equals(properties); }
    @Override public int hashCode() { return material.hashCode() * 31 + properties.hashCode(); }
    @Override public String toString() { return "StandInBlockData{" + getAsString() + "}"; }

    static class DirectionalData extends StandInBlockData implements Directional {
        DirectionalData(Material m) { super(m); properties.put("facing", "north"); }
        @Override public BlockFace getFacing() { return BlockFace.valueOf(properties.get("facing").toUpperCase(Locale.ROOT)); }
        /**
         * Any face is stored here, whereas Bukkit's Directional throws IllegalArgumentException
         * for a face the block cannot take.
         */
        @Override public void setFacing(BlockFace facing) { properties.put("facing", facing.name().toLowerCase(Locale.ROOT)); }
    }
    static class SnowData extends StandInBlockData implements Snow {
        SnowData(Material m) { super(m); properties.put("layers", "1"); }
        @Override public int getLayers() { return Integer.parseInt(properties.get("layers")); }
        @Override public void setLayers(int layers) {
            if (layers < getMinimumLayers() || layers > getMaximumLayers()) throw new IllegalArgumentException("Invalid layers " + layers);
            properties.put("layers", String.valueOf(layers));
        }
        @Override public int getMinimumLayers() { return 1; }
        @Override public int getMaximumLayers() { return 8; }
    }
}
