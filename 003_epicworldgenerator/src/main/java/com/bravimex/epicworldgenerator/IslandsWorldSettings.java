package com.bravimex.epicworldgenerator;

public final class IslandsWorldSettings extends WorldPreset {

	@Override
	public String getName() {
		return PresetNames.decrypt("");
	}

	public IslandsWorldSettings(final CustomWorld parent) {
		super(parent);
	}

	@Override
	public WorldGenSettings createGenSettings() {
		final WorldGenSettings parent = super.createGenSettings();
        parent.setBiomeType(BiomeType.ISLANDS);
		parent.setBaseHeight(75);
		return parent;
	}
}
