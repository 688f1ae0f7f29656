package com.belsario.core.view;

import android.content.Context;
import android.view.View;

/**
 * 类型选择弹出框列表（如邮件文件夹、通知类型）
 */
public class TypeListPopupWindow extends MhListPopupWindow {

	public TypeListPopupWindow(View contentView, Context context, TypeListOnItemClickListener listener) {
		super(contentView, context, listener);
	}

	public interface TypeListOnItemClickListener extends MhTypeListOnItemClickListener {
	}
}
