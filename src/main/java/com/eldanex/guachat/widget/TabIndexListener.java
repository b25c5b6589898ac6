package com.eldanex.guachat.widget;

/**
 * 选择的tab
 */
public interface TabIndexListener {
    /**
     * 
     * @param index 选中的tab位置
     */
	public void onIndexSelected(int index);
}
