package com.bravimex.epicworldgenerator;

/**
 * Editability of a settings field in the web editor.
 */
public enum FieldMode {
    /**
     * The only constant this enum defines.
     */
    NOT_EDITABLE
}
