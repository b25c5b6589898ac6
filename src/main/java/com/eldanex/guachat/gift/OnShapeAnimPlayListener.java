/*
 * Told when a shape animation starts building, with the gift and its image already scaled to 40 by
 * 40 pixels.
 */
package com.eldanex.guachat.gift;

import android.graphics.Bitmap;

public interface OnShapeAnimPlayListener {
    void onShapeAnimPlay(GiftItem giftAnim, Bitmap operation);
}
