/*
 * Empty serializable type with no members of its own.
 */
package com.bravimex.epicworldgenerator.settings;

import java.io.Serializable;

public class ConfigItem implements Serializable {
}
