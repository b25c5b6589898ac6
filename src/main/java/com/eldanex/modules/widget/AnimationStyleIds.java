package com.eldanex.modules.widget;

public final class AnimationStyleIds {

   public static final int first = 2131099682;
   /**
    * second is the window animation ActionDialog applies on show.
    */
   public static final int second = 2131099679;
   public static final int third = 2131099681;

}
