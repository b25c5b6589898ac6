package com.eldanex.guachat.widget;

/**
 * What a work's operation row (WorkOperate) is set up for. A recording screen's row
 * (new ControllerParams()) is about no work yet and holds nothing.
 */
public class ControllerParams {
}
