/*
 * Receives the choice made in ActionPopup: the confirm button or the cancel button.
 */
package com.eldanex.guachat.widget;

public interface ActionPopupCallback {
    /**
     * 确定拉的回调
     */
    void onConfirm();

    /**
     * 关闭拉的回调
     */
    void onCancel();
}
