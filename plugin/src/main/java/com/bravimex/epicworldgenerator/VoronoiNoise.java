/*
 * Cellular (Voronoi) noise over a grid of unit cells, each holding one pseudo-random feature point
 * derived from the seed. cells finds the nearest and second-nearest feature points around a
 * position using the 3×3 block of cells around it. The public samplers turn those results into one
 * of three outputs: a distance, a per-cell random value, or a border falloff. mode chooses
 * Manhattan distance when it is 1 and Euclidean distance otherwise.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;

public class VoronoiNoise {

    private final long seed;
    private final short mode;
    /**
     * Starts false, so until setEnabled(true) is called, sample returns per-cell values rather
     * than distances.
     */
    private boolean enabled;

    public VoronoiNoise(EpicWorld world, long seed, short mode) {
        this.seed = seed;
        this.mode = mode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Mixes the cell coordinates, the seed and a salt into a long, then keeps the low 24 bits and
     * divides by 2^24. The result lies in [0, 1), so masked bits 0x800000 give exactly 0.5.
     * Different salts give independent values for the same cell.
     */
    private double hash(int x, int z, long salt) {
        long h = x * 341873128712L + z * 132897987541L + seed * 0x5DEECE66DL + salt;
        h = (h ^ (h >>> 29)) * 0xBF58476D1CE4E5B9L;
        h ^= h >>> 32;
        return (h & 0xFFFFFFL) / (double) 0x1000000L;
    }

    private double distance(double dx, double dz) {
        // With mode 1, the offset (0.3, -0.4) gives 0.7; with any other mode it gives 0.5.
        return mode == 1 ? Math.abs(dx) + Math.abs(dz) : Math.sqrt(dx * dx + dz * dz);
    }

    // {nearest distance, second distance, nearest cell x, nearest cell z}
    private double[] cells(double x, double z) {
        // Floor, not an int cast, so negative positions land in the correct cell: -0.2 maps to
        // cell -1, not 0.
        int cx = (int) Math.floor(x), cz = (int) Math.floor(z);
        // Both distances start at MAX_VALUE, so the first point checked always becomes the
        // nearest.
        double[] r = {Double.MAX_VALUE, Double.MAX_VALUE, 0, 0};
        // Each feature point lies within its own cell because its offsets are in [0, 1). Checking
        // the cell and its eight neighbours therefore covers every candidate close enough to be
        // nearest.
        for (int i = cx - 1; i <= cx + 1; i++) {
            for (int j = cz - 1; j <= cz + 1; j++) {
                // Salt 1 gives the point's x offset within cell (i, j) and salt 2 its z offset, so
                // a cell's point is the same on every call.
                double d = distance(i + hash(i, j, 1) - x, j + hash(i, j, 2) - z);
                // When a closer point is found, the old nearest moves down to second place before
                // being replaced; otherwise the point may still beat the current second.
                if (d < r[0]) {
                    r[1] = r[0];
                    r[0] = d;
                    r[2] = i;
                    r[3] = j;
                } else if (d < r[1]) {
                    r[1] = d;
                }
            }
        }
        return r;
    }

    public float sample(double x, double z, int frequency) {
        double[] c = cells(x * frequency, z * frequency);
        // With enabled set, returns the nearest distance. Otherwise it hashes the nearest cell
        // with salt 3 and maps [0, 1) to [-1, 1), so every position in that cell's region gets the
        // same value; a hash of 0.25 yields -0.5.
        return enabled ? (float) c[0] : (float) (hash((int) c[2], (int) c[3], 3) * 2.0 - 1.0);
    }

    public float getNearestDistance(double x, double z, double frequency) {
        // Multiplying the position by frequency makes cells smaller as frequency grows: frequency
        // 4 puts four cells across one unit.
        return (float) cells(x * frequency, z * frequency)[0];
    }

    public float getNearestDistance(double x, double z, double threshold, float value) {
        double[] c = cells(x, z);
        // Below the threshold, scales value by how close the position is to its point: threshold
        // 0.5 and distance 0.1 give 0.2 × value. At or beyond the threshold, value is returned as
        // is.
        return c[0] < threshold ? (float) (c[0] / threshold) * value : value;
    }

    public float computeBorder(double x, double z, double width, float value) {
        double[] c = cells(x, z);
        // The gap between the second-nearest and nearest distances is zero on a line equidistant
        // from two points and grows toward a cell's centre.
        double border = c[1] - c[0];
        // Inside the border band the result rises from -value on the dividing line to 0 at the
        // band's edge: width 0.2, gap 0.05 and value 10 give (0.25 - 1) × 10 = -7.5. Outside the
        // band it is 0.
        return border < width ? ((float) (border / width) - 1.0F) * value : 0.0F;
    }
}
