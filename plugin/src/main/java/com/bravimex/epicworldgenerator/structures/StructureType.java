/*
 * Lists structure kinds, each carrying a display id returned by getID.
 */
package com.bravimex.epicworldgenerator.structures;

public enum StructureType {
    TEMPLE("Temple"), MINESHAFT("Mineshaft"), MONUMENET("Monument");

    private final String id;

    StructureType(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
