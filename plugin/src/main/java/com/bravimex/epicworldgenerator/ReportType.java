package com.bravimex.epicworldgenerator;

/**
 * Kind of a crash report: a fault of the plug-in or a wrong setting by the user.
 */
public enum ReportType {
    /**
     * The declaration order fixes ordinal() and the order of values().
     */
    BUG, USER_MISTAKE
}
