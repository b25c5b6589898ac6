package com.eldanex.guachat.ui.personal;

import android.os.Bundle;

import com.eldanex.guachat.R;

/**
 * 贵族特权: hosts the privileges page. A recharge started from it is for the room ("roomid") and
 * broadcast ("broadid") it was opened in.
 */
public class RedDiamondWithAristocraticPrivilegeActivity extends PersonBaseActivity {

	public String roomId;
	public String broadId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege);
		setTitle(R.string.text_noble_privilege);
		roomId = getIntent().getStringExtra("roomid");
		broadId = getIntent().getStringExtra("broadid");
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.privilege_container, AristocraticPrivilegeFragment.newInstance()).commit();
		}
	}
}
