/*
 * Writes pairs into the shared builder as key, separator, value, with a delimiter before every
 * pair except the first. append always returns true, so iteration never stops early.
 */
package com.bravimex.epicworldgenerator;

public final class DoubleCharAppender implements DoubleCharConsumer {

    public final StringBuilder builder;
    public final TextSerializer outer;
    private boolean first;

    public DoubleCharAppender(TextSerializer outer, StringBuilder builder) {
        this.outer = outer;
        this.builder = builder;
        this.first = true;
    }

    @Override
    public boolean append(double key, char value) {
        if (first) {
            first = false;
        } else {
            builder.append(ReportStrings.decryptString(""));
        }
        builder.append(key);
        builder.append(LocaleMessages.decryptString(""));
        builder.append(value);
        return true;
    }

}
