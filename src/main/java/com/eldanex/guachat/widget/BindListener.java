package com.eldanex.guachat.widget;

import com.eldanex.guachat.bean.BindInfo;

/** Asked to bind the logged-in user's account to a platform it is not bound to. */
public interface BindListener {
	void onBind(BindInfo bind);
}
