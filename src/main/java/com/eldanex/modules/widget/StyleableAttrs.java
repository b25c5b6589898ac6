/*
 * Five constant int arrays of attribute ids, kept under short names. attrA, attrB and attrE hold
 * one id each. attrC holds eight ids and attrD holds nineteen, and in both arrays each entry is
 * one more than the entry before it.
 */
package com.eldanex.modules.widget;

public final class StyleableAttrs {

   public static final int[] attrA = new int[] {
      2130772036,
   };

   public static final int[] attrB = new int[] {
      2130772037,
   };

   public static final int[] attrC = new int[] {
      2130771987,
      2130771988,
      2130771989,
      2130771990,
      2130771991,
      2130771992,
      2130771993,
      2130771994,
   };

   public static final int[] attrD = new int[] {
      2130771968,
      2130771969,
      2130771970,
      2130771971,
      2130771972,
      2130771973,
      2130771974,
      2130771975,
      2130771976,
      2130771977,
      2130771978,
      2130771979,
      2130771980,
      2130771981,
      2130771982,
      2130771983,
      2130771984,
      2130771985,
      2130771986,
   };

   public static final int[] attrE = new int[] {
      2130771995,
   };

}
