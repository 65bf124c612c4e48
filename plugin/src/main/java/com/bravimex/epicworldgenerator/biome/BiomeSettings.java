/*
 * Abstract biome settings that fill inherited EpicBiomeSettings fields from subclass hooks.
 * Loading runs once, from the constructor, and a non-zero static EpicBiomeSettings.state skips it
 * completely.
 */
package com.bravimex.epicworldgenerator.biome;

import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.settings.EpicTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.NativeBiomeSetting;

import java.util.List;

public abstract class BiomeSettings extends EpicBiomeSettings {

	private boolean loaded = false;

	public BiomeSettings() {
		// This runs during the superclass constructor, so subclass hooks run before subclass field
		// initializers; a hook that reads such a field sees its default value.
		loadSettings();
	}

	public void loadSettings(){
		// a non-zero state marks the settings as loaded without loading them
		if(EpicBiomeSettings.state != 0){
			this.loaded = true;
			return;
		}
		// The guard makes repeated calls do nothing once loading has finished.
		if(loaded) return;
		overlaySettings.setOverlayStyle(getOverlayStyle());
		biomeType = getBiomeType();
		biomeColor = getBiomeName();
		nativeBiomes = getNativeBiomes();
		// A new EpicTerrainSettings replaces any previous one before initialize runs, so
		// initialize works on fresh terrain settings.
		this.terrainSettings = new EpicTerrainSettings();
		initialize();
		this.loaded = true;
	}

	public abstract String getBiomeName();

	public abstract EpicBiomes.EpicBiomeType getBiomeType();

	public abstract BiomeOverlay.EpicOverlayStyle getOverlayStyle();

	public abstract List<NativeBiomeSetting> getNativeBiomes();

	protected abstract void initialize();

	/**
	 * The default is EWG; subclasses may override it to choose another provider type.
	 */
	public EpicBaseTerrainSettings.TerrainProviderType getTerrainProviderType() {
		return EpicBaseTerrainSettings.TerrainProviderType.EWG;
	}

}
