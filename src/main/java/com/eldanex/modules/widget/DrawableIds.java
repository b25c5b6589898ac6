package com.eldanex.modules.widget;

public final class DrawableIds {

   /**
    * ActionDialog uses second for warning buttons and third for normal ones.
    */
   public static final int first = 2130837541;
   public static final int second = 2130837545;
   public static final int third = 2130837546;
   public static final int fourth = 2130838467;

}
