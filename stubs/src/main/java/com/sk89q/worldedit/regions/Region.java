// Stand-in for the WorldEdit API's Region (other plug-in's API): only what the plug-in calls.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

public interface Region extends Iterable<BlockVector3> {
}
