// Stand-in for Minecraft server's NBTTagList (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> list = new ArrayList<>();

    public void add(NBTBase tag) {
        list.add(tag);
    }

    public int size() {
        return list.size();
    }

    public NBTTagCompound get(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof NBTTagCompound ? (NBTTagCompound) list.get(i) : new NBTTagCompound();
    }

    @Override
    public byte getTypeId() {
        return 9;
    }
}
