package com.belsario.business.mh.homepage_m.video_player_manager.meta;

/**
 * 正在播放的视频条目的附加信息
 */
public interface MetaData {
}
