package com.belsario.business.mh.homepage_m.video_player_manager.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * 视频播放控件：在TextureView上用MediaPlayer播放视频
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

	private final MediaPlayerWrapper player = new MediaPlayerWrapper();
	private Surface surface;

	public VideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
		player.addMediaPlayerListener(listener);
	}

	/**
	 * 播放地址为url的视频
	 */
	public void play(String url) {
		player.play(url, surface);
	}

	public void start() {
		player.start();
	}

	public void pause() {
		player.pause();
	}

	public void stop() {
		player.stop();
	}

	public void reset() {
		player.release();
	}

	/**
	 * @param percent 进度百分比
	 */
	public void seekTo(int percent) {
		player.seekTo(percent);
	}

	public int getDuration() {
		return player.getDuration();
	}

	public int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
		surface = new Surface(texture);
		player.setSurface(surface);
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		player.stop();
		surface = null;
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}
}
