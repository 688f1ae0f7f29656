package com.belsario.business.mh.homepage_m.video_player_manager.manager;

import com.belsario.business.mh.homepage_m.video_player_manager.meta.MetaData;
import com.belsario.business.mh.homepage_m.video_player_manager.ui.VideoPlayerView;

/**
 * 视频播放管理器：同一时间只有一个视频在播放
 */
public class VideoPlayerManager<T extends MetaData> {

	private VideoPlayerView currentPlayer;

	/**
	 * 停止正在播放的视频，并在指定控件上播放新的视频
	 */
	public void playNewVideo(T metaData, VideoPlayerView videoPlayerView, String videoUrl) {
		stopAnyPlayback();
		currentPlayer = videoPlayerView;
		currentPlayer.play(videoUrl);
	}

	/**
	 * 停止正在播放的视频
	 */
	public void stopAnyPlayback() {
		if (currentPlayer != null) {
			currentPlayer.stop();
			currentPlayer = null;
		}
	}

	/**
	 * 播放出错后重置播放器
	 */
	public void resetMediaPlayer() {
		if (currentPlayer != null) {
			currentPlayer.reset();
			currentPlayer = null;
		}
	}
}
