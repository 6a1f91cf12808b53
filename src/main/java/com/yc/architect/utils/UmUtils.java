/*
 * Three static hooks for tab, type and play events, each currently empty.
 */
package com.yc.architect.utils;

public class UmUtils {
    public static void tab(int state) {
    }

    public static void type(int tab, int position) {
    }

    public static void play(String path, int position) {
    }
}
