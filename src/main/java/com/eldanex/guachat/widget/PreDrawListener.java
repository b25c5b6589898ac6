/*
 * One-shot pre-draw hook for the room background surface. It sets the surface's layout height to
 * the full screen height and removes itself. It then returns false, cancelling the current frame
 * so the next frame draws at the new size.
 */
package com.eldanex.guachat.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.eldanex.guachat.util.ScreenUtils;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final RoomBackgroundSurfaceview surface;

    PreDrawListener(RoomBackgroundSurfaceview roomBackgroundSurfaceview) {
        surface = roomBackgroundSurfaceview;
    }

    @Override
    public boolean onPreDraw() {
        ViewGroup.LayoutParams params = surface.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight();
        surface.setLayoutParams(params);
        surface.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }

}
