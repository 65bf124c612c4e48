/*
 * Turns the player's WorldEdit selection into a saved structure. It parses the center and name
 * from the arguments and reads each non-air block of the selection from the player's world. Each
 * block is recorded with its offset from the center, and the map goes into a new StructureObject
 * that saveEWG stores under the given name. A parse or selection failure sends an error message
 * and returns false before anything is saved.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureObject;
import com.sk89q.worldedit.IncompleteRegionException;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.Region;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * /ewg create <center X> <center Y> <center Z> <name>: stores the player's WorldEdit selection as a
 * structure object, each block at its offset from the given center.
 */
public final class CreateStructureCommand {

    /**
     * Coordinates come from args[1] to args[3] and the name from args[4]. Only
     * NumberFormatException is caught, so callers must pass at least five arguments.
     */
    public boolean execute(Player player, String[] args) {
        int centerX, centerY, centerZ;
        try {
            centerX = Integer.parseInt(args[1]);
            centerY = Integer.parseInt(args[2]);
            centerZ = Integer.parseInt(args[3]);
        } catch (NumberFormatException e) {
            player.sendMessage(EpicWorldGenerator.getPrefix() + "§cError, use /ewg create <center X> <center Y> <center Z> <name>");
            return false;
        }
        String name = args[4];

        // The cast expects the WorldEdit plugin to be installed and loaded.
        WorldEditPlugin worldEdit = (WorldEditPlugin) Bukkit.getPluginManager().getPlugin("WorldEdit");
        LocalSession session = worldEdit.getSession(player);
        Region selection;
        try {
            // An unfinished selection throws IncompleteRegionException, which becomes the error
            // message.
            selection = session.getSelection(session.getSelectionWorld());
        } catch (IncompleteRegionException e) {
            player.sendMessage(EpicWorldGenerator.getPrefix() + "§cError, make a WorldEdit selection first");
            return false;
        }

        // Offsets are center minus block, the layout StructureObject places them by.
        HashMap<Block, Vector> blocks = new HashMap<>();
        for (BlockVector3 pos : selection) {
            // Blocks are read from the player's current world, whichever world the selection
            // belongs to.
            Block block = player.getWorld().getBlockAt(pos.getX(), pos.getY(), pos.getZ());
            // Air is skipped, so the count in the final message covers only non-air blocks.
            if (block.getType() != Material.AIR) {
                // With center (10, 64, 10), a block at (12, 65, 9) gets offset (-2, -1, 1).
                blocks.put(block, new Vector(centerX - pos.getX(), centerY - pos.getY(), centerZ - pos.getZ()));
            }
        }

        StructureObject structure = new StructureObject();
        structure.setName(name);
        structure.loadFromSelection(blocks);
        // The same name is set on the structure and used as the save key.
        EpicWorldGenerator.getInstance().saveEWG(name, structure);

        player.sendMessage(EpicWorldGenerator.getPrefix() + "§aCreated structure §7" + name + " §awith " + blocks.size() + " blocks");
        return true;
    }
}
