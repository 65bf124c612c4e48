/*
 * KeyByteTest callback that appends each key and byte value to a shared StringBuilder. A separator
 * goes before every entry except the first, and the callback always returns true.
 */
package com.bravimex.epicworldgenerator;

public final class XoClosure3 implements KeyByteTest {

    /**
     * True until the first entry is written, so no separator precedes it.
     */
    private boolean first;

    public final StringBuilder builder;

    public final ObjectByteMap outerthis;

    public XoClosure3(final ObjectByteMap outer$0, final StringBuilder stringBuilder) {
        this.outerthis = outer$0;
        this.builder = stringBuilder;
        this.first = true;
    }

    @Override
    public boolean test(final Object obj, final byte value) {
        XoClosure3 thisObj;
        if (this.first) {
            thisObj = this;
            thisObj.first = false;
        }
        else {
            thisObj = this;
            thisObj.builder.append(EntryFormatText.decrypt(""));
        }
        thisObj.builder.append(obj).append(BiomeSetting.decrypt("")).append(value);
        return true;
    }

}
