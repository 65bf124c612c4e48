package com.bravimex.epicworldgenerator;

/**
 * Returns the maximum absolute delta between a column of a 16x16 height map
 * and its immediate four N/S/E/W neighbors. Returns 0 if the height map is null.
 */
public final class HeightGradientUtil {

    /** Maximum absolute delta between (x,z) and its N/S/E/W neighbors. */
    public static float maxNeighborDelta(int x, int z, float[] heightMap) {
        float maxDelta = 0.0f;
        if (heightMap == null) return maxDelta;
        if (x > 0) {
            maxDelta = max(maxDelta, Math.abs(heightMap[(z << 4) + x] - heightMap[(z << 4) + x - 1]));
        }
        if (z > 0) {
            maxDelta = max(maxDelta, Math.abs(heightMap[(z << 4) + x] - heightMap[(z - 1 << 4) + x]));
        }
        if (x < 15) {
            maxDelta = max(maxDelta, Math.abs(heightMap[(z << 4) + x] - heightMap[(z << 4) + x + 1]));
        }
        if (z < 15) {
            maxDelta = max(maxDelta, Math.abs(heightMap[(z << 4) + x] - heightMap[(z + 1 << 4) + x]));
        }
        return maxDelta;
    }

    /** Mean of the height at (x,z) and its N/S/E/W neighbors inside the chunk. */
    public static float getMeanHeight(int x, int z, float[] heightMap) {
        float sum = heightMap[(z << 4) + x];
        int count = 1;
        int[][] offsets = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};
        for (int[] o : offsets) {
            int nx = x + o[0], nz = z + o[1];
            if (nx >= 0 && nx < 16 && nz >= 0 && nz < 16) {
                sum += heightMap[(nz << 4) + nx];
                count++;
            }
        }
        return sum / count;
    }

    private static float max(float a, float b) {
        return b > a ? b : a;
    }

    public static String decryptString(String s) {
        int unusedKey = 1 << 3 ^ 2;
        int length = s.length();
        char[] chars = new char[length];
        int secondKey = 3 << 3 ^ 1;
        int index = length - 1;
        int firstKey = 3;
        // Decodes from the end, alternating between the two keys
        while (index >= 0) {
            chars[index] = (char) (s.charAt(index) ^ firstKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (s.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }
}
