/*
 * Runs the video row's control overlay on the handler's message queue. Message 0x01 shows the
 * controls, 0x03 copies playback progress into the seek bar every 500 ms, 0x04 counts idle
 * seconds, and 0x02 hides the controls. Showing starts both the 0x03 and 0x04 chains, and each
 * reschedules itself until its stop condition holds. The holder's onClick sends 0x01, and this
 * handler also runs DelayedPlayTask.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

/**
 * 隐藏控制布局的handler
 *
 */
class VideoHandler extends Handler {
    final NewsListAdapter.VideoViewHolder holder;

    VideoHandler(NewsListAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                // If the controls are already visible, a tap only resets the idle count, which
                // keeps the overlay on screen longer.
                if (holder.controlLayout.getVisibility() != View.VISIBLE) {
                    holder.controlLayout.setVisibility(View.VISIBLE);

                    holder.playButton.setVisibility(View.VISIBLE);
                    if (holder.state == NewsListAdapter.PlayState.PLAYING) {
                        holder.playButton.setBackgroundResource(android.R.drawable.ic_media_pause);
                    } else {
                        holder.playButton.setBackgroundResource(android.R.drawable.ic_media_play);
                    }

                    sendEmptyMessage(0x03);
                    sendEmptyMessageDelayed(0x04, 1000);
                } else {
                    holder.idleCount = 0;
                }
                break;

            case 0x02:
                holder.playButton.setVisibility(View.INVISIBLE);
                holder.controlLayout.setVisibility(View.INVISIBLE);
                break;

            case 0x03:
                if (holder.state != NewsListAdapter.PlayState.STOP && holder.duration != 0) {
                    // Progress is a percentage: 30000 ms into a 120000 ms video gives 25. The loop
                    // ends once state is STOP or duration is 0, and starts again only on the next
                    // show.
                    holder.progress = holder.videoPlayer.getCurrentPosition() * 100 / holder.duration;
                    holder.seekBar.setProgress(holder.progress);
                    Log.e("current", "# " + holder.progress);

                    sendEmptyMessageDelayed(0x03, 500);
                }
                break;

            case 0x04:
                holder.idleCount++;
                // Hides the controls on the third tick, about three seconds after showing or after
                // the last tap reset the count.
                if (holder.idleCount > 2) {
                    sendEmptyMessage(0x02);
                    holder.idleCount = 0;
                } else {
                    sendEmptyMessageDelayed(0x04, 1000);
                }
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
