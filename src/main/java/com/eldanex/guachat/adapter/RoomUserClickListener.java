/*
 * Handles clicks on a room user row. The action panel toggles expansion, and the buttons send a
 * gift, open a message, kick or mute the bound user. user is set by RoomUserAdapter.getView on
 * every bind. Kick and mute run canManage before the rank check, so a refusal shows only one
 * dialog, and they send the operation through the MessageCounter session. A send failure is shown
 * as a toast.
 */
package com.eldanex.guachat.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.guachat.R;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.util.ToastUtil;

final class RoomUserClickListener implements View.OnClickListener {

	RoomUser user;

	final RoomUserAdapter adapter;

	RoomUserClickListener(RoomUserAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {

		UserAccount account = UserSession.getAccount();

		switch (view.getId()) {
		case R.id.rel_user:
			// The panel's parent is the row root whose tag is the holder, so the position is the
			// one from the latest bind.
			ViewGroup actionPanel = (ViewGroup) view.getParent();
			RoomUserViewHolder holder = (RoomUserViewHolder) actionPanel.getTag();
			RoomUser item = (RoomUser) adapter.getItem(holder.position);
			adapter.toggleExpand(actionPanel, item);
			// If the row sits one or two above the last visible position, the next row is scrolled
			// to. For example, position 8 with last visible 9 or 10 scrolls to 9. The scroll is
			// posted so it runs after the toggled view change is processed.
			if (holder.position + 1 == adapter.listView.getLastVisiblePosition()
					|| holder.position + 1 == adapter.listView.getLastVisiblePosition() - 1) {
				actionPanel.post(new ScrollToItemRunnable(this,holder));
			}
			break;
		case R.id.profileButton: // 个人信息 -> 送礼
			// A null account skips the self check and sends the gift request.
			if (account != null && account.guaguaId.equals(String.valueOf(user.id))) {
				ToastUtil.show(adapter.context, adapter.context.getText(R.string.toast_user_cnt_send_gift_myself));
			} else {
				adapter.notifyGiftSent(user);
			}
			break;
		case R.id.manageButton: // 私信
			// This relies on getAccount() being non-null once isLoggedIn() returns true.
			if (!UserSession.isLoggedIn()) {
				RoomController.getInstance().dialog = ScreenUtils.buildDialog(adapter.context,
						"房间用户列表");
			} else if (account.guaguaId.equals(String.valueOf(user.id))) { // 校验是否是自己
				ToastUtil.show(adapter.context, adapter.context.getText(R.string.toast_user_cnt_message_myself));
			} else {
				adapter.notifyMessageSent(user);
			}
			break;
		case R.id.kickOutButton: // 提出房间
			// && keeps canKick, and its dialog, from running when canManage refuses.
			if (adapter.canManage(user.id, 0, -1) && adapter.canKick(user.id)) {
				try {
					MessageCounter.getInstance()
							.getSession()
							.sendRoomOperation(MessageCounter.getInstance().currentUser.id, user.id, (short) 0, 30,
									"扰乱秩序");
				} catch (Exception e) {
					// Failures are printed and shown to the user. The stat event below is logged
					// whether or not anything was sent.
					e.printStackTrace();
					ToastUtil.show(adapter.context, "操作失败");
				}
			}
			UmengStats.onEventWithLabel(adapter.context, "clickKickOutButton", "提出房间");
			break;
		case R.id.forbidTextButton: // 禁言

			// Muted users get status 1, which requests unmuting and picks the unmute texts; others
			// get 0.
			int status = 0;
			if (user.isMuted()) {
				status = 1;
			} else {
				status = 0;
			}
			// 前提是有管理权限
			if (adapter.canManage(user.id, 3, status)) {
				// 前提是用户比当前用户低级
				if (adapter.canForbid(user.id, status)) {
					try {
						MessageCounter.getInstance()
								.getSession()
								.sendRoomOperation(MessageCounter.getInstance().currentUser.id, user.id, (short) 3,
										status, "扰乱秩序");
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.show(adapter.context, "操作失败");
					}
				}
			}
			UmengStats.onEventWithLabel(adapter.context, "clickForbidTextButton", "禁言");
			break;
		default:
			break;
		}
	}
}
