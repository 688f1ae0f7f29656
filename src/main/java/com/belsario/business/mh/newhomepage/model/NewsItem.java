package com.belsario.business.mh.newhomepage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新闻条目：按图片数量或视频决定列表样式
 */
public class NewsItem {
	private String title;
	private String time;
	private String url;
	private List<String> logoList = new ArrayList<String>();
	private String videoUrl;
	private String videoImage;

	public NewsItem(String title, String time, String url, List<String> logos, String videoUrl, String videoImage) {
		this.title = title;
		this.time = time;
		this.url = url;
		if (logos != null) {
			this.logoList = logos;
		}
		this.videoUrl = videoUrl;
		this.videoImage = videoImage;
	}

	/** 0 无图，1 单图，2 两图，3 三图，4 视频 */
	public int computeType() {
		if (videoUrl != null && videoUrl.length() > 0) {
			return 4;
		}
		return Math.min(logoList.size(), 3);
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public List<String> getLogoList() {
		return logoList;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVideoImage() {
		return videoImage;
	}
}
