/*
 * Callback an action item runs when its button in an ActionDialog is clicked.
 */
package com.eldanex.modules.widget;

public interface ActionCallback {

   void onAction();

}
