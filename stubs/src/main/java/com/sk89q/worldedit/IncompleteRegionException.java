// Stand-in for the WorldEdit API's IncompleteRegionException (other plug-in's API): thrown when no selection is made.
package com.sk89q.worldedit;

public class IncompleteRegionException extends Exception {
}
