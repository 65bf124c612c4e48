package com.bravimex.epicworldgenerator;

import java.util.ArrayList;

/**
 * The tiers of a ChanceTierList as plain block lists, each block carrying its chance.
 */
public class TierList extends ArrayList<ArrayList<BlockChoice>> {
}
