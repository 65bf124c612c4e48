/*
 * Holds spawn settings for one placeable object, such as density, height range, slope, rotation
 * and ground rules, and wraps a StructureObject in an EpicStructureGenerator that places it.
 * createObjects builds one such object per structure in a named decoration group, all sharing the
 * same density and height range.
 */
package com.bravimex.epicworldgenerator.structures;

import com.bravimex.epicworldgenerator.StructureRegistry;
import com.bravimex.epicworldgenerator.StructureType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class EpicEWGObject {

    public String name;
    public double density;
    public int minY, maxY;
    public StructureType type = StructureType.CUSTOM;
    public double minSlope = 0, maxSlope = 2;
    public boolean allowRotation = true;
    public boolean applyPhysics = false;
    public boolean applyAir = false;
    public boolean fixFlyingRoots = true;
    public boolean spawnOnGround = false;
    public int snapToXGrid = 0, snapToYGrid = 0;
    public List<Material> blocksRequiredUnderneath = new ArrayList<>();
    public EpicStructureGenerator structureObject;

    public EpicEWGObject(String name, double density, int minY, int maxY, StructureObject structure) {
        this.name = name;
        this.density = density;
        this.minY = minY;
        this.maxY = maxY;
        // The anonymous generator captures the structure; its name comes from the structure, not
        // from this object's name field.
        this.structureObject = new EpicStructureGenerator() {
            @Override
            public String getName() {
                return structure.getStructureName();
            }

            @Override
            public void generate(EpicEWGObject spawner, com.bravimex.epicworldgenerator.API.EpicWorld epicWorld, org.bukkit.World world, java.util.Random random, int x, int z, int y) {
                // Rotation follows the spawner passed in, and the x, z, y arguments are handed on
                // in x, y, z order.
                StructureObject.placeBlockStates(structure.collectPlaceableStates(world, random, x, y, z, spawner.allowRotation), random);
            }
        };
    }

    public static List<EpicEWGObject> createObjects(String category, double density, int minY, int maxY) {
        List<EpicEWGObject> list = new ArrayList<>();
        // The category is lowercased before lookup; an unknown category yields null and so an
        // empty list.
        StructureObject[] group = StructureRegistry.getStructuresByType(StructureType.DECO).get(category.toLowerCase());
        if (group != null) {
            for (StructureObject structure : group) {
                list.add(new EpicEWGObject(structure.getStructureName(), density, minY, maxY, structure));
            }
        }
        return list;
    }
}
