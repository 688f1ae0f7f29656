/*
 * Handles the play button of a video row by switching on the holder's PlayState: it pauses when
 * playing, resumes when paused, and when stopped starts the bound item's video through the
 * adapter's shared VideoPlayerManager. The item and position are the ones captured when the row
 * was bound.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.view.View;

import com.belsario.business.mh.newhomepage.model.NewsItem;

/**
 * 视频播放或暂停
 *
 */
class PlayClickListener implements View.OnClickListener {
    final NewsListAdapter.VideoViewHolder holder;
    private final int position;
    private final NewsItem item;
    final NewsListAdapter adapter;

    PlayClickListener(NewsListAdapter adapter, NewsListAdapter.VideoViewHolder videoViewHolder, NewsItem item, int position) {
        this.adapter = adapter;
        this.holder = videoViewHolder;

        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch (holder.state) {
            //正在播放中，则暂停视频
            case PLAYING:
                holder.playButton.setBackgroundResource(android.R.drawable.ic_media_play);
                holder.videoPlayer.pause();
                holder.state = NewsListAdapter.PlayState.PAUSE;
                break;

            //停止状态，则重新播放
            case STOP:
                // state is left as STOP here. The holder's onVideoPreparedMainThread sets PLAYING
                // once the player is ready.
                holder.playButton.setVisibility(View.GONE);

                holder.loading.setVisibility(View.VISIBLE);
                holder.loading.start();

                adapter.videoPlayerManager.playNewVideo(null, holder.videoPlayer, item.getVideoUrl());
                // Recorded so that the adapter can report which row is playing. The holder's stop,
                // error and completion callbacks set it back to -1.
                adapter.playingPosition = position;
                break;

            //暂停状态，则开始播放
            case PAUSE:
                holder.playButton.setBackgroundResource(android.R.drawable.ic_media_pause);

                holder.videoPlayer.start();
                holder.state = NewsListAdapter.PlayState.PLAYING;
                break;

            default:
                break;
        }
    }


}
