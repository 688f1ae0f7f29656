package com.belsario.core.view;

import android.hardware.Camera;

/**
 * 权限检测工具
 */
public class PermissionTool {

	/** 能否打开摄像头（未授权或被占用时打开失败） */
	@SuppressWarnings("deprecation")
	public static boolean isCameraCanUse() {
		Camera camera = null;
		try {
			camera = Camera.open();
			camera.setParameters(camera.getParameters()); // 部分机型未授权时open不报错，设置参数时才失败
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (camera != null) camera.release();
		}
	}
}
