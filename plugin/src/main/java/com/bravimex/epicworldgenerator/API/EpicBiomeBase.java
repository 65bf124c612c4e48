/*
 * Contract for a configurable biome whose setters return an EpicBiomeBase so calls can be chained
 * before build(). Entities are set, appended and read as lists kept per entity type.
 */
package com.bravimex.epicworldgenerator.API;

import java.util.List;

public interface EpicBiomeBase {

    enum EnumEntityType { }

    EpicBiomeBase setClimate(float temperature, float humidity);

    EpicBiomeBase setSurfaceName(String surface);

    EpicBiomeBase build();

    EpicBiomeBase setEntities(EnumEntityType type, List<EpicBiomeEntity> entities);

    EpicBiomeBase addEntity(EnumEntityType type, EpicBiomeEntity entity);

    List<EpicBiomeEntity> getEntities(EnumEntityType type);

    EpicBiomeBase setWaterColor(float h, float s);

    EpicBiomeBase setTopBlock(String name);

    int getBiomeId();

    String getName();
}
