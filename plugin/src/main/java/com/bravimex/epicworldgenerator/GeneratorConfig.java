/*
 * Serializable holder for plugin-wide generator switches and the list of worlds kept on the
 * default generator, with defaults set in the field initializers.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public final class GeneratorConfig implements Serializable {
    private String info = "Looking for the config files? The configuration files is located in the world folder under the settings folder";
    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws UnsupportedOperationException
     * until the setter replaces it.
     */
    private List<String> worldsWithDefaultWG = Arrays.asList(DefaultWorldNames.decryptString(""));
    private boolean minecraft_1_7_Map = false;
    private boolean controlWaterFlow = true;
    private boolean enableGeneratorSwap = false;
    private boolean generateMap = false;

    public String getInfo() {
        return info;
    }

    public List<String> getWorldsWithDefaultWG() {
        return worldsWithDefaultWG;
    }

    public boolean isMinecraft17Map() {
        return minecraft_1_7_Map;
    }

    public boolean isControlWaterFlow() {
        return controlWaterFlow;
    }

    public boolean isEnableGeneratorSwap() {
        return enableGeneratorSwap;
    }

    public boolean isGenerateMap() {
        return generateMap;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setWorldsWithDefaultWG(List<String> worldsWithDefaultWG) {
        // Stores the caller's list reference, so later changes the caller makes to that list show
        // through the getter.
        this.worldsWithDefaultWG = worldsWithDefaultWG;
    }

    public void setMinecraft17Map(boolean minecraft17Map) {
        minecraft_1_7_Map = minecraft17Map;
    }

    public void setControlWaterFlow(boolean controlWaterFlow) {
        this.controlWaterFlow = controlWaterFlow;
    }

    public void setEnableGeneratorSwap(boolean enableGeneratorSwap) {
        this.enableGeneratorSwap = enableGeneratorSwap;
    }

    /**
     * XORs each character with one of two keys, working from the last character to the first and
     * alternating, so the last position always uses firstKey. For a three-character input, indices
     * 2 and 0 use firstKey and index 1 uses secondKey, and the output has the same length as the
     * input.
     */
    public static String decryptString(String s) {
        int unusedKey = 5 << 4 ^ 1 << 1;
        int length = s.length();
        char[] chars = new char[length];
        int secondKey = 1 << 3 ^ 5;
        int index = length - 1;
        int firstKey = (2 ^ 5) << 3 ^ 5;
        // Decodes from the end, alternating between the two keys
        while (index >= 0) {
            chars[index] = (char) (s.charAt(index) ^ firstKey);
            index--;
            // Stops an odd-length input right after its first character gets the firstKey step,
            // for example with length 1.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (s.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }

}
