/*
 * Starts from the base type's settings and changes only the biome type to islands and the base
 * height to 50.
 */
package com.bravimex.epicworldgenerator;

public final class IslandsWorldType extends WorldTypeBase {

    public IslandsWorldType(WorldContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NameStrings.decryptString("");
    }

    @Override
    public WorldGenSettings createSettings() {
        WorldGenSettings settings = super.createSettings();
        settings.setBiomeType(BiomeType.ISLANDS);

        settings.setBaseHeight(50);

        return settings;
    }
}
