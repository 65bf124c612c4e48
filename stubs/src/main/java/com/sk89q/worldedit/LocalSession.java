// Stand-in for the WorldEdit API's LocalSession (other plug-in's API): only what the plug-in calls.
package com.sk89q.worldedit;

import com.sk89q.worldedit.regions.Region;
import com.sk89q.worldedit.world.World;

public class LocalSession {
    private World selectionWorld;
    private Region selection;

    public World getSelectionWorld() {
        return selectionWorld;
    }

    public Region getSelection(World world) throws IncompleteRegionException {
        // Nothing sets a selection in this stub, so this always throws, unlike WorldEdit.
        if (world == null || world != selectionWorld || selection == null) {
            throw new IncompleteRegionException();
        }
        return selection;
    }
}
