/*
 * Procedure that appends each key and its long value to a shared StringBuilder, with a separator
 * before every pair except the first.
 */
package com.bravimex.epicworldgenerator;

public final class ObjectLongHashMap$1 implements ObjectLongProcedure {

    private boolean first;
    public final StringBuilder builder;
    public final ObjectLongHashMap outer;

    public ObjectLongHashMap$1(ObjectLongHashMap outer, StringBuilder builder)
    {
        this.outer = outer;
        this.builder = builder;
        first = true;
    }

    @Override
    public boolean execute(Object actor, long target)
    {
        // first flips to false on the first call, so only later pairs get a separator in front.
        if (first)
        {
            first = false;
        } else
        {
            builder.append(WorldFileSuffix.decode(""));
        }
        // Always returns true, so it never asks the iteration to stop.
        builder.append(actor).append(TextKeysE.decode("")).append(target);
        return true;
    }
}
