// Stand-in for the server internals' (1.17) BlockVine (host): only what the plug-in calls.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.block.state.properties.BlockStateBoolean;

public class BlockVine {
    /**
     * Includes down, which server vines lack.
     */
    private static final Map<EnumDirection, BlockStateBoolean> FACES = new EnumMap<>(EnumDirection.class);
    static { for (EnumDirection d : EnumDirection.values()) FACES.put(d, new BlockStateBoolean(d.name().toLowerCase(Locale.ROOT))); }

    /** The property for a vine on the given side. */
    public static BlockStateBoolean getDirection(EnumDirection direction) { return FACES.get(direction); }
}
