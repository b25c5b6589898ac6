/*
 * Binds room users to expandable list rows and decides whether the current user may kick or mute
 * another user. getView fills each row and re-applies the one expanded row, which toggleExpand
 * tracks in selectedName, selectedView and selectedArrow. Because rows are recycled, expansion is
 * matched by the row's id text, not by the view. RoomUserClickListener calls canManage first, then
 * canKick or canForbid, and sends the operation only if both pass. With the arguments it passes,
 * every refusal stores a dialog in RoomController. The notify methods forward gift and message
 * requests to a RoomActivity host.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.util.IdentityUtils;
import com.eldanex.guachat.R;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.ui.room.RoomActivity;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.guachat.widget.RoomUserIdentityView;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.guachat.widget.GButton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class RoomUserAdapter extends BaseListAdapter<RoomUser> {


	/**
	 * Details layout last toggled by toggleExpand; it is collapsed when a different row is
	 * expanded.
	 */
	private View selectedView;
	/**
	 * Shown "ID:<id>" text of the expanded row, or null when no row is expanded. getView compares
	 * each bound row's id text with it.
	 */
	private String selectedName = null;
	/**
	 * Arrow image that belongs with selectedView; it is reset to arrow_down when that row is
	 * collapsed by another.
	 */
	private ImageView selectedArrow;
	/**
	 * The loading drawable is shown while loading, for an empty uri and on failure. Avatars are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
			.showImageForEmptyUri(R.drawable.image_loading).showImageOnFail(R.drawable.image_loading).cacheInMemory(true)
			.cacheOnDisk(true).build();
	/**
	 * RoomUserClickListener reads the last visible position from it and scrolls it.
	 */
	ListView listView;

	public RoomUserAdapter(Activity activity, ListView listView) {
		super(activity);
		this.listView = listView;
	}

	/**
	 * If the row's details are shown, this hides them and clears selectedName. Otherwise it shows
	 * them, saves the id text, collapses the previously expanded details of another row and
	 * refreshes the mute button for user. Either way the row becomes selectedView. A null view
	 * does nothing.
	 */
	public void toggleExpand(View view, RoomUser user) {
		if (view != null) {
			ImageView arrow = (ImageView) view.findViewById(R.id.rightArrowImage);
			View details = view.findViewById(R.id.detailsLayout);
			if (details.getVisibility() == View.VISIBLE) {
				details.setVisibility(View.GONE);
				arrow.setImageResource(R.drawable.arrow_down);
				// With no name saved, getView will not re-expand this row when it is rebound.
				selectedName = null;
			} else {
				details.setVisibility(View.VISIBLE);
				arrow.setImageResource(R.drawable.arrow_up);
				// The saved id text lets getView re-expand whichever recycled view later shows
				// this user.
				selectedName = (String) ((TextView) view.findViewById(R.id.idText)).getText();
				// selectedView is null before the first toggle, and the same view is skipped so it
				// is not collapsed right after opening.
				if (selectedView != null && selectedView != details) {
					selectedView.setVisibility(View.GONE);
					selectedArrow.setImageResource(R.drawable.arrow_down);
				}
				setActionButtonBackground(details, user);
			}
			selectedView = details;
			selectedArrow = arrow;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RoomUserViewHolder holder = null;
		// Views and listeners are looked up once per inflated row and cached in the holder kept as
		// the row's tag.
		if (convertView == null) {

			holder = new RoomUserViewHolder(this);
			convertView = View.inflate(context, R.layout.contact_item, null);
			holder.levelIcon = (ImageView) convertView.findViewById(R.id.levelIcon);
			holder.avatar = (RemoteImageView) convertView.findViewById(R.id.avatarImage);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.rankIcon);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.rightArrowImage);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			holder.idText = (TextView) convertView.findViewById(R.id.idText);
			holder.detailsLayout = (LinearLayout) convertView.findViewById(R.id.detailsLayout);
			holder.actionPanel = (RelativeLayout) convertView.findViewById(R.id.rel_user);
			holder.profileButton = (GButton) convertView.findViewById(R.id.profileButton);
			holder.manageButton = (GButton) convertView.findViewById(R.id.manageButton);
			holder.kickOutButton = (GButton) convertView.findViewById(R.id.kickOutButton);
			holder.forbidTextButton = (GButton) convertView.findViewById(R.id.forbidTextButton);
			// One listener per row serves all four buttons and the action panel; it tells them
			// apart by view id.
			holder.clickListener = new RoomUserClickListener(this);
			holder.touchListener = new TouchConsumer(this);
			holder.profileButton.setOnClickListener(holder.clickListener);
			holder.manageButton.setOnClickListener(holder.clickListener);
			holder.kickOutButton.setOnClickListener(holder.clickListener);
			holder.forbidTextButton.setOnClickListener(holder.clickListener);
			holder.actionPanel.setOnClickListener(holder.clickListener);
			// Touches on the details area that no child takes are swallowed by TouchConsumer.
			holder.detailsLayout.setOnTouchListener(holder.touchListener);
			holder.identityView = (RoomUserIdentityView) convertView.findViewById(R.id.identityView);
			// On screens narrower than 720, the name and id text get size 14. This is set only at
			// inflation, and recycled rows keep it.
			if (ScreenUtils.getScreenWidth() < 720) {
				holder.nameText.setTextSize(14);
				holder.idText.setTextSize(14);
			}
			convertView.setTag(holder);
		} else {
			holder = (RoomUserViewHolder) convertView.getTag();
		}

		// Position and, further down, the listener's user are rewritten on each bind, since the
		// holder travels with recycled views and click handling reads both.
		holder.position = position;
		// -- 设置用户信息 --
		RoomUser user = items.get(position);
		if (user != null) {
			// Star level wins over noble level when both are positive. With neither, the rank icon
			// is hidden.
			if ((int) IdentityUtils.getStarLevel(user.identity) > 0) {
				holder.rankIcon.setVisibility(View.VISIBLE);
				holder.rankIcon.setImageResource(R.drawable.star);
			} else if (IdentityUtils.getNobleLevel(user.identity) > 0) {
				holder.rankIcon.setVisibility(View.VISIBLE);
				holder.rankIcon.setImageResource(R.drawable.user_item_noble);
			} else {
				holder.rankIcon.setVisibility(View.GONE);
			}
			holder.idText.setText("ID:" + String.valueOf(user.id));
			holder.nameText.setText(user.name);
			// An empty or null avatar url shows the loading drawable without starting a load.
			if (!TextUtils.isEmpty(user.avatarUrl)) {
				ImageLoader.getInstance().displayImage(user.avatarUrl, holder.avatar, imageOptions);
			} else {
				holder.avatar.setImageResource(R.drawable.image_loading);
			}

			// Only levels 10, 50, 95, 100, 120, 254 and 255 have their own icon. Any other
			// positive level, such as 60, shows level_0, and zero or below hides the icon.
			if (user.level > 0) {
				holder.levelIcon.setVisibility(View.VISIBLE);
				ImageView icon = holder.levelIcon;
				switch (user.level) {
				case 10:
					icon.setImageResource(R.drawable.level_10);
					break;
				case 50:
					icon.setImageResource(R.drawable.level_50);
					break;
				case 95:
					icon.setImageResource(R.drawable.level_95);
					break;
				case 100:
					icon.setImageResource(R.drawable.level_100);
					break;
				case 120:
					icon.setImageResource(R.drawable.level_120);
					break;
				case 254:
					icon.setImageResource(R.drawable.level_254);
					break;
				case 255:
					icon.setImageResource(R.drawable.level_255);
					break;
				default:
					icon.setImageResource(R.drawable.level_0);
					break;
				}
			} else {
				holder.levelIcon.setVisibility(View.GONE);
			}
		} else {
			// A null user gets a placeholder name ending in the position. The other views keep
			// what the recycled row last showed.
			holder.nameText.setText("名字" + position);
		}

		if (user != null) {
			holder.identityView.setUserIdentity(user.identity);
		}

		// Expansion follows selectedName, not the view, because the expanded view may now show
		// another user. Every other row is collapsed explicitly.
		if (holder.idText.getText().equals(selectedName)) {
			holder.detailsLayout.setVisibility(View.VISIBLE);
			holder.arrowIcon.setImageResource(R.drawable.arrow_up);
			setActionButtonBackground(holder.detailsLayout, user);
		} else {
			holder.arrowIcon.setImageResource(R.drawable.arrow_down);
			holder.detailsLayout.setVisibility(View.GONE);
		}

		// Pointing the row's listener at the bound user makes button clicks act on the user now
		// shown.
		holder.clickListener.user = user;

		return convertView;
	}

	/**
	 * view must contain forbidTextButton. Muted users get the cancel-mute background and others
	 * get the mute background.
	 */
	private static void setActionButtonBackground(View view, RoomUser user) {
		Button forbidTextButton = (Button) view.findViewById(R.id.forbidTextButton);
		if (user.isMuted()) {
			forbidTextButton.setBackgroundResource(R.drawable.room_btn_cancel_forbid);
		} else {
			forbidTextButton.setBackgroundResource(R.drawable.room_btn_forbid);
		}
	}

	/**
	 * Dialog texts for refused actions: kick, mute, unmute, muting a guest, kicking a guest and
	 * lacking room management rights.
	 */
	final String kickMessage = "无权限将此用户踢出房间";
	final String forbidMessage = "无权限对此用户禁言";
	final String unforbidMessage = "无权限对此用户解除禁言";
	final String forbidGuestMessage = "无法将游客禁言";
	final String kickGuestMessage = "无法将游客踢出房间";
	final String noPermissionMessage = "您无此房间管理权限";

	/**
	 * First gate for kick (opType 0) and mute (opType 3) on the user at seat; operation picks the
	 * mute or unmute text. It refuses when nobody is logged in, when seat is the current user,
	 * when the current user's level is 0 and role level is not 15, or when seat is above
	 * 10000000000. Example: a current user at level 0 with role 15 acting on seat 12345 passes. If
	 * the current user is missing from MessageCounter, the level check is skipped.
	 */
	boolean canManage(long seat, int opType, int operation) {
		boolean permit = false;
		if (!UserSession.isLoggedIn()) {
			// This dialog is stored in RoomController and nothing is permitted.
			RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, "房间用户列表");
			return permit;
		}
		// Acting on oneself is refused. Only opType 0, or opType 3 with operation 0 or 1, shows a
		// message.
		if (MessageCounter.getInstance().currentUser.id == seat) {
			if (opType == 0) {
				RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, null, kickMessage,
						R.string.ok);
			} else {
				if (opType == 3) {
					if (operation == 0) {
						RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, null, forbidMessage,
								R.string.ok);
					} else if (operation == 1) {
						RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, null, unforbidMessage,
								R.string.ok);
					}
				}
			}
		} else {
			// The current user's own room entry supplies the level and role checked here.
			RoomUser owner = MessageCounter.getInstance().getUser(MessageCounter.getInstance().currentUser.id);
			if (owner != null) {
				int byThread = (int) IdentityUtils.getRoleLevel(owner.identity);
				int thislevel = owner.level;
				if (thislevel == 0 && byThread != 15) {
					RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, null, noPermissionMessage,
							R.string.ok);
					return permit;
				}
			}

			// 大于该值的ID为游客
			if (seat > 10000000000L) {
				// Seats in this range are refused with a guest message for kick or mute and never
				// reach permit = true.
				if (opType == 0) {
					RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, null, kickGuestMessage,
							R.string.ok);
				} else if (opType == 3) {
					RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, null, forbidGuestMessage,
							R.string.ok);
				}
			} else {
				// Any other target passes this gate; canKick or canForbid still decide by rank.
				permit = true;
			}

		}
		return permit;
	}

	/**
	 * Second gate for kicking. Both users must be found in MessageCounter, and the current user
	 * needs level 50 or more or role level 15. Levels 255, 120, 100 and 95 need a higher level
	 * than the target, and below 255 also a target role under 13, 7 or 4 in that order. Any
	 * refusal, including a failed lookup, shows kickMessage.
	 */
	boolean canKick(long seat) {

		boolean kickPermit = false;
		// 当前用户
		RoomUser me = MessageCounter.getInstance().getUser(MessageCounter.getInstance().currentUser.id);
		// 被操作用户
		RoomUser user = MessageCounter.getInstance().getUser(seat);

		if (me != null && user != null) {
			int identity = (int) IdentityUtils.getRoleLevel(user.identity);
			int myId = (int) IdentityUtils.getRoleLevel(me.identity);

			int myLevel = me.level;
			if (me.level >= 50 || myId == 15) {

				// 按当前用户等级判断能否踢出目标用户
				switch (myLevel) {
				case 255:
					if (myLevel > user.level) {
						kickPermit = true;
					}
					break;
				case 120:
					if (identity < 13 && myLevel > user.level) {
						kickPermit = true;
					}
					break;
				case 100:
					if (identity < 7 && myLevel > user.level) {
						kickPermit = true;
					}
					break;
				case 95:
					if (identity < 4 && myLevel > user.level) {
						kickPermit = true;
					}
					break;
				// Level 50 uses this rule even with role 15: the target role must be 0 or less,
				// and an equal level is enough.
				case 50:
					if (identity <= 0 && myLevel >= user.level) {
						kickPermit = true;
					}
					break;
				// Example: level 60 acting on level 40 passes by level alone. A role-15 user at a
				// level not listed above needs a target role under 10 and a target level of at
				// most 50.
				default:
					if (myId == 15) {
						if (identity < 10 && user.level <= 50) {
							kickPermit = true;
						}
					} else {

						if (myLevel > user.level) {
							kickPermit = true;
						}
					}
					break;
				}
			}
		}
		if (kickPermit == false) {
			RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, null, kickMessage, R.string.ok);
		}
		return kickPermit;
	}

	/**
	 * Decides muting or unmuting by rank. The target must be found and must not have role 15, and
	 * the current user needs level 30 or more. Levels 50 and 95 also need a target role under 7 or
	 * 13, and level 30 needs a role of 0 or less. Every passing case also requires a higher level
	 * than the target.
	 */
	boolean canForbid(long seat, int operation) {
		boolean forbidPermit = false;
		// 当前用户
		RoomUser me = MessageCounter.getInstance().getUser(MessageCounter.getInstance().currentUser.id);
		// 被操作的用户
		RoomUser user = MessageCounter.getInstance().getUser(seat);
		if (me != null && user != null) {

			int identity = (int) IdentityUtils.getRoleLevel(user.identity);
			if (identity != 15) {
				int myLevel = me.level;
				// Below level 30, forbidPermit stays false.
				if (me.level < 30) { // 等级低于30不能禁言

				} else {
					switch (myLevel) {
					case 50:
						if (identity < 7 && myLevel > user.level) {
							forbidPermit = true;
						}
						break;
					case 95:
						if (identity < 13 && myLevel > user.level) {
							forbidPermit = true;
						}
						break;
					case 30:
						if (identity <= 0 && myLevel > user.level) {
							forbidPermit = true;
						}
						break;
					// Example: level 40 acting on level 20 passes, but level 40 on level 40 fails.
					default:
						if (myLevel > user.level) {
							forbidPermit = true;
						}
						break;
					}
				}
			}
		}

		if (forbidPermit == false) {
			// Refusal shows the mute or unmute text by operation. Other operation values show
			// nothing.
			if (operation == 0) {
				RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, null, forbidMessage,
						R.string.ok);
			} else if (operation == 1) {
				RoomController.getInstance().dialog = ScreenUtils.buildDialog(context, null, unforbidMessage,
						R.string.ok);
			}
		}
		return forbidPermit;
	}

	/**
	 * Does nothing unless the adapter's context is a RoomActivity. It passes a fixed source label
	 * along with the user.
	 */
	void notifyMessageSent(RoomUser user) {
		if (context instanceof RoomActivity) {
			((RoomActivity) context).onMessageSent(user, "用户列表");
		}
	}

	void notifyGiftSent(RoomUser user) {
		if (context instanceof RoomActivity) {
			((RoomActivity) context).onGiftSent(user, "用户列表");
		}
	}
}
