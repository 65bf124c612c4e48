/*
 * Writes each pair into the caller's StringBuilder; first is set only in the constructor, so one
 * instance serves a single rendering.
 */
package com.bravimex.epicworldgenerator;

/**
 * Appends each visited key=value pair to a builder, separated by commas.
 */
public final class FqaClosure implements ObjIntVisitor{
    /**
     * E.g. pairs a=1 and b=2 give "a=1,b=2".
     */
    private boolean first;
    public final StringBuilder builder;
    public final ObjectIntMap outer;


    @Override
    public boolean visit(Object key, int value) {
        if (this.first) {
            this.first = false;
        } else {
            this.builder.append(",");
        }
        this.builder.append(key).append("=").append(value);
        return true;
    }
    public FqaClosure (ObjectIntMap map, StringBuilder builder) {
        this.outer = map;
        this.builder = builder;
        this.first = true;
    }
}
