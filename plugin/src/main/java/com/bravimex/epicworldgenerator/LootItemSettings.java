/*
 * Serializable description of one loot item. generate turns it into a Bukkit ItemStack with a
 * random amount, an optional name and lore, and enchantments. The setters return this so calls can
 * be chained.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class LootItemSettings implements Serializable
{
	public Material material;
	public int minAmount;
	public int maxAmount;

	public String displayName;

	public List<String> lore = new ArrayList<>();

	/**
	 * generate does not read probability; the value is only stored here.
	 */
	public double probability = 0.5;

	public List<SerializedEnchantment> enchantments = new ArrayList<>();

	public ItemStack generate(Random rng)
	{
		int amount = minAmount;
		if (maxAmount - minAmount > 0)
		{
			// nextInt's bound is exclusive, so amounts run from minAmount to maxAmount - 1; for
			// example, min 1 and max 4 give 1, 2 or 3. When max is not above min, the amount is
			// exactly minAmount.
			amount += rng.nextInt(maxAmount - minAmount);
		}
		ItemStack it = new ItemStack(material, amount);
		if (displayName != null)
		{
			// getItemMeta() returns a copy, so it has to be written back
			ItemMeta meta = it.getItemMeta();
			meta.setDisplayName(displayName);
			it.setItemMeta(meta);
		}
		if (lore != null && lore.size() > 0)
		{
			ItemMeta meta = it.getItemMeta();
			meta.setLore(lore);
			it.setItemMeta(meta);
		}

		for (SerializedEnchantment enchant : enchantments)
		{
			// Each enchantment is applied in its own try, so one that fails is logged and the rest
			// are still added; the unsafe variant skips Bukkit's level and item checks.
			try
			{
				it.addUnsafeEnchantment(enchant.getBukkitEnchantment(), enchant.level);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.out.println("Invalid setting for enchantment: " + enchant.getBukkitEnchantment());
			}
		}

		return it;
	}

	public LootItemSettings setMaterial(Material material)
	{
		this.material = material;
		return this;
	}

	public LootItemSettings setMinAmount(int minAmount)
	{
		this.minAmount = minAmount;
		return this;
	}

	public LootItemSettings setMaxAmount(int maxAmount)
	{
		this.maxAmount = maxAmount;
		return this;
	}

	public LootItemSettings setEnchantments(List<SerializedEnchantment> enchantments)
	{
		this.enchantments = enchantments;
		return this;
	}

	public LootItemSettings setProbability(double probability)
	{
		this.probability = probability;
		return this;
	}

}
