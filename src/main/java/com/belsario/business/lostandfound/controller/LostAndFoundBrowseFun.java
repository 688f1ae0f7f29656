package com.belsario.business.lostandfound.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.belsario.AppBaseActivity;

/**
 * 失物招领页面控制类：页面跳转、提交加载框、发布方式（type_choice）、相册取图
 */
public abstract class LostAndFoundBrowseFun extends FragmentActivity {

	/** 提交时的加载框 */
	public ProgressDialog progressDialog;

	public void showActivity(Activity from, Class<?> page) {
		showActivity(from, page, null);
	}

	public void showActivity(Activity from, Class<?> page, Bundle extras) {
		AppBaseActivity.showActivity(from, page, extras);
	}

	/** 选择页保存的发布方式：true 只提交文字，false 带联系方式和图片 */
	protected boolean getType() {
		return getSharedPreferences("type_choice", Context.MODE_PRIVATE).getBoolean("ishave", true);
	}

	/** 从相册中取图片，结果在 onActivityResult 的请求码 1 */
	protected void getImageFromAlbum() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 1);
	}

	/** 所选图片的文件路径 */
	protected String getRealPathFromURI(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String path = cursor.moveToFirst() && column >= 0
				? cursor.getString(column) : null;
		cursor.close();
		return path;
	}
}
