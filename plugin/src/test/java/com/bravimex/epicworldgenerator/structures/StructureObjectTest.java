package com.bravimex.epicworldgenerator.structures;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StructureObjectTest {
    @TempDir Path dir;

    /** Places the structure at (ox, 64, 8) as the tree placement does: collect the states, then place them. */
    private static int place(StructureObject s, World w, long seed, int ox, boolean rotations) {
        List<BlockState> states = s.collectPlaceableStates(w, new Random(seed), ox, 64, 8, rotations);
        StructureObject.placeBlockStates(states, new Random());
        return states.size();
    }

    @Test
    void savedObjectLoadsBackAndPlacesOnlyIntoStoneDirtOrAirWithMirroring() throws Exception {
        if (Bukkit.getServer() == null) new host.StandInServer(dir.toFile());
        World w = Bukkit.getServer().createWorld(new WorldCreator("structure-test"));
        // Flat stand-in ground: stone up to y 59, dirt 60-62, grass block 63, air above.
        StructureObject so = new StructureObject();
        so.setName("hut");
        int[][] spec = { // x, y, z, legacy id, data; placed at origin y - y
                {0, 0, 0, 4, 0},   // cobblestone into air (64)
                {1, -2, 2, 20, 0}, // glass into air (66)
                {2, 1, 1, 45, 0},  // brick onto the grass block (63): not placed
                {1, 3, 0, 12, 0},  // sand into dirt (61)
                {0, 6, 2, 24, 0},  // sandstone into stone (58)
                {2, 0, 2, 3, 2}};  // podzol (legacy dirt:2) into air (64): left out when rotated
        so.blocks = new StructureObject.SOBlock[spec.length + 1];
        for (int i = 0; i < spec.length; i++)
            so.blocks[i] = so.new SOBlock(spec[i][0], spec[i][1], spec[i][2], spec[i][3], spec[i][4]);
        // A block saved in the modern form keeps its kind through the save: oak planks into air (65).
        so.blocks[spec.length] = so.new SOBlock(3, -1, 0, Material.OAK_PLANKS, "minecraft:oak_planks");

        // Saved and loaded with Java serialization, as saveEWG/loadEWG write the .ewg file.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(so);
        }
        StructureObject loaded;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            loaded = (StructureObject) in.readObject();
        }
        assertEquals("hut", loaded.getStructureName());
        assertEquals(spec.length + 1, loaded.blocks.length);

        Material[] expect = {Material.COBBLESTONE, Material.GLASS, null, Material.SAND, Material.SANDSTONE, Material.DIRT};
        // Without rotation every offset is subtracted from the origin.
        assertEquals(6, place(loaded, w, 1, 8, false));
        assertEquals(Material.OAK_PLANKS, w.getBlockAt(5, 65, 8).getType());
        for (int i = 0; i < spec.length; i++) {
            Material at = w.getBlockAt(8 - spec[i][0], 64 - spec[i][1], 8 - spec[i][2]).getType();
            assertEquals(expect[i] == null ? Material.GRASS_BLOCK : expect[i], at, "block " + i);
        }

        // With rotation the random picks one of four mirrorings of x and z; podzol is skipped.
        int[][] signs = {{1, 1}, {1, -1}, {-1, -1}, {-1, 1}};
        for (int rot = 0; rot < 4; rot++) {
            long seed = 0;
            while (new Random(seed).nextInt(4) != rot) seed++;
            int ox = 40 + 40 * rot;
            assertEquals(5, place(loaded, w, seed, ox, true), "rotation " + rot);
            for (int i = 0; i < spec.length; i++) {
                Material at = w.getBlockAt(ox + signs[rot][0] * spec[i][0], 64 - spec[i][1], 8 + signs[rot][1] * spec[i][2]).getType();
                Material want = i == 2 ? Material.GRASS_BLOCK : i == 5 ? Material.AIR : expect[i];
                assertEquals(want, at, "rotation " + rot + " block " + i);
            }
        }

        // Each block's placer key is its own, also where the offsets' digits run together (1,12 and 11,2).
        assertNotEquals(so.new SOBlock(1, 12, 0, 1, 0).computeIndex(), so.new SOBlock(11, 2, 0, 1, 0).computeIndex());
    }
}
