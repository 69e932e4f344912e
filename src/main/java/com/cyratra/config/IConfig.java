/*
 * Declares two ROM name string constants for use elsewhere in the program.
 */
package com.cyratra.config;

public abstract class IConfig {
    public static final String ROM_YZ300 = "YZ300";
    public static final String ROM_YZ64 = "YZ64";
}
