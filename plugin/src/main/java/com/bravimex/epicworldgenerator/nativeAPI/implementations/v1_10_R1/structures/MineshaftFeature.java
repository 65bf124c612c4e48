/*
 * Mineshaft feature that decides for each chunk whether a mineshaft starts there, and builds that
 * start. Construction reads the spawn chance from the world's config. It then records names for
 * the custom start and piece classes in the static structureNames map, which only the
 * registrations with register true fill. a(int,int) tests the feature's random against that chance
 * and against the chunk's distance from the origin. b then creates a MineshaftStart rooted at the
 * chosen chunk. The no-argument constructor binds to the first world in Bukkit's list.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures;

import com.bravimex.epicworldgenerator.API.EpicAPI;
import com.bravimex.epicworldgenerator.API.EpicWorld;

import java.util.HashMap;

import net.minecraft.server.v1_10_R1.StructureStart;
import net.minecraft.server.v1_10_R1.WorldGenMineshaft;
import net.minecraft.server.v1_10_R1.WorldGenMineshaftPieces;
import net.minecraft.server.v1_10_R1.WorldGenMineshaftStart;

import org.bukkit.Bukkit;

public class MineshaftFeature extends WorldGenMineshaft {
    /**
     * This 0.5 is only an initial value, because every constructor overwrites it from the world
     * config.
     */
    private double chance = 0.5;
    /**
     * The map is static, so it is shared by all instances, and each constructor call puts the same
     * class keys again.
     */
    public static HashMap<Class<?>, String> structureNames = new HashMap<>();
    private static final String[] nbtKeys = {decode(""), decode(""), decode(""), decode(""), decode("")};
    private EpicWorld world;

    public MineshaftFeature(EpicWorld world) {
        this.world = world;
        this.chance = this.world.config.mineshaftChance;

        try {
            // Each class appears twice, once with register false and once with true plus its
            // vanilla class. Only the true call stores a mapping, and registerStructure ignores
            // both the label and the vanilla classes. If an exception is thrown, it is printed and
            // the registrations after it are skipped.
            this.registerStructure("", MineshaftStart.class, this.a(), false);
            this.registerStructure("", MineshaftStart.class, this.a(), true, WorldGenMineshaftStart.class);
            this.registerStructure("", MineshaftPieces.Corridor.class, nbtKeys[3], false);
            this.registerStructure("", MineshaftPieces.Corridor.class, nbtKeys[3], true, WorldGenMineshaftPieces.WorldGenMineshaftCorridor.class);
            this.registerStructure("", MineshaftPieces.Cross.class, nbtKeys[2], false);
            this.registerStructure("", MineshaftPieces.Cross.class, nbtKeys[2], true, WorldGenMineshaftPieces.WorldGenMineshaftCross.class);
            this.registerStructure("", MineshaftPieces.Room.class, nbtKeys[1], false);
            this.registerStructure("", MineshaftPieces.Room.class, nbtKeys[1], true, WorldGenMineshaftPieces.WorldGenMineshaftRoom.class);
            this.registerStructure("", MineshaftPieces.Stairs.class, nbtKeys[4], false);
            this.registerStructure("", MineshaftPieces.Stairs.class, nbtKeys[4], true, WorldGenMineshaftPieces.WorldGenMineshaftStairs.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public MineshaftFeature() {
        // The first world in Bukkit's list is converted to its EpicWorld. List.get(0) throws if no
        // world is loaded.
        this(EpicAPI.getEpicWorld(Bukkit.getWorlds().get(0)));

    }

    // Strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        // This key set differs from those of the other classes, so a string must be decoded by the
        // decoder of the class that built it.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 10;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public void registerStructure(final String label, final Class<?> pieceClass, final String name, final boolean register, final Class<?>... vanillaClasses) {
        // Calls with register false change nothing. A repeated class key keeps the name from the
        // last call.
        if (register) {
            MineshaftFeature.structureNames.put(pieceClass, name);
        }
    }

    @Override
    public String a() {
        // This name is also what the constructor records for MineshaftStart.
        return nbtKeys[0];
    }

    /**
     * When controlFlag is zero, three tests must pass in order: a double below chance, then
     * nextInt(80) below the larger of |chunkX| and |chunkZ|, then a 1-in-7 roll. At chunk (3, -50)
     * the distance is 50, so the second test passes for draws 0 to 49, which is 50 out of 80. It
     * always passes from 80 chunks out, and it never passes at (0, 0). A failed test stops further
     * draws, so the random advances by a varying amount.
     */
    protected boolean a(final int chunkX, final int chunkZ) {
        int flag = EpicStructurePiece2.controlFlag;
        final double nextDouble = this.f.nextDouble();
        final double chance = this.chance;
        if (flag != 0) {
            return nextDouble != chance;
        }
        if (nextDouble < chance) {
            if (this.f.nextInt(80) < Math.max(Math.abs(chunkX), Math.abs(chunkZ))) {
                return this.f.nextInt(7) == 0;
            }
        }
        return false;
    }

    protected StructureStart b(final int i, final int i2) {
        // The start gets this feature's EpicWorld, its world g and its random f, plus the chunk
        // coordinates.
        return new MineshaftStart(this.world, this.g, this.f, i, i2);
    }
}
