package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import java.io.Serializable;

import org.bukkit.Bukkit;

public interface PlatformAdapter<T> extends Serializable {

    ChunkAccessor<T> createAccessor();

    void apply(T iChunkAccess);

    int getCapacity();

    /**
     * Paper, Tuinity, Purpur and Yatopia builds, matched on the version string without regard to
     * case, get the Paper adapter. Every other server gets the Spigot adapter.
     */
    static <T> PlatformAdapter create(int sliderAmount){
        if(!Bukkit.getVersion().toLowerCase().contains("paper") && !Bukkit.getVersion().toLowerCase().contains("tuinity")
                && !Bukkit.getVersion().toLowerCase().contains("purpur") && !Bukkit.getVersion().toLowerCase().contains("yatopia")){
            return new SpigotPlatformAdapter<>(sliderAmount);
        }else{
            return new PaperPlatformAdapter<>(sliderAmount);
        }
    }

}
