package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_17_R1.generator;

import java.io.Serializable;

import org.bukkit.Bukkit;

public interface PlatformAdapter<T> extends Serializable {

    ChunkAccessor<T> iterator();

    void add(T iChunkAccess);

    int size();

    /**
     * Paper, Tuinity, Purpur and Yatopia builds, matched on the version string without regard to
     * case, get the SerializableArrayCollection. Every other server gets the ObjectArrayCollection.
     */
    static <T> PlatformAdapter create(int sliderAmount){
        if(!Bukkit.getVersion().toLowerCase().contains("paper") && !Bukkit.getVersion().toLowerCase().contains("tuinity")
                && !Bukkit.getVersion().toLowerCase().contains("purpur") && !Bukkit.getVersion().toLowerCase().contains("yatopia")){
            return new ObjectArrayCollection<>(sliderAmount);
        }else{
            return new SerializableArrayCollection<>(sliderAmount);
        }
    }

}
