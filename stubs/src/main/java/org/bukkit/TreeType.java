// Stand-in for the Bukkit API's TreeType (host): only the constants the plug-in names.
package org.bukkit;

public enum TreeType { TREE, BIG_TREE, REDWOOD, TALL_REDWOOD, BIRCH, TALL_BIRCH, JUNGLE, SMALL_JUNGLE }
