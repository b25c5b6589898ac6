/*
 * Runs when a tab RadioButton in GTabBar's radio group becomes checked; uncheck events are
 * ignored. It first reports the button's Integer tag to the tab-selected listener. It then updates
 * the separators so that every ImageView separator is shown except the two next to the checked
 * button.
 */
package com.eldanex.modules.widget;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

final class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {

   TabCheckedListener( GTabBar tabBar ) {
      this.tabBar = tabBar;
   }

   final GTabBar tabBar;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if (isChecked) {
         if( tabBar.onTabSelectedListener != null ) {
            Object tag = button.getTag();
            // A button without an Integer tag skips the callback but still updates the separators.
            if ((tag != null) && (tag instanceof Integer)) {
               final int tabIndex = (Integer) tag;
               tabBar.onTabSelectedListener.onTabSelected(tabIndex);
            }
         }

         //控制显示和隐藏的分割锋线
         View prevImg = null;
         int count = tabBar.radioGroup.getChildCount();
         View currButton = null;
         // Example with children R0 I0 R1 I1 R2 and R1 checked: I0 is first shown, then hidden as
         // prevImg when R1 is reached, and I1 is hidden. Only separators away from R1 stay
         // visible.
         for( int i = 0; i < count; i++ ) {
            currButton = tabBar.radioGroup.getChildAt(i);
            if( currButton instanceof RadioButton ) {
               if( button == currButton ) {
                  if ( null != prevImg ) {
                     prevImg.setVisibility(View.GONE);
                  }
                  if( i + 1 != count ) {//不是最后一个子视图
                     // Moving i past the following child stops the next pass from making that
                     // separator visible again.
                     currButton = tabBar.radioGroup.getChildAt(++i);
                     if( currButton instanceof ImageView ) {
                        currButton.setVisibility(View.GONE);
                     }
                  }
               }
            } else if( currButton instanceof ImageView ) {
               currButton.setVisibility(View.VISIBLE);
               prevImg = currButton;
            }
         }
      }
   }

}
