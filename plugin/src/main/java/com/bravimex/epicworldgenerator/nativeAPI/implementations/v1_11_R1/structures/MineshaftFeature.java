/*
 * Extends the server's mineshaft generator so that mineshaft placement follows the chance in this
 * world's config, and builds a MineshaftStart for each chunk that is picked. The constructor reads
 * the chance from the EpicWorld and then records piece classes with names in the static
 * structureNames map. The static initializer fills nbtKeys first, and the constructor reads from
 * it. Index 0 names the start; indexes 1 to 4 go to Room, Cross, Stairs and Corridor.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.structures;

import com.bravimex.epicworldgenerator.API.EpicAPI;
import com.bravimex.epicworldgenerator.API.EpicWorld;

import java.util.HashMap;

import net.minecraft.server.v1_11_R1.StructureStart;
import net.minecraft.server.v1_11_R1.WorldGenMineshaft;
import net.minecraft.server.v1_11_R1.WorldGenMineshaftPieces;
import net.minecraft.server.v1_11_R1.WorldGenMineshaftStart;

import org.bukkit.Bukkit;

public class MineshaftFeature extends WorldGenMineshaft {

    /**
     * The 0.5 default holds only until the constructor overwrites it from the config, before any
     * chunk is tested.
     */
    private double chance = 0.5;
    private EpicWorld epicWorld;
    /**
     * Shared by every instance and written by each construction, so the same class keys are
     * overwritten with the same names each time.
     */
    public static HashMap<Class<?>, String> structureNames;
    private static final String[] nbtKeys;

    public MineshaftFeature() {
        // Uses the first world that Bukkit reports. If no world is loaded yet, get(0) throws
        // before any setup runs.
        this(EpicAPI.getEpicWorld(Bukkit.getWorlds().get(0)));
    }

    public MineshaftFeature(final EpicWorld world) {
        this.epicWorld = world;
        this.chance = this.epicWorld.config.mineshaftChance;
        // Each piece class is registered twice, once with filter false and once with filter true.
        // Only the true call writes to structureNames.
        try {
            this.registerStructure("", MineshaftStart.class, this.getStructureName(), false);
            this.registerStructure("", MineshaftStart.class, this.getStructureName(), true, WorldGenMineshaftStart.class);
            this.registerStructure("", MineshaftPieces.Corridor.class, nbtKeys[4], false);
            this.registerStructure("", MineshaftPieces.Corridor.class, nbtKeys[4], true, WorldGenMineshaftPieces.WorldGenMineshaftCorridor.class);
            this.registerStructure("", MineshaftPieces.Cross.class, nbtKeys[2], false);
            this.registerStructure("", MineshaftPieces.Cross.class, nbtKeys[2], true, WorldGenMineshaftPieces.WorldGenMineshaftCross.class);
            this.registerStructure("", MineshaftPieces.Room.class, nbtKeys[1], false);
            this.registerStructure("", MineshaftPieces.Room.class, nbtKeys[1], true, WorldGenMineshaftPieces.WorldGenMineshaftRoom.class);
            this.registerStructure("", MineshaftPieces.Stairs.class, nbtKeys[3], false);
            this.registerStructure("", MineshaftPieces.Stairs.class, nbtKeys[3], true, WorldGenMineshaftPieces.WorldGenMineshaftStairs.class);
        }
        catch (final Exception e) {
            // The failure is only printed. The chance set above stays in effect, so the feature
            // still places mineshafts.
            e.printStackTrace();
        }
    }

    /**
     * With filter true, maps pieceClass to structureName and replaces any earlier name for that
     * class. With filter false, nothing is stored.
     */
    public void registerStructure(final String label, final Class<?> pieceClass, final String structureName, final boolean filter, final Class<?>... extraSetup) {
        if (filter) {
            MineshaftFeature.structureNames.put(pieceClass, structureName);
        }
    }

    public String getStructureName() {
        return MineshaftFeature.nbtKeys[0];
    }

    @Override
    protected boolean a(final int par1, final int par2)
    {
        // Three rolls must all pass. Example: chunk (3, -10) with chance 0.5 gives 0.5 × 10/80 ×
        // 1/7, which is about 0.9%. Chunk (0, 0) never passes, because nextInt(80) is never below
        // 0. At a distance of 80 chunks or more, the middle roll always passes.
        if (this.f.nextDouble() < this.chance)
        {
            if (this.f.nextInt(80) < Math.max(Math.abs(par1), Math.abs(par2)))
            {
                return this.f.nextInt(7) == 0;
            }
        }

        return false;
    }

    @Override
    protected StructureStart b(final int chunkX, final int chunkZ) {
        // Passes the stored EpicWorld and the chunk coordinates on to MineshaftStart, which does
        // the piece layout.
        return new MineshaftStart(this.epicWorld, this.g, this.f, chunkX, chunkZ);
    }

    // XORs each character with a repeating five-value key.
    private static String decode(final String encoded) {
        final char[] chars = encoded.toCharArray();
        int index = 0;
        // The key repeats every five characters, so character 5 uses the same key as character 0.
        while (index < chars.length) {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning returns the pooled instance, so equal results from different calls share one
        // object.
        return new String(chars).intern();
    }

    static {
        final String[] temp = new String[5];
        temp[0] = decode("");
        temp[1] = decode("");
        temp[2] = decode("");
        temp[3] = decode("");
        temp[4] = decode("");
        nbtKeys = temp;
        // Created in the static block, so the map exists before any constructor calls
        // registerStructure.
        MineshaftFeature.structureNames = new HashMap<Class<?>, String>();
    }
}
