package com.belsario.business.mh.homepage_m.video_player_manager.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装MediaPlayer：把播放器的各种事件转到主线程通知监听者
 */
public class MediaPlayerWrapper implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

	/**
	 * 在主线程回调的播放事件
	 */
	public interface MainThreadMediaPlayerListener {
		void onVideoSizeChangedMainThread(int width, int height);

		void onVideoPreparedMainThread();

		void onVideoCompletionMainThread();

		void onErrorMainThread(int what, int extra);

		void onBufferingUpdateMainThread(int bufferPercentage);

		void onVideoStoppedMainThread();
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<MainThreadMediaPlayerListener> listeners = new ArrayList<MainThreadMediaPlayerListener>();
	private MediaPlayer mediaPlayer;
	private boolean prepared;

	public void addMediaPlayerListener(MainThreadMediaPlayerListener listener) {
		listeners.add(listener);
	}

	/**
	 * 开始异步准备地址为url的视频，准备好后自动播放
	 */
	public void play(String url, Surface surface) {
		release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
		try {
			mediaPlayer.setDataSource(url);
			if (surface != null) {
				mediaPlayer.setSurface(surface);
			}
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void setSurface(Surface surface) {
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(surface);
		}
	}

	public void start() {
		if (prepared) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/**
	 * 按百分比跳转
	 */
	public void seekTo(int percent) {
		if (prepared) {
			mediaPlayer.seekTo(mediaPlayer.getDuration() * percent / 100);
		}
	}

	public int getDuration() {
		return prepared ? mediaPlayer.getDuration() : 0;
	}

	public int getCurrentPosition() {
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * 停止播放并释放播放器，通知监听者
	 */
	public void stop() {
		release();
		post(new Runnable() {
			@Override
			public void run() {
				for (MainThreadMediaPlayerListener l : listeners) {
					l.onVideoStoppedMainThread();
				}
			}
		});
	}

	/**
	 * 释放播放器
	 */
	public void release() {
		prepared = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		post(new Runnable() {
			@Override
			public void run() {
				for (MainThreadMediaPlayerListener l : listeners) {
					l.onVideoPreparedMainThread();
				}
			}
		});
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		post(new Runnable() {
			@Override
			public void run() {
				for (MainThreadMediaPlayerListener l : listeners) {
					l.onVideoCompletionMainThread();
				}
			}
		});
	}

	@Override
	public boolean onError(MediaPlayer mp, final int what, final int extra) {
		release();
		post(new Runnable() {
			@Override
			public void run() {
				for (MainThreadMediaPlayerListener l : listeners) {
					l.onErrorMainThread(what, extra);
				}
			}
		});
		return true;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, final int percent) {
		post(new Runnable() {
			@Override
			public void run() {
				for (MainThreadMediaPlayerListener l : listeners) {
					l.onBufferingUpdateMainThread(percent);
				}
			}
		});
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
		post(new Runnable() {
			@Override
			public void run() {
				for (MainThreadMediaPlayerListener l : listeners) {
					l.onVideoSizeChangedMainThread(width, height);
				}
			}
		});
	}
}
