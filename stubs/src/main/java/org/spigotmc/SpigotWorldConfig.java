// Stand-in for Spigot's per-world configuration (host): only the structure seeds the plug-in reads.
package org.spigotmc;

public class SpigotWorldConfig {
    public int villageSeed = 10387312;
    public int desertSeed = 14357617;
    public int iglooSeed = 14357618;
    public int jungleSeed = 14357619;
    public int swampSeed = 14357620;
    public int monumentSeed = 10387313;
    public int oceanSeed = 14357621;
    public int outpostSeed = 165745296;
    public int shipwreckSeed = 165745295;
    public int endCitySeed = 10387313;
    public int bastionSeed = 30084232;
    public int fortressSeed = 30084232;
    public int mansionSeed = 10387319;
    public int fossilSeed = 14357921;
    public int portalSeed = 34222645;
}
