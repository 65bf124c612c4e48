// Stand-in for the WorldEdit API's World (other plug-in's API): only the type the plug-in passes on.
package com.sk89q.worldedit.world;

public interface World {
}
