/*
 * NBT-style tag wrapping a short array, with hex text output, deep cloning and value equality on
 * name and contents.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;

public final class ShortArrayTag extends Tag<short[]> {
	private final short[] values;

	public ShortArrayTag(final String name, final short[] value) {
		super(TagType.TAG_SHORT_ARRAY, name);
		this.values = value;
	}

	@Override
	public short[] getValue() {
		return this.values;
	}

	@Override
	public String toString() {
		final StringBuilder hex = new StringBuilder();
		for (final short value : this.values) {
			// Integer.toHexString sign-extends negative shorts, so (short) -1 prints as FFFFFFFF;
			// single-digit values get a prefix.
			String hexString = Integer.toHexString(value).toUpperCase();
			if (hexString.length() == 1)
				hex.append(Biome2.decrypt(""));
			hex.append(hexString);
			hex.append(TagText.decrypt(""));
		}
		String name = "";
		if (this.getName() != null && !this.getName().equals(""))
			name = Biome2.decrypt("") + this.getName() + TagText.decrypt("");
		return Biome2.decrypt("") + name + TagText.decrypt("")
				+ hex.toString();
	}

	@Override
	public ShortArrayTag clone() {
		// clone copies the array, so changes to the clone's values do not reach this tag.
		final short[] clone = this.copy(this.values);
		return new ShortArrayTag(this.getName(), clone);
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof ShortArrayTag)) {
			return false;
		}
		final ShortArrayTag tag = (ShortArrayTag) obj;
		// Arrays.equals compares contents, so two tags with equal names and equal elements are
		// equal even when their arrays are different objects.
		return Arrays.equals(this.values, tag.values) && this.getName().equals(tag.getName());
	}

	private short[] copy(final short[] source) {
		// A null array stays null in the copy.
		if (source == null) {
			return null;
		}
		final short[] clone = new short[source.length];
		System.arraycopy(source, 0, clone, 0, source.length);
		return clone;
	}
}
