// Stand-in for the server internals' (1.17) LevelHeightAccessor (host): only what the plug-in calls.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getHeight();
    int getMinBuildHeight();
    default int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }
    default int getSectionsCount() { return getHeight() >> 4; }
    default int getSectionIndex(int y) { return (y >> 4) - (getMinBuildHeight() >> 4); }
}
