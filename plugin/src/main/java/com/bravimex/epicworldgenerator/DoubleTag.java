/*
 * Named tag holding one double, of type TAG_DOUBLE; toString prints TAG_Double, then the name in
 * quotes and parentheses when it is present and not empty, then the value.
 */
package com.bravimex.epicworldgenerator;

public final class DoubleTag extends Tag<Double> {
    private final double value;

    public DoubleTag(String name, double value) {
        super(TagType.TAG_DOUBLE, name);
        this.value = value;
    }

    @Override
    public Double getValue() {
        return this.value;
    }

    /**
     * Example: name "h" and value 1.5 give TAG_Double("h"): 1.5; a null or empty name gives
     * TAG_Double: 1.5.
     */
    public String toString() {
        String append = "";
        if(this.getName() != null && !this.getName().equals("")) {
            append = new StringBuilder().insert(0, "(\"").append(this.getName()).append("\")").toString();
        }

        return new StringBuilder().insert(0, "TAG_Double").append(append).append(": ").append(this.value).toString();
    }

    @Override
    public DoubleTag clone () {
        return new DoubleTag(this.getName(), value);
    }
}
