/*
 * Writes each visited char and float pair into the shared StringBuilder as key, token string and
 * value, with a separator string before every pair except the first. The first flag is never
 * reset, so one instance joins one sequence.
 */
package com.bravimex.epicworldgenerator;

public final class SeparatedAppender implements CharFloatProcedure {

    public final MapTextWriter owner;
    public final StringBuilder builder;
    private boolean first;

    public SeparatedAppender(MapTextWriter owner, StringBuilder builder) {
        this.owner = owner;
        this.builder = builder;
        this.first = true;
    }

    @Override
    public boolean accept(char key, float value) {
        if (this.first) {
            first = false;
        } else {
            builder.append(SaveFolderName.name(""));
        }
        builder.append(key).append(TypeNameTokens.token("")).append(value);
        return true;
    }

}
