// Stand-in for Minecraft server's NBTTagList (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public void add(NBTBase tag) {
        // Accepts mixed tag types, unlike the server, which rejects them.
        list.add(tag);
    }

    @Override
    public byte getTypeId() {
        return 9;
    }
}
