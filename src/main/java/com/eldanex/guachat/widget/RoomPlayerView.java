/*
 * Frame that shows the video for one player slot, with a loading, retry, wait, end or idle view
 * layered over it. It registers with VoicePlayerManager under its playerIndex. Status callbacks
 * become messages for PlayerViewHandler, which switches the overlays. The sizing methods compute
 * dimensions from the manager's values for this slot and post a task that writes them into the
 * video surface's layout params; unregister removes the listener.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldanex.guachat.PlayerCallback;
import com.eldanex.guachat.R;
import com.eldanex.guachat.VoicePlayerManager;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.ui.room.DisplayMode;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.player.PlayerConstants;
import com.eldanex.player.RtpMobilePlayer;
import com.eldanex.player.RtpVideoSurfaceView;

/**
 * 房间里的超级窗 设置播放器的状态
 * 
 */
public final class RoomPlayerView extends FrameLayout implements View.OnClickListener, PlayerCallback, PlayerConstants {
    /**
     * Slot in VoicePlayerManager that this view represents, used for every manager lookup and
     * player binding.
     */
    private int playerIndex;
 
    public TextView titleText;
    public TextView subtitleText;
    private PlayerViewHandler handler;
    private View loadingView;
    private View retryView;
    /**
     * 结束的状态图片
     */
    View endView;
    View idleView;
    RtpVideoSurfaceView videoView;
    private View waitView;
    DisplayMode displayMode = DisplayMode.NORMAL;

    public RoomPlayerView(Context context, int playerIndex) {
        super(context);
        this.playerIndex = playerIndex;
        handler = new PlayerViewHandler(this);
        VoicePlayerManager manager = VoicePlayerManager.getInstance();
        manager.setSpeakerListener(this.playerIndex, this);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.guachat_player_video, this);

