/*
 * A tab bar built in code: init creates the horizontal RadioGroup, setTabs fills it, and selectTab
 * checks a tab by its index. init must run first, as the other two read radioGroup. Each tab's
 * checked events go to one TabCheckedListener shared by all tabs.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of tabs: RadioButtons tagged with their index, separated by ImageView dividers.
 */
public class GTabBar extends LinearLayout {

   RadioGroup radioGroup;
   OnTabSelectedListener onTabSelectedListener;

   public GTabBar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void init() {
      radioGroup = new RadioGroup(getContext());
      radioGroup.setOrientation(HORIZONTAL);
      addView(radioGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
   }

   /** Replaces the tabs by one per name; the listener hears the index of each tab checked. */
   public void setTabs(String[] names, OnTabSelectedListener listener) {
      onTabSelectedListener = listener;
      radioGroup.removeAllViews();
      TabCheckedListener checkedListener = new TabCheckedListener(this);
      for (int i = 0; i < names.length; i++) {
         // Dividers sit between tabs, so a tab's child position differs from its index; with three
         // names the children are tab 0, divider, tab 1, divider, tab 2.
         if (i > 0) {
            ImageView divider = new ImageView(getContext());
            divider.setImageResource(DrawableIds.first);
            radioGroup.addView(divider);
         }
         RadioButton tab = new RadioButton(getContext());
         tab.setText(names[i]);
         tab.setTag(i);
         tab.setOnCheckedChangeListener(checkedListener);
         // Width 0 with weight 1 gives each tab an equal share of the row.
         radioGroup.addView(tab, new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
      }
   }

   public void selectTab(int tabIndex) {
      // The search matches the boxed index set by setTag; an index with no tab, or a call before
      // setTabs has added tabs, finds nothing and changes nothing.
      View tab = radioGroup.findViewWithTag(tabIndex);
      if (tab instanceof RadioButton) {
         ((RadioButton) tab).setChecked(true);
      }
   }
}
