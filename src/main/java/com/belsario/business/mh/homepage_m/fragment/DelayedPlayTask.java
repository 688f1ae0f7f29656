/*
 * Resumes a video row's playback and marks the row PLAYING. VideoHandler runs it 800 ms after the
 * user releases the seek bar.
 */
package com.belsario.business.mh.homepage_m.fragment;

/**
 * 拖动进度条后延时播放的runable
 *
 */
class DelayedPlayTask implements Runnable {
    final NewsListAdapter.VideoViewHolder holder;

    DelayedPlayTask(NewsListAdapter.VideoViewHolder videoViewHolder) {
        this.holder = videoViewHolder;
    }

    @Override
    public void run() {
        //进度条移动到指定位置后播放
        holder.videoPlayer.start();
        holder.state = NewsListAdapter.PlayState.PLAYING;
    }
}