        videoView = (RtpVideoSurfaceView) findViewById(R.id.video_surface);
        titleText = (TextView) findViewById(R.id.title);
        subtitleText = (TextView) findViewById(R.id.subtitle);
        // Overlays are inflated once without a parent and then attached and detached as needed.
        // waitView and idleView are separate inflations of the same layout, so both can be
        // attached together.
        loadingView = inflater.inflate(R.layout.guachat_player_loading, null);
        retryView = inflater.inflate(R.layout.guachat_player_retry, null);
        Button retryButton = (Button) retryView.findViewById(R.id.retry);
        retryButton.setOnClickListener(this);
        endView = inflater.inflate(R.layout.guachat_player_end, null);
        waitView = inflater.inflate(R.layout.guachat_player_wait, null);
        idleView = inflater.inflate(R.layout.guachat_player_wait, null);
        showLoading();
        String state = "playerState = "
                + manager.speakerStates[this.playerIndex];
    }

    /**
     * 播放视频的handler 收到handler的消息更改图片的状态
     * 
     * @param msg
     *            消息
     */
    private void postState(int msg) {
        String _msg = "showView " + msg;
        // The status code becomes an empty message, and PlayerViewHandler decides which overlay it
        // shows.
        handler.sendEmptyMessage(msg);
    }

    void showIdle() {
        hideLoading();
        hideRetry();
        hideWait();
        hideEnd();
        // showIdle, showEnd and showRetry detach the other overlays first. showLoading and
        // showWait only add or raise their own view, so they can stack over another overlay.
        if (idleView.getParent() == null) {
            addView(idleView);
        } else {
            bringChildToFront(idleView);
        }
    }

    void showEnd() {
        hideLoading();
        hideRetry();
        hideWait();
        hideIdle();
        if (endView.getParent() == null) {
            addView(endView);
        } else {
            bringChildToFront(endView);
        }
    }

    static void ignoreMessage() {
    }

    @Override
    public void onPlayerReset() {
        postState(20);
        videoView.stopGLThread();
    }

    @Override
    public void onStatusChanged(int msg) {
        postState(msg);
    }

    /**
     * flag picks the size. 0 gives two thirds of the screen width at the given height. 1 gives a
     * third of the width, with height taken from the video aspect. 2 does the same but caps height
     * at half the given height and narrows the width to keep the aspect. Any other flag gives zero
     * width and zero height. The manager's getSpeakerVolume and getSpeakerBitrate values serve as
     * video width and height.
     */
    public void layoutVideo(int height, int flag) {
        int width = 0;
        VoicePlayerManager manager = VoicePlayerManager.getInstance();
        int videoWidth = manager.getSpeakerVolume(playerIndex);
        int videoHeight = manager.getSpeakerBitrate(playerIndex);
        int screenWidth = ScreenUtils.getScreenWidth();
        if (flag == 0) {
            width = screenWidth * 2 / 3;
        } else if (flag == 1) {
            width = screenWidth / 3;
            // Flags 1 and 2 need a nonzero videoWidth, since integer division by zero throws
            // ArithmeticException.
            height = videoHeight * width / videoWidth;
        } else if (flag == 2) {
            width = screenWidth / 3;
            int finalHeight = videoHeight * width / videoWidth;

            // 高度最多占一半，超出时按视频比例缩小宽度
            if (finalHeight > height / 2) {
                height /= 2;
                width = videoWidth * height / videoHeight;
            } else {
                height = finalHeight;
            }

        } else {
            height = 0;
        }

        videoView.post(new LayoutUpdateTask(this, width, height));
    }

    @Override
    public void onPlayerAttached(RtpMobilePlayer player) {
        // Only a player with no configured view size is given the surface's current size, which
        // reads 0 before the first layout pass.
        if (!player.isViewSizeConfig()) {
            String buf = "_width:" + videoView.getWidth() + " _height:"
                    + videoView.getHeight();
            player.setViewSize(playerIndex, videoView.getWidth(),
                    videoView.getHeight());
        }
        videoView.setStreamingPlayer(playerIndex, player);
    }

    /**
     * 
     * 根据播放的视频比例和 屏幕的比例来做改变VideoView的大小
     * 
     */
    public void resizeToScreen() {
        VoicePlayerManager manager = VoicePlayerManager.getInstance();
        int videoWidth = manager.getSpeakerVolume(playerIndex);
        int videoHeight = manager.getSpeakerBitrate(playerIndex);
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getVideoAreaHeight();

        // fitWidth is the width the video would take at the full video area height. If it exceeds
        // the screen, width stays full and height shrinks to match. Example: a 1080 px screen, a
        // 600 px area and a 1280x720 video give fitWidth 1066, which fits, so the size is
        // 1066x600.
        int fitWidth = height * videoWidth / videoHeight;

        if (fitWidth > width) {
            height = width * videoHeight / videoWidth;
        } else {
            width = fitWidth;
        }
        videoView.post(new SizeUpdateTask(this, width, height));
    }

    public void unregister() {
        VoicePlayerManager.getInstance().removeSpeakerListener(playerIndex, this);
    }

    public void hideLoading() {
        // removeView ignores a child that is not attached, so every hide method can be called
        // whether or not its overlay is showing.
        removeView(loadingView);
    }

    public void showLoading() {
        if (loadingView.getParent() == null) {
            addView(loadingView);
        } else {
            bringChildToFront(loadingView);
        }
    }

    public void showRetry() {
        hideLoading();
        hideEnd();
        hideWait();
        hideIdle();
        if (retryView.getParent() == null) {
            addView(retryView);
        } else {
            bringChildToFront(retryView);
        }
    }

    public void hideRetry() {
        removeView(retryView);
    }

    public void hideEnd() {
        removeView(endView);
    }

    public void hideIdle() {
        removeView(idleView);
    }

    public void showWait() {
        if (waitView.getParent() == null) {
            addView(waitView);
        } else {
            bringChildToFront(waitView);
        }
    }

    public void hideWait() {
        removeView(waitView);
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public void attachPlayer() {
        videoView.setStreamingPlayer(playerIndex, VoicePlayerManager.getInstance().getPlayer());
    }

    public void stopRender() {
        videoView.stopGLThread();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.retry:
            UmengStats.onEvent(getContext(), "retryVideo");
            VoicePlayerManager.getInstance();
            VoicePlayerManager.reset();
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
