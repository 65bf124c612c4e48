/*
 * Holds a preset's display data and builds its inventory icon: a green bold name, a description
 * section, an optional warnings section and a credit line.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.utils.MaterialUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class PresetItem implements Serializable {
    public static String decode(String s) { return s; }
    public static String key(String s) { return s; }
    
    public String name;
    public boolean structures;
    public boolean map;
    public String creator;
    public String icon;
    public List<String> description;
    public List<String> warnings;
    public String ID;
    
    public ItemStack toItemStack(){
        // icon must be two integers joined by a colon, such as 1:0, and the second is narrowed to
        // a byte. A missing part or a non-number throws.
        String[] iconID = icon.split(":");
        ItemStack itemStack = new ItemStack(MaterialUtil.materialFromLegacyId(Integer.parseInt(iconID[0]), (byte) Integer.parseInt(iconID[1])));
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName(ChatColor.GREEN + "" + ChatColor.BOLD + name);
        List<String> lore = new ArrayList<String>();
        lore.add("");
        lore.add(ChatColor.AQUA + "" + ChatColor.BOLD + "Description: ");
        // description must not be null; warnings may be null or empty, and either case drops the
        // warnings section.
        for(String s : description)
            lore.add(ChatColor.GRAY + " \u25CF " + s);
        if(warnings != null && warnings.size() > 0){
            lore.add("");
            // Uses the singular heading for exactly one warning.
            lore.add(ChatColor.RED + "" + ChatColor.BOLD + ((warnings.size()==1) ? "Warning: " : "Warnings: "));
            for(String s : warnings)
                lore.add(ChatColor.GRAY + " \u25CF " + s);
        }
        lore.add("");
        // The structures flag adds the phrase about additional structures to the credit line.
        lore.add(ChatColor.GRAY + "" + ChatColor.ITALIC + "Configuration " + ((structures) ? "and additional structures " : "")
                + "made by " + ChatColor.GREEN + "" + ChatColor.ITALIC + creator);
        meta.setLore(lore);
        itemStack.setItemMeta(meta);
        return itemStack;
    }
}
