// Stand-in for MVdW PlaceholderAPI's PlaceholderReplacer (other plug-in): only what the plug-in overrides.
package be.maximvdw.placeholderapi;

public interface PlaceholderReplacer {

    String onPlaceholderReplace(PlaceholderReplaceEvent event);
}
