package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.utils.CrashReporter;

import java.util.HashMap;

import org.bukkit.World;

/**
 * Generator state of every world, by world name. A world's state is created on first request
 * from the world class registered for its environment.
 */
public final class WorldContextRegistry {
    /**
     * Keyed by world name, so two worlds with the same name share one entry.
     */
    public static final HashMap<String, EpicWorld> worlds = new HashMap<>();
    private static final HashMap<World.Environment, Class<? extends EpicWorld>> worldTypes = new HashMap<>();

    private WorldContextRegistry() {
    }

    /**
     * A later registration for the same environment replaces the earlier one.
     */
    public static void register(Class<? extends EpicWorld> worldType, World.Environment environment) {
        worldTypes.put(environment, worldType);
    }

    /**
     * Returns the stored state when there is one. Otherwise it returns null when no type is
     * registered for the environment.
     */
    public static EpicWorld get(World world) {
        EpicWorld epicWorld = worlds.get(world.getName());
        Class<? extends EpicWorld> worldType = worldTypes.get(world.getEnvironment());
        if (epicWorld != null || worldType == null) {
            return epicWorld;
        }
        try {
            // getConstructor finds only a public constructor that takes a World.
            return worldType.getConstructor(World.class).newInstance(world);
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException covers a missing constructor, an abstract type, blocked
            // access and an exception thrown by the constructor. Each of these is reported and
            // gives null.
            new CrashReporter("Could not create the generator for world " + world.getName(), e, ReportType.BUG);
            return null;
        }
    }
}
