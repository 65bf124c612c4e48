// Stand-in for Minecraft server's NBTCompressedStreamTools (v1_8_R3, host): only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;

/**
 * Handles only a count plus string-int pairs and drops other entries, unlike real typed NBT.
 */
public class NBTCompressedStreamTools {
    public static NBTTagCompound a(DataInput in, NBTReadLimiter limiter) throws IOException {
        NBTTagCompound compound = new NBTTagCompound();
        int count = in.readInt();
        if (count * 8L > limiter.limit) {
            throw new IOException("NBT too large");
        }
        for (int i = 0; i < count; i++) {
            compound.setInt(in.readUTF(), in.readInt());
        }
        return compound;
    }

    public static void a(NBTTagCompound compound, DataOutput out) throws IOException {
        out.writeInt(compound.ints.size());
        for (Map.Entry<String, Integer> e : compound.ints.entrySet()) {
            out.writeUTF(e.getKey());
            out.writeInt(e.getValue());
        }
    }
}
