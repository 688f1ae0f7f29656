package com.belsario.business.mh.myportal.view;

import com.belsario.ResourceIds;
import com.bumptech.glide.Glide;

/**
 * 新版我的门户：用户头像地址回调，取到地址即加载头像，取不到时显示默认头像
 */
class AvatarCallback implements com.belsario.business.mh.myportal.support.callback.AvatarCallback {
	final New_MyportalPage page;

	AvatarCallback(New_MyportalPage page) {
		this.page = page;
	}

	@Override
	public void onAvatarUrl(String url) {
		Glide.with(page).load(url).into(page.avatarImage);
	}

	@Override
	public void onAvatarFail(String message) {
		page.avatarImage.setImageResource(ResourceIds.Drawable2.ico_user_avatar_default);
	}
}
