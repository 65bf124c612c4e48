/*
 * Serializable settings record for one ore or block-placement update. It holds a kind, a block
 * choice, numeric placement values, optional target and replacement blocks, and baseline and
 * spread values. Instances come either from the create factory, which fills only the ore fields,
 * or from calling setters one by one. Every numeric field is a boxed Integer, so any value never
 * set reads back as null.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator.OreKind;

import java.io.Serializable;
import java.util.List;

import org.bukkit.Material;

public final class ConfigUpdate implements Serializable
{

	/**
	 * Defaults to NATURAL_STONE, so an instance built with the no-argument constructor already
	 * carries a kind before any setter runs.
	 */
	private OreKind type = OreKind.NATURAL_STONE;
	private BlockChoice block;
	private Integer size;
	private Integer count;
	private Integer bottomOffset;
	private Integer topOffset;
	private Integer maximum;

	/**
	 * Radius, y_size, targets, replaceBlock, baseline and spread are never touched by create, so
	 * they stay null unless set explicitly.
	 */
	private Integer radius;
	private Integer y_size;

	private List<BlockChoice> targets;

	private BlockChoice replaceBlock;

	private Integer baseline;
	private Integer spread;

	/**
	 * Create a config update for an ore
	 **/
	public static ConfigUpdate create(Material material, int size, int count, int bottomOffset, int topOffset,
	    int maximum)
	{
		// Fills kind, block, size, count, bottom and top offsets and maximum, autoboxing the int
		// arguments into the Integer fields. For example, create(IRON_ORE, 8, 20, 0, 64, 64) gives
		// size 8 and count 20, while radius stays null.
		ConfigUpdate update = new ConfigUpdate();
		update.setType(OreKind.NATURAL_STONE);
		update.setBlock(new BlockChoice(material));
		update.setSize(size);
		update.setCount(count);
		update.setBottomOffset(bottomOffset);
		update.setTopOffset(topOffset);
		update.setMaximum(maximum);
		return update;
	}

	public OreKind getType()
	{
		return type;
	}

	public BlockChoice getBlock()
	{
		return block;
	}

	public Integer getSize()
	{
		return size;
	}

	public Integer getCount()
	{
		return count;
	}

	public Integer getBottomOffset()
	{
		return bottomOffset;
	}

	public Integer getTopOffset()
	{
		return topOffset;
	}

	public Integer getMaximum()
	{
		return maximum;
	}

	public Integer getRadius()
	{
		return radius;
	}

	public Integer getYSize()
	{
		return y_size;
	}

	public List<BlockChoice> getTargets()
	{
		return targets;
	}

	public BlockChoice getReplaceBlock()
	{
		return replaceBlock;
	}

	public Integer getBaseline()
	{
		return baseline;
	}

	public Integer getSpread()
	{
		return spread;
	}

	public void setType(OreKind type)
	{
		this.type = type;
	}

	public void setBlock(BlockChoice block)
	{
		this.block = block;
	}

	public void setSize(Integer size)
	{
		this.size = size;
	}

	public void setCount(Integer count)
	{
		this.count = count;
	}

	public void setBottomOffset(Integer bottomOffset)
	{
		this.bottomOffset = bottomOffset;
	}

	public void setTopOffset(Integer topOffset)
	{
		this.topOffset = topOffset;
	}

	public void setMaximum(Integer maximum)
	{
		this.maximum = maximum;
	}

	public void setRadius(Integer radius)
	{
		this.radius = radius;
	}

	public void setYSize(Integer y_size)
	{
		this.y_size = y_size;
	}

	public void setTargets(List<BlockChoice> targets)
	{
		this.targets = targets;
	}

	public void setReplaceBlock(BlockChoice replaceBlock)
	{
		this.replaceBlock = replaceBlock;
	}

	public void setBaseline(Integer baseline)
	{
		this.baseline = baseline;
	}

	public void setSpread(Integer spread)
	{
		this.spread = spread;
	}

}
