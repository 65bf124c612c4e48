/*
 * Overrides the inherited terrain inside a square around the origin, so columns there get fixed
 * values: zero offset, surface height 140, fill height and water level 70, and depth offset 0.
 * Every other column defers to TerrainProvider's results.
 */
package com.bravimex.epicworldgenerator;

public final class SpawnAreaTerrain extends TerrainProvider {
    
    public SpawnAreaTerrain(EpicWorld epicWorld) {
        super(epicWorld);
    }
    
    /**
     * The bounds are exclusive, so x = 700 or -700 lies outside and uses the inherited terrain,
     * while x = 699 with z = 0 lies inside.
     */
    private boolean isInSpawnArea(int x, int z) {
        return Math.abs(x) < 700 && Math.abs(z) < 700;
    }
    
    @Override
    public int[] getOffset(int x, int z) {
        return this.isInSpawnArea(x, z) ? new int[]{0, 0} : super.getOffset(x, z);
    }
    
    @Override
    public int getSurfaceHeight(int x, int z) {
        return this.isInSpawnArea(x, z) ? 140 : super.getSurfaceHeight(x, z);
    }
    
    @Override
    public int getFillHeight(int x, int z, int y) {
        return this.isInSpawnArea(x, z) ? 70 : super.getFillHeight(x, z, y);
    }
    
    @Override
    public int getDepthOffset(int x, int z, int y) {
        return this.isInSpawnArea(x, z) ? 0 : super.getDepthOffset(x, z, y);
    }
    
    @Override
    public int getWaterLevel(int x, int z) {
        return this.isInSpawnArea(x, z) ? 70 : super.getWaterLevel(x, z);
    }
    
}
