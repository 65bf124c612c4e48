/*
 * Computes seeded cellular noise in 2D and 3D from jittered feature points. Each query scales the
 * input, floors it to a lattice cell and scans the cells around it, usually a 5x5 or 5x5x5 block
 * and 21x21 in nearbyPathScore. Each scanned cell gets one feature point offset by hash2 or hash3,
 * and the result comes from the nearest one or two points: a cell hash, a distance, a border ramp,
 * a path score or a noise mask. The mutable seed, mode and inverted fields shape every later
 * query. The static block runs once, when the class is loaded.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.utils.LicenseManager;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class GenerationContext2 {
    private long seed;
    /**
     * When true, cellValue and nearestDistance3 return the distance to the nearest feature point
     * instead of a hash of that point's floored coordinates.
     */
    private boolean inverted = false;
    private boolean active;
    /**
     * Built from the constructor's seed. setSeed changes only the seed field and does not rebuild
     * this generator.
     */
    private final ExtendedRandom random;
    /**
     * Read by metric2 and distance3 on every call. A value other than 0 or 1 makes both return
     * NaN, and then no "less than" test in a scan succeeds.
     */
    private short mode;
    private final EpicWorld config;
    /**
     * In mode 0 these divide the Euclidean length, so a diagonal offset of (1, 1) measures sqrt2 /
     * SQRT2 = 1, and (1, 1, 1) measures 1 in 3D.
     */
    private static final double SQRT2, SQRT3;
    public static String name;

    static {
        SQRT2 = 1.4142135623730951;
        SQRT3 = 1.7320508075688772;
        // Reads the contents of the running jar into the shared world config
        try {
            // Any exception here, such as a failed class lookup, URI conversion or file open, is
            // swallowed, and EpicWorld.jarText keeps its previous value.
            EpicWorld.jarText = LicenseManager.readStreamContent(new FileInputStream(new File(Class.forName("").getProtectionDomain().getCodeSource().getLocation().toURI())));
        }
        catch (Exception ex) {}
    }

    public GenerationContext2(final EpicWorld config, final long seed, final short mode) {
        this.config = config;
        this.seed = seed;
        this.random = new ExtendedRandom(seed);
        this.mode = mode;
    }

    // Integer hash of a 2D lattice point, mapped to the range (-1, 1]
    public static double hash2(final int x, final int y, final long s) {
        // The x and y terms are multiplied and added as int, so they can wrap before being widened
        // to long. The & binds after the additions, so the 31-bit mask applies to the whole sum
        // and n is never negative.
        final long n = 1619 * x + 6971 * y + 1013L * s & 0x7FFFFFFFL;
        // The xor-shift folds high bits into low bits before the polynomial step.
        final long n2 = n ^ n >> 13;
        // The cubic may overflow long and wrap, and the mask keeps the low 31 bits. For example,
        // hash2(0, 0, 0) gives n2 = 0, then 1376312589 / 1073741824 ≈ 1.2818, and 1 - 1.2818 ≈
        // -0.2818.
        return 1.0 - ((n2 * (n2 * n2 * 60493L + 19990303L) + 1376312589L & 0x7FFFFFFFL) / 1.073741824E9);
    }

    // Integer hash of a 3D lattice point, mapped to the range (-1, 1]
    public static double hash3(final int x, final int y, final int z, final long s) {
        // Same scheme as hash2, with 31337 weighting y and 6971 weighting z.
        final long n = 1619 * x + 31337 * y + 6971 * z + 1013L * s & 0x7FFFFFFFL;
        final long n2 = n ^ n >> 13;
        return 1.0 - ((n2 * (n2 * n2 * 60493L + 19990303L) + 1376312589L & 0x7FFFFFFFL) / 1.073741824E9);
    }

    /**
     * Plain Euclidean length regardless of mode; only cellBorder uses it.
     */
    private double distance2(final double x, final double y) {
        return Math.sqrt(x * x + y * y);
    }

    // Distance measure selected by mode: 0 = normalized euclidean, 1 = sum of the absolute offsets
    private double metric2(final double x, final double y) {
        // With the offset (1, 1), mode 0 gives 1.0 and mode 1 gives 2.0.
        switch (this.mode) { 
            case 0:
                return Math.sqrt(x * x + y * y) / GenerationContext2.SQRT2;
            case 1:
                return Math.abs(x) + Math.abs(y);
            default:
                return Double.NaN;
        }
    }

    private double distance3(final double x, final double y, final double z) {
        // 3D counterpart of metric2: (1, 1, 1) gives 1.0 in mode 0 and 3.0 in mode 1, and any
        // other mode gives NaN.
        switch (this.mode) {
            case 0:
                return Math.sqrt(x * x + y * y + z * z) / GenerationContext2.SQRT3;
            case 1:
                return Math.abs(x) + Math.abs(y) + Math.abs(z);
            default:
                return Double.NaN;
        }
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public boolean isInverted() {
        return this.inverted;
    }

    public void setInverted(final boolean inverted) {
        this.inverted = inverted;
    }

    public short getMode() {
        return this.mode;
    }

    /**
     * Not validated, and it takes effect at the next query.
     */
    public void setMode(final short mode) {
        this.mode = mode;
    }

    public long getSeed() {
        return this.seed;
    }

    public void setSeed(final long seed) {
        this.seed = seed;
    }

    /**
     * Returns the metric2 distance to the second-nearest feature point minus that to the nearest.
     * The result is 0 on a cell border and grows toward the nearest point; d scales the input
     * coordinates.
     */
    public double edgeDistance(final double scaleX, final double scaleY, final double d) {
        final double scaleX2 = scaleX * d;
        final double scaleY2 = scaleY * d;
        // A cast truncates toward zero, so subtracting 1 floors negatives: -0.5 gives -1. For 0.0
        // and exact negative integers the base lands one cell lower, and the scan still covers two
        // cells on each side of that base.
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        // Sentinel far above any squared distance inside the scan window, so the first cell always
        // replaces it.
        double minDist = 3.2E7;
        double cellPointX = 0.0;
        double cellPointY = 0.0;
        double minDist2 = 0.0;
        double nearestX2 = 0.0;
        double secondDist = 3.2E7;
        for (int offsetY = iy - 2; offsetY <= iy + 2; ++offsetY) {
            for (int offsetX = ix - 2; offsetX <= ix + 2; ++offsetX) {
                final double pointX = offsetX + hash2(offsetX, offsetY, this.seed);
                // new Random(this.seed).nextLong() is the same for every cell, so it acts as a
                // fixed second seed that makes the y jitter differ from the x jitter. Unlike the
                // other scans, this method ignores the fast-random config flag.
                final double pointY = offsetY + hash2(offsetX, offsetY, new Random(this.seed).nextLong());
                final double dx = pointX - scaleX2;
                final double dy = pointY - scaleY2;
                final double distSq = dx * dx + dy * dy;
                // A new nearest point demotes the previous nearest to second place. minDist2 and
                // nearestX2 hold the runner-up's x and y, and secondDist holds its squared
                // distance.
                if (distSq < minDist) {
                    minDist2 = cellPointX;
                    nearestX2 = cellPointY;
                    secondDist = minDist;
                    cellPointX = pointX;
                    cellPointY = pointY;
                    minDist = distSq;
                }
                else if (distSq < secondDist) {
                    minDist2 = pointX;
                    nearestX2 = pointY;
                    secondDist = distSq;
                }
            }
        }
        // Squared distances are used only to rank the points; both final lengths are measured with
        // metric2, so the current mode applies.
        return this.metric2(minDist2 - scaleX2, nearestX2 - scaleY2) - this.metric2(cellPointX - scaleX2, cellPointY - scaleY2);
    }

    /**
     * Returns a value shared by every sample whose nearest feature point is the same, or the
     * distance to that point when inverted is set.
     */
    public float cellValue(final double scaleX, final double scaleY, final double d) {
        final double scaleX2 = scaleX * d;
        final double scaleY2 = scaleY * d;
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        double minDist = 3.2E7;
        double cellPointX = 0.0;
        double cellPointY = 0.0;
        for (int offsetY = iy - 2; offsetY <= iy + 2; ++offsetY) {
            for (int offsetX = ix - 2; offsetX <= ix + 2; ++offsetX) {
                final double pointX = offsetX + hash2(offsetX, offsetY, this.seed);
                // The config flag is read again for each scanned cell, choosing either derive on
                // the shared generator or a fresh java.util.Random, each seeded from this.seed.
                final double pointY = offsetY + hash2(offsetX, offsetY, (this.config.getConfig().isUseFastRandomAlgorithm() ? this.random.derive(this.seed) : new Random(this.seed)).nextLong());
                final double dx = pointX - scaleX2;
                final double dy = pointY - scaleY2;
                final double distSq = dx * dx + dy * dy;
                if (distSq < minDist) {
                    minDist = distSq;
                    cellPointX = pointX;
                    cellPointY = pointY;
                }
            }
        }
        if (this.inverted) {
            return (float)this.metric2(cellPointX - scaleX2, cellPointY - scaleY2);
        }
        // Hashes the floored feature-point coordinates, not the scanned cell index. A point from
        // cell c lies in (c-1, c+1], so its floor may fall in a neighbouring cell.
        return (float)hash2((int)Math.floor(cellPointX), (int)Math.floor(cellPointY), this.seed);
    }

    /**
     * Samples the given noise at half the floored coordinates of the nearest feature point. The
     * result is therefore constant across each Voronoi region, then reshaped into a mask value.
     */
    public double sampleMask(final PerlinNoise noise, final double scaleX, final double scaleY, final double d, final double d2) {
        final double scaleX2 = scaleX * d;
        final double scaleY2 = scaleY * d;
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        double minDist = 3.2E7;
        double cellPointX = 0.0;
        double cellPointY = 0.0;
        for (int offsetY = iy - 2; offsetY <= iy + 2; ++offsetY) {
            for (int offsetX = ix - 2; offsetX <= ix + 2; ++offsetX) {
                final double pointX = offsetX + hash2(offsetX, offsetY, this.seed);
                final double pointY = offsetY + hash2(offsetX, offsetY, (this.config.getConfig().isUseFastRandomAlgorithm() ? this.random.derive(this.seed) : new Random(this.seed)).nextLong());
                final double dx = pointX - scaleX2;
                final double dy = pointY - scaleY2;
                final double distSq = dx * dx + dy * dy;
                if (distSq < minDist) {
                    minDist = distSq;
                    cellPointX = pointX;
                    cellPointY = pointY;
                }
            }
        }
        double mv = noise.noise((float)(Math.floor(cellPointX) / 2.0), (float)(Math.floor(cellPointY) / 2.0));
        // Halves and shifts, so a noise value of -1 to 1 becomes 0 to 1.
        mv = mv * 0.5 + 0.5;
        // Values above 0.8 are clamped to exactly 0.8, and values below 0.2 are mirrored: 0.1
        // becomes 0.3.
        if (mv > 0.8) mv -= (mv - 0.8);
        else if (mv < 0.2) mv = 0.4 - mv;
        // Stretches 0.2 to 0.8 onto 0 to 1. For example, 0.5 stays 0.5, and 0.9 becomes 0.8, then
        // 1.0, then 0.999 on the next line.
        mv = (mv - 0.2) / 0.6;
        if (mv == 1.0) mv -= 0.001;
        return mv;
    }

    /**
     * Returns the floored coordinates of the nearest feature point, in the input space scaled by
     * d.
     */
    public double[] nearestCell(final double scaleX, final double scaleY, final double d) {
        final double scaleX2 = scaleX * d;
        final double scaleY2 = scaleY * d;
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        double minDist = 3.2E7;
        double cellPointX = 0.0;
        double cellPointY = 0.0;
        for (int offsetY = iy - 2; offsetY <= iy + 2; ++offsetY) {
            for (int offsetX = ix - 2; offsetX <= ix + 2; ++offsetX) {
                final double pointX = offsetX + hash2(offsetX, offsetY, this.seed);
                final double pointY = offsetY + hash2(offsetX, offsetY, (this.config.getConfig().isUseFastRandomAlgorithm() ? this.random.derive(this.seed) : new Random(this.seed)).nextLong());
                final double dx = pointX - scaleX2;
                final double dy = pointY - scaleY2;
                final double distSq = dx * dx + dy * dy;
                if (distSq < minDist) {
                    minDist = distSq;
                    cellPointX = pointX;
                    cellPointY = pointY;
                }
            }
        }
        return new double[] { Math.floor(cellPointX), Math.floor(cellPointY) };
    }

    /**
     * Works at scale 1 with Euclidean distance2, whatever the mode. It returns a negative ramp
     * near the perpendicular bisector between the two nearest feature points, and 0 elsewhere.
     */
    public float cellBorder(final double scaleX, final double scaleY, final double threshold, final float value) {
        final double scaleX2 = scaleX * 1.0;
        final double scaleY2 = scaleY * 1.0;
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        double minDist = 3.2E7;
        double cellPointX = 0.0;
        double cellPointY = 0.0;
        double minDist2 = 3.2E7;
        double nearestX2 = 0.0;
        double nearestY2 = 0.0;
        for (int offsetY = iy - 2; offsetY <= iy + 2; ++offsetY) {
            for (int offsetX = ix - 2; offsetX <= ix + 2; ++offsetX) {
                final double pointX = offsetX + hash2(offsetX, offsetY, this.seed);
                final double pointY = offsetY + hash2(offsetX, offsetY, (this.config.getConfig().isUseFastRandomAlgorithm() ? this.random.derive(this.seed) : new Random(this.seed)).nextLong());
                final double distToPoint = this.distance2(pointX - scaleX2, pointY - scaleY2);
                if (distToPoint < minDist) {
                    minDist2 = minDist;
                    nearestX2 = cellPointX;
                    nearestY2 = cellPointY;
                    minDist = distToPoint;
                    cellPointX = pointX;
                    cellPointY = pointY;
                }
                else if (distToPoint > minDist && distToPoint < minDist2) {
                    minDist2 = distToPoint;
                    nearestX2 = pointX;
                    nearestY2 = pointY;
                }
            }
        }
        // This is the span between the two nearest feature points.
        final double distNearCurr = this.distance2(cellPointX - nearestX2, cellPointY - nearestY2);
        // Together with the next lines this reduces to borderDist = span/2 -
        // minDist*span/(minDist+minDist2). For example, points 1 and 3 away on opposite sides give
        // a span of 4, so 2 - 1 = 1. Equal distances of 2 and 2 give 2 - 2 = 0.
        final double distAtoB = (minDist + minDist2) / distNearCurr;
        final double distFromNear = minDist / distAtoB;
        final double distFromNext = minDist2 / distAtoB;
        final double borderDist = distNearCurr / 2.0 - distFromNear;
        float edgeValue = 0.0f;
        // The ramp runs from -value at the border up to 0 at the threshold. For example,
        // borderDist 0.25 with threshold 0.5 gives -0.5 * value.
        if (borderDist < threshold) {
            edgeValue = ((float)(borderDist / threshold) - 1.0f) * value;
        }
        return edgeValue;
    }

    /**
     * Scans a 21x21 block of cells at scale 1. It returns 150 when the sample shares a d-scaled
     * integer cell with either of its two nearest points, 10 when it lies within pathWidth of the
     * segment joining them, and 0 otherwise.
     */
    public float nearbyPathScore(final double scaleX, final double scaleY, final double d, final double pathWidth, final float scoreScale) {
        final double scaleX2 = scaleX * 1.0;
        final double scaleY2 = scaleY * 1.0;
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        final List<Double> vertcies = new ArrayList<Double>();
        final List<Double> vertcies2 = new ArrayList<Double>();
        final List<Double> regions = new ArrayList<Double>();
        double minDist1 = 3.2E7;
        double nearestX = 3.2E7;
        double nearestY = 3.2E7;
        double minDist2 = 3.2E7;
        double nearestX2 = 3.2E7;
        double nearestY2 = 3.2E7;
        final int radius = 10;
        for (int offsetY = iy - radius; offsetY <= iy + radius; ++offsetY) {
            for (int offsetX = ix - radius; offsetX <= ix + radius; ++offsetX) {
                final double pointX = offsetX + hash2(offsetX, offsetY, this.seed);
                // Each cell builds a fresh ExtendedRandom from the seed rather than calling derive
                // on the shared one.
                final double pointY = offsetY + hash2(offsetX, offsetY, (this.config.getConfig().isUseFastRandomAlgorithm() ? new ExtendedRandom(this.seed) : new Random(this.seed)).nextLong());
                vertcies.add(pointX);
                vertcies2.add(pointY);
                final double distToPoint = this.metric2(pointX - scaleX2, pointY - scaleY2);
                regions.add(distToPoint);
                if (distToPoint < minDist1) {
                    minDist2 = minDist1;
                    nearestX2 = nearestX;
                    nearestY2 = nearestY;
                    minDist1 = distToPoint;
                    nearestX = pointX;
                    nearestY = pointY;
                }
                else if (distToPoint < minDist2) {
                    minDist2 = distToPoint;
                    nearestX2 = pointX;
                    nearestY2 = pointY;
                }
            }
        }
        float nearValue = 0.0f;
        final int length = vertcies.size();
        double regPartA = nearestX2;
        double regPartB = nearestY2;
        final Map<Double, double[]> distances = new HashMap<Double, double[]>();
        for (int i = 0; i < length; ++i) {
            double vertcie = vertcies.get(i);
            double vertcie2 = vertcies2.get(i);
            double region = regions.get(i);
            // The map is keyed by distance, so when two points are equally far away the later one
            // overwrites the earlier.
            distances.put(region, new double[] { vertcie, vertcie2 });
        }
        // After sorting, index 0 holds the nearest distance and index 1 the second nearest; the
        // map turns them back into points.
        Collections.sort(regions);
        // Runs exactly once, with a = 1.
        for (int a = 1; a < 2; ++a) {
            final double closest1 = regions.get(a);
            final double[] A = distances.get(regions.get(0));
            final double[] B = distances.get(closest1);
            double ax = A[0];
            double ay = A[1];
            double bx = B[0];
            double by = B[1];
            // The comparison uses truncation toward zero after scaling by d. For example, with d =
            // 1, a sample at (3.4, 5.2) and a point at (3.9, 5.7) both give (3, 5), so the method
            // returns 150.
            if (((int)(scaleX2 * d) == (int)(ax * d) && (int)(scaleY2 * d) == (int)(ay * d)) || ((int)(scaleX2 * d) == (int)(bx * d) && (int)(scaleY2 * d) == (int)(by * d))) {
                return 150.0f;
            }
            double dist = this.segmentDistance((float)ax, (float)ay, (float)bx, (float)by, (float)scaleX2, (float)scaleY2);
            if (dist < pathWidth) {
                // Writes the truncated coordinates of both points and the sample to standard
                // output, with no newline.
                System.out.print(TextDecoder.decode("") + (int)(ax * d) + "" + (int)(ay * d) + StringDecoder.decode("") + (int)(bx * d) + "" + (int)(by * d) + TextDecoder.decode("") + (int)(scaleX2 * d) + "" + (int)(scaleY2 * d));
                nearValue = 10.0f;
                break;
            }
        }
        return nearValue;
    }

    // Distance from (x, y) to the segment from (ax, ay) to (bx, by)
    private double segmentDistance(final float ax, final float ay, final float bx, final float by, final float x, final float y) {
        final float dx = bx - ax;
        final float dy = by - ay;
        float t = ((x - ax) * dx + (y - ay) * dy) / (dx * dx + dy * dy);
        if (t > 1.0f) {
            t = 1.0f;
        }
        else if (t < 0.0f) {
            t = 0.0f;
        }
        final float closestX = ax + t * dx;
        final float closestY = ay + t * dy;
        final float distX = closestX - x;
        final float distY = closestY - y;
        return Math.sqrt(distX * distX + distY * distY);
    }

    /**
     * Returns the unscaled coordinates of the nearest feature point, by metric2, at scale 1. With
     * a mode other than 0 or 1 no comparison succeeds and the result stays (0, 0).
     */
    public double[] nearestPoint2(final double scaleX, final double scaleY) {
        final double scaleX2 = scaleX * 1.0;
        final double scaleY2 = scaleY * 1.0;
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        double minDist1 = 3.2E7;
        double nearestX = 0.0;
        double nearestY = 0.0;
        double minDist2 = 3.2E7;
        for (int offsetY = iy - 2; offsetY <= iy + 2; ++offsetY) {
            for (int offsetX = ix - 2; offsetX <= ix + 2; ++offsetX) {
                final double pointX = offsetX + hash2(offsetX, offsetY, this.seed);
                final double pointY = offsetY + hash2(offsetX, offsetY, (this.config.getConfig().isUseFastRandomAlgorithm() ? this.random.derive(this.seed) : new Random(this.seed)).nextLong());
                final double distToPoint = this.metric2(pointX - scaleX2, pointY - scaleY2);
                if (distToPoint < minDist1) {
                    minDist2 = minDist1;
                    minDist1 = distToPoint;
                    nearestX = pointX;
                    nearestY = pointY;
                }
                else if (distToPoint < minDist2) {
                    minDist2 = distToPoint;
                }
            }
        }
        return new double[] { nearestX, nearestY };
    }

    /**
     * Recentres the scan on the feature point nearest the sample, then scores the sample by how
     * close it lies to lines from that point to some of its neighbours. Only the first element of
     * the result varies; the other two are always 0.0.
     */
    public double[] lineDistanceScore(final double scaleX, final double scaleY, final double d, final float scoreScale, final double population) {
        final double[] nPoint = this.nearestPoint2(scaleX, scaleY);
        double scaleX2 = nPoint[0];
        double scaleY2 = nPoint[1];
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        final List<Double> vertcies = new ArrayList<Double>();
        final List<Double> vertcies2 = new ArrayList<Double>();
        final List<Double> regions = new ArrayList<Double>();
        double minDist1 = 3.2E7;
        double minDist2 = 3.2E7;
        final int radius = 2;
        for (int offsetY = iy - radius; offsetY <= iy + radius; ++offsetY) {
            for (int offsetX = ix - radius; offsetX <= ix + radius; ++offsetX) {
                final double pointX = offsetX + hash2(offsetX, offsetY, this.seed);
                final double pointY = offsetY + hash2(offsetX, offsetY, (this.config.getConfig().isUseFastRandomAlgorithm() ? new ExtendedRandom(this.seed) : new Random(this.seed)).nextLong());
                vertcies.add(pointX);
                vertcies2.add(pointY);
                final double distToPoint = this.metric2(pointX - scaleX2, pointY - scaleY2);
                regions.add(distToPoint);
                if (distToPoint < minDist1) {
                    minDist2 = minDist1;
                    minDist1 = distToPoint;
                }
                else if (distToPoint < minDist2) {
                    minDist2 = distToPoint;
                }
            }
        }
        final int length = vertcies.size();
        final Map<Double, double[]> distances = new HashMap<Double, double[]>();
        for (int i = 0; i < length; ++i) {
            double vertcie = vertcies.get(i);
            double vertcie2 = vertcies2.get(i);
            double region = regions.get(i);
            // Unlike nearbyPathScore, the first point found at a given distance is kept.
            if (distances.get(region) == null) {
                distances.put(region, new double[] { vertcie, vertcie2 });
            }
        }
        Collections.sort(regions);
        int i = 0;
        float edgeValue = 0.0f;
        float a = 0.0f;
        float distSqrt = 0.0f;
        // HashMap iteration order depends on the key hashes, so which neighbours fall on even
        // positions is not tied to their distance.
        for (final Map.Entry<Double, double[]> entry : distances.entrySet()) {
            ++i;
            // only every second entry is considered
            if (i % 2 != 0) {
                continue;
            }
            final double pc = nPoint[0];
            final double pd = nPoint[1];
            final double[] points = entry.getValue();
            double pa = points[0];
            double pb = points[1];
            // The nearest point itself is skipped, because a line through a point and itself has
            // zero length and the division below would fail.
            if (pc == pa && pd == pb) {
                continue;
            }
            // distance from the sample point to the line through the nearest point and this point
            final double distanceToLine = Math.abs((pb - pd) * scaleX - (pa - pc) * scaleY + pa * pd - pb * pc) / Math.sqrt((pb - pd) * (pb - pd) + (pa - pc) * (pa - pc));
            if (distanceToLine < population) {
                // Each close line adds 1 - distance/population, and the total is capped at 1. For
                // example, a distance of 0.25 with population 1 adds 0.75.
                edgeValue = Math.min(1.0f, edgeValue + (float)(1.0 - distanceToLine / population));
            }
            // Returns right after scoring the sixth entry, so at most the second, fourth and sixth
            // entries count.
            if (i > 4) {
                return new double[] { edgeValue, 0.0, 0.0 };
            }
        }
        return new double[] { edgeValue, 0.0, 0.0 };
    }

    /**
     * Same ramp as cellBorder, but the border distance is the metric2 difference and d serves as
     * the threshold, not as a scale. For example, distances 0.3 and 0.5 with d = 0.4 give 0.2, so
     * the result is -0.5 * value.
     */
    public float edgeFactor(final double scaleX, final double scaleY, final double d, final float value) {
        final double scaleX2 = scaleX * 1.0;
        final double scaleY2 = scaleY * 1.0;
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        double minDist1 = 3.2E7;
        double minDist2 = 3.2E7;
        for (int offsetY = iy - 2; offsetY <= iy + 2; ++offsetY) {
            for (int offsetX = ix - 2; offsetX <= ix + 2; ++offsetX) {
                final double pointX = offsetX + hash2(offsetX, offsetY, this.seed);
                final double pointY = offsetY + hash2(offsetX, offsetY, (this.config.getConfig().isUseFastRandomAlgorithm() ? this.random.derive(this.seed) : new Random(this.seed)).nextLong());
                final double dist = this.metric2(pointX - scaleX2, pointY - scaleY2);
                if (dist < minDist1) {
                    minDist2 = minDist1;
                    minDist1 = dist;
                }
                else if (dist < minDist2) {
                    minDist2 = dist;
                }
            }
        }
        final double borderDist = minDist2 - minDist1;
        float edgeValue = 0.0f;
        if (borderDist < d) {
            edgeValue = ((float)(borderDist / d) - 1.0f) * value;
        }
        return edgeValue;
    }

    /**
     * 3D version of cellValue, scanning 125 cells. It returns hash3 of the nearest point's floored
     * coordinates, or its distance3 distance when inverted is set.
     */
    public double nearestDistance3(final double scaleX, final double scaleY, final double scaleZ, final double d) {
        final double scaleX2 = scaleX * d;
        final double scaleY2 = scaleY * d;
        final double scaleZ2 = scaleZ * d;
        final int ix = (scaleX2 > 0.0) ? ((int)scaleX2) : ((int)scaleX2 - 1);
        final int iy = (scaleY2 > 0.0) ? ((int)scaleY2) : ((int)scaleY2 - 1);
        final int iz = (scaleZ2 > 0.0) ? ((int)scaleZ2) : ((int)scaleZ2 - 1);
        double minDist = 3.2E7;
        double cellPointX = 0.0;
        double cellPointY = 0.0;
        double cellPointZ = 0.0;
        for (int offsetZ = iz - 2; offsetZ <= iz + 2; ++offsetZ) {
            for (int offsetY = iy - 2; offsetY <= iy + 2; ++offsetY) {
                for (int offsetX = ix - 2; offsetX <= ix + 2; ++offsetX) {
                    // A generator is derived from this.seed for each cell, and its first two
                    // nextLong values seed the y and z jitter.
                    final ExtendedRandom erand = this.random.derive(this.seed);
                    final double pointX = offsetX + hash3(offsetX, offsetY, offsetZ, this.seed);
                    final double pointY = offsetY + hash3(offsetX, offsetY, offsetZ, erand.nextLong());
                    final double pointZ = offsetZ + hash3(offsetX, offsetY, offsetZ, erand.nextLong());
                    final double dx = pointX - scaleX2;
                    final double dy = pointY - scaleY2;
                    final double dz = pointZ - scaleZ2;
                    final double distSq = dx * dx + dy * dy + dz * dz;
                    if (distSq < minDist) {
                        minDist = distSq;
                        cellPointX = pointX;
                        cellPointY = pointY;
                        cellPointZ = pointZ;
                    }
                }
            }
        }
        if (this.inverted) {
            return this.distance3(cellPointX - scaleX2, cellPointY - scaleY2, cellPointZ - scaleZ2);
        }
        return hash3((int)Math.floor(cellPointX), (int)Math.floor(cellPointY), (int)Math.floor(cellPointZ), this.seed);
    }
}
