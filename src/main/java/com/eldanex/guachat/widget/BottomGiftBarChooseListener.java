/*
 * Passes GiftSelector's choose events, received through the listener that BottomGiftBar installs,
 * to the bar's name label. A selection sets the user's name and typed text sets the label text.
 * Both clear and select restore the pic_shadow background that the bar swapped out when it opened
 * the selector.
 */
package com.eldanex.guachat.widget;

import com.eldanex.client.room.model.RoomUser;
import com.eldanex.guachat.R;

final class BottomGiftBarChooseListener implements ChooseUserListener {

    final BottomGiftBar bar;

    BottomGiftBarChooseListener(BottomGiftBar bottomGiftBar) {
        bar = bottomGiftBar;
    }

    @Override
    public void onUserCleared() {
        bar.userNameView.setBackgroundResource(R.drawable.pic_shadow);
    }

    @Override
    public void onUserSelected(RoomUser user) {
        bar.userNameView.setBackgroundResource(R.drawable.pic_shadow);
        bar.userNameView.setText(user.name);
    }

    @Override
    public void onTextChanged(String text) {
        
        bar.userNameView.setText(text);
    }
}
