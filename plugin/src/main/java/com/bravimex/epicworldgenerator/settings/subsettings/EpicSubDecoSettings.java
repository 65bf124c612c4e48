/*
 * Empty serializable type with no members of its own.
 */
package com.bravimex.epicworldgenerator.settings.subsettings;

import java.io.Serializable;

public class EpicSubDecoSettings implements Serializable {
}
