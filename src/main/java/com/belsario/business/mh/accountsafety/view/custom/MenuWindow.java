package com.belsario.business.mh.accountsafety.view.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belsario.R;

/**
 * 底部弹出菜单：更换手机号、解除绑定、取消
 */
public class MenuWindow extends PopupWindow {

	private final Activity activity;

	public MenuWindow(Activity activity, final View.OnClickListener itemsOnClick) {
		super(View.inflate(activity, R.layout.popwindow_bind_state, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		setBackgroundDrawable(new ColorDrawable(0));
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				itemsOnClick.onClick(v);
			}
		};
		getContentView().findViewById(R.id.change_number_tv).setOnClickListener(click);
		getContentView().findViewById(R.id.unbind_tv).setOnClickListener(click);
		getContentView().findViewById(R.id.call_of_tv).setOnClickListener(click);
	}

	/** 在页面底部弹出 */
	public void show() {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
