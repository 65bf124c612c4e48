/*
 * Island settings that take the parent floating-island configuration and change only its category
 * to ISLANDS and its base height to 75.
 */
package com.bravimex.epicworldgenerator;

public final class IslandsWorldSettings extends FloatingIslandBiome {

	@Override
	public String getSettingsName() {
		return PresetNames.decrypt("");
	}

	public IslandsWorldSettings(final EpicWorld parent) {
		super(parent);
	}

	@Override
	public BiomeConfig createSettings() {
		final BiomeConfig parent = super.createSettings();
        parent.setBiomeType(BiomeCategory.ISLANDS);
		parent.setBaseHeight(75);
		return parent;
	}
}
