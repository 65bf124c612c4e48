// Stand-in for Spigot's per-world configuration (host): only the structure seeds the plug-in reads.
package org.spigotmc;

public class SpigotWorldConfig {
    public int villageSeed, desertSeed, iglooSeed, jungleSeed, swampSeed, monumentSeed, oceanSeed, outpostSeed,
            shipwreckSeed, endCitySeed, bastionSeed, fortressSeed, mansionSeed, fossilSeed, portalSeed, largeFeatureSeed;
}
