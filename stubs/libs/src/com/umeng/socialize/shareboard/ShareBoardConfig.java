// Stand-in for com.umeng.socialize.shareboard.ShareBoardConfig (Umeng social SDK, not served): how the share board looks.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
	public static final int SHAREBOARD_POSITION_CENTER = 2;
	public static final int BG_SHAPE_NONE = 0;
	int mPosition = 3, mShape = 1;
	boolean mCancelButton;

	public ShareBoardConfig setShareboardPostion(int position) {
		mPosition = position;
		return this;
	}

	public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
		mShape = shape;
		return this;
	}

	public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
		mCancelButton = visible;
		return this;
	}
}
