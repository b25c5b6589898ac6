package com.eldanex.modules.widget;

/**
 * Compile-time constants are inlined into the classes that read them, so a change here only takes
 * effect after those classes are recompiled.
 */
public final class ThemeIds {

   public static final int first = 2130968619;
   public static final int second = 2130968620;

}
