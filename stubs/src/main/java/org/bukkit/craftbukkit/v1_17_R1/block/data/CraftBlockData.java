// Stand-in for CraftBukkit's (v1_17_R1) CraftBlockData (host): only what the plug-in calls.
package org.bukkit.craftbukkit.v1_17_R1.block.data;

import host.StandInBlockData;
import java.util.Locale;
import java.util.Map;
import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.block.BlockLeaves;
import net.minecraft.world.level.block.BlockSnow;
import net.minecraft.world.level.block.BlockStairs;
import net.minecraft.world.level.block.BlockStepAbstract;
import net.minecraft.world.level.block.BlockTallPlant;
import net.minecraft.world.level.block.BlockVine;
import net.minecraft.world.level.block.state.properties.BlockPropertyDoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.BlockPropertySlabType;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.IBlockState;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Snow;
import org.bukkit.craftbukkit.v1_17_R1.util.CraftMagicNumbers;

public class CraftBlockData extends StandInBlockData {
    protected CraftBlockData(Material material) { super(material); }

    /** Block data for a material and/or a "minecraft:name[key=value,...]" string, shaped as the host shapes it. */
    public static CraftBlockData newData(Material material, String data) {
        final StandInBlockData shape = data == null ? StandInBlockData.create(material) : StandInBlockData.parse(material, data);
        final CraftBlockData d = shape instanceof Snow ? new CraftSnow(shape.getMaterial()) : shape instanceof Directional ? new CraftDirectional(shape.getMaterial()) : new CraftBlockData(shape.getMaterial());
        final String s = shape.getAsString();
        if (s.endsWith("]"))
            for (String kv : s.substring(s.indexOf('[') + 1, s.length() - 1).split(",")) d.properties.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        return d;
    }

    /** The Bukkit view of a server block state. */
    public static CraftBlockData fromData(IBlockData state) {
        final CraftBlockData d = newData(CraftMagicNumbers.getMaterial(state.getBlock()), null);
        for (Map.Entry<IBlockState<?>, Comparable<?>> e : state.getStateMap().entrySet())
            d.properties.put(e.getKey().getName(), e.getValue().toString().toLowerCase(Locale.ROOT));
        return d;
    }

    /** The server block state for this material and its properties. */
    public IBlockData getState() {
        // Only the ten property names matched below reach the returned state, and a facing of up
        // or down or a half or type value other than those tested is skipped too; all other
        // properties are dropped, unlike CraftBukkit, whose block data wraps a full server state
        // and returns it whole.
        IBlockData state = CraftMagicNumbers.getBlock(material).getBlockData();
        for (Map.Entry<String, String> p : properties.entrySet()) {
            final String v = p.getValue().toUpperCase(Locale.ROOT);
            switch (p.getKey()) {
                case "persistent": state = state.set(BlockLeaves.c, Boolean.parseBoolean(p.getValue())); break;
                case "distance": state = state.set(BlockLeaves.b, Integer.parseInt(p.getValue())); break;
                case "layers": state = state.set(BlockSnow.b, Integer.parseInt(p.getValue())); break;
                case "facing": if (!v.equals("UP") && !v.equals("DOWN")) state = state.set(BlockStairs.a, EnumDirection.valueOf(v)); break;
                case "half": if (v.equals("UPPER")) state = state.set(BlockTallPlant.a, BlockPropertyDoubleBlockHalf.a); else if (v.equals("LOWER")) state = state.set(BlockTallPlant.a, BlockPropertyDoubleBlockHalf.b); break;
                case "type": if (v.equals("TOP")) state = state.set(BlockStepAbstract.a, BlockPropertySlabType.a); else if (v.equals("BOTTOM")) state = state.set(BlockStepAbstract.a, BlockPropertySlabType.b); break;
                case "north": case "south": case "west": case "east": state = state.set(BlockVine.getDirection(EnumDirection.a(p.getKey())), Boolean.parseBoolean(p.getValue())); break;
                default: break;
            }
        }
        return state;
    }

    @Override public CraftBlockData clone() {
        final CraftBlockData d = newData(material, null);
        d.properties.putAll(properties);
        return d;
    }

    static final class CraftDirectional extends CraftBlockData implements Directional {
        CraftDirectional(Material m) { super(m); }
        @Override public BlockFace getFacing() { return BlockFace.valueOf(properties.get("facing").toUpperCase(Locale.ROOT)); }
        @Override public void setFacing(BlockFace facing) { properties.put("facing", facing.name().toLowerCase(Locale.ROOT)); }
    }

    static final class CraftSnow extends CraftBlockData implements Snow {
        CraftSnow(Material m) { super(m); }
        @Override public int getLayers() { return Integer.parseInt(properties.get("layers")); }
        @Override public void setLayers(int layers) {
            if (layers < getMinimumLayers() || layers > getMaximumLayers()) throw new IllegalArgumentException("Invalid layers " + layers);
            properties.put("layers", String.valueOf(layers));
        }
        @Override public int getMinimumLayers() { return 1; }
        @Override public int getMaximumLayers() { return 8; }
    }
}
