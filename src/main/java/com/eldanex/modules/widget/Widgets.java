/*
 * Empty final class in the widget package; it declares no members.
 */
package com.eldanex.modules.widget;

public final class Widgets {

}
