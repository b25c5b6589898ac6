/*
 * Binds GiftItem cells in the gift grid and loads each picture through the shared ImageLoader with
 * memory and disk caching. Selection lives in two places: GiftDialog.currentGift names the chosen
 * gift, and the static selectedHolder points at the cell painted as selected, so setSelectedItem
 * can clear the old highlight first. A cell for gift "3526" may show a running animation button
 * under TaskInfo conditions; its holder is kept in selectedViewHolder and passed to the
 * GiftClickCallback by GiftItemClickListener.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.R;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.widget.GiftDialog;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;

public final class GiftAdapter extends BaseListAdapter<GiftItem> {
	/**
	 * This is static, so it is shared by every GiftAdapter instance. It is null while nothing is
	 * highlighted.
	 */
	public static GiftViewHolder selectedHolder = null;

	/**
	 * Scratch field for the cell being bound in getView; its value between calls has no meaning.
	 */
	private GiftViewHolder holder = null;

	private DisplayImageOptions displayOptions;

	GiftClickCallback giftClickCallback;

	private ImageLoader imageLoader;

	/**
	 * Set when a cell starts the animation button and not cleared in this class.
	 */
	GiftViewHolder selectedViewHolder;

	public GiftAdapter(Context context) {
		super(context);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Removes the previous highlight, then hides and stops the given cell's animation button and
	 * paints the pressed background. The view's tag must be a GiftViewHolder or null; with null,
	 * the old highlight is removed and selectedHolder becomes null.
	 */
	public static void setSelectedItem(View view) {
		GiftViewHolder currentHolder = (GiftViewHolder) view.getTag();
		if (selectedHolder != null)
			selectedHolder.rowView.setBackgroundColor(0);

		if (currentHolder != null) {
			currentHolder.animButton.setVisibility(View.GONE);
			AnimationDrawable animationDrawable = (AnimationDrawable) currentHolder.animButton
					.getDrawable();
			if (animationDrawable.isRunning())
				animationDrawable.stop();
			currentHolder.rowView.setBackgroundResource(R.drawable.room_gift_item_pressed);
		}
		selectedHolder = currentHolder;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		GiftItem giftItem = list.get(position);

		// A row is bound only when it is new, when its position equals the parent's child count,
		// when it shows another gift (a recycled row) or when it shows the current gift. In every
		// other case the passed-in view is returned unchanged.
		if (view == null || parent.getChildCount() == position
				|| ((GiftViewHolder) view.getTag()).clickListener.gift != giftItem
				|| GiftDialog.currentGift != null
				&& GiftDialog.currentGift.id.equals(giftItem.id)) {
			// Inside the binding branch, a null view is inflated with a new holder, and a recycled
			// view reuses the holder in its tag.
			if (view == null) {
				holder = new GiftViewHolder(this);
				view = View.inflate(context, R.layout.gift_grid_item,
						null);
				holder.avatar = (RemoteImageView) view
						.findViewById(R.id.giftImage);
				holder.nameView = (TextView) view
						.findViewById(R.id.txtName);
				holder.priceView = (TextView) view
						.findViewById(R.id.txtPrice);
				holder.rowView = view.findViewById(R.id.gift_backgroud);
				holder.countView = (TextView) view
						.findViewById(R.id.packageGiftNotice);
				holder.animButton = (ImageButton) view
						.findViewById(R.id.btnGiftCircleAnim);
				holder.clickListener = new GiftItemClickListener(this);
				view.setTag(holder);
			} else {
				holder = (GiftViewHolder) view.getTag();
			}

			this.imageLoader.displayImage(giftItem.imageUrl, holder.avatar, displayOptions);
			boolean flag;
			// The animation applies only to gift "3526" when TaskInfo.isAppleFirstTime and
			// isTaskDialogShown both return true. It then also needs isTaskFromNewMission or
			// isFirstRoomEntryToday to be true.
			if (giftItem.id.equals("3526") && TaskInfo.isAppleFirstTime()
					&& TaskInfo.isTaskDialogShown()) {
				flag = true;
			} else {
				flag = false;
			}
			if (flag && TaskInfo.isTaskFromNewMission()
					|| flag && TaskInfo.isFirstRoomEntryToday()) {
				holder.animButton.setVisibility(View.VISIBLE);
				holder.animButton.setTag(holder);
				// The button shares the cell's click listener, so tapping it selects the gift just
				// as tapping the cell does.
				holder.animButton.setOnClickListener(holder.clickListener);
				selectedViewHolder = holder;
				AnimationDrawable animationDrawable = (AnimationDrawable) holder.animButton
						.getDrawable();
				if (!animationDrawable.isRunning()) {
					animationDrawable.start();
				}
			}
			holder.nameView.setText(giftItem.name);
			// priceMode 1 shows priceText as is; any other mode appends the coin unit to the
			// numeric price, e.g. 10 becomes "10啾啾币".
			if (giftItem.priceMode == 1) {
				holder.priceView.setText(giftItem.priceText);
			} else {
				holder.priceView.setText(giftItem.price + "啾啾币");
			}

			// Rebound every time so that both the click and the recycle check at the top compare
			// against the gift now shown.
			holder.clickListener.gift = giftItem;
			// A count of zero or less hides the badge.
			if (giftItem.count > 0) {
				holder.countView.setVisibility(View.VISIBLE);
				holder.countView.setText(String.valueOf(giftItem.count));
			} else {
				holder.countView.setVisibility(View.GONE);
			}

			// A rebound cell that is not the current gift gets its background cleared, so a
			// highlight from its earlier gift does not carry over.
			if (GiftDialog.currentGift != null
					&& GiftDialog.currentGift.id.equals(giftItem.id)) {
				setSelectedItem(view);
			} else {
				holder.rowView.setBackgroundColor(0);
			}

			view.setOnClickListener(holder.clickListener);
		}

		return view;
	}

	/**
	 * The callback may stay null; clicks then only update GiftDialog.currentGift.
	 */
	public final void setOnGiftClickCallBack(GiftClickCallback callback) {
		this.giftClickCallback = callback;
	}
}
