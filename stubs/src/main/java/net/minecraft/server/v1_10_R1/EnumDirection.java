// Stand-in for Minecraft server's EnumDirection (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.Random;

public enum EnumDirection {
    DOWN(-1), UP(-1), NORTH(2), SOUTH(0), WEST(1), EAST(3);

    private final int horizontal;

    EnumDirection(int horizontal) {
        this.horizontal = horizontal;
    }

    public int get2DRotationValue() {
        return horizontal;
    }

    public enum EnumDirectionLimit {
        HORIZONTAL;

        public EnumDirection a(Random random) {
            EnumDirection[] all = {NORTH, EAST, SOUTH, WEST};
            return all[random.nextInt(all.length)];
        }
    }
}
