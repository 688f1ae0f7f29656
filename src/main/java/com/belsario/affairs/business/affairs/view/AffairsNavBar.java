package com.belsario.affairs.business.affairs.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsario.affairs.R;

/**
 * 事务列表顶部导航栏：待办、已办、办结三个标签
 */
public class AffairsNavBar implements View.OnClickListener {

	/** 标签点击监听 */
	public interface NavItemClickListener {
		void onItemNavClick(View view);
	}

	private static final int[] TABS = { R.id.top_affairs_do, R.id.top_affairs_did, R.id.top_affairs_done };
	private static final int[] LINES = { R.id.iv_top_affairs_do, R.id.iv_top_affairs_did, R.id.iv_top_affairs_done };
	private static final int[] TEXTS = { R.id.tv_top_affairs_do, R.id.tv_top_affairs_did, R.id.tv_top_affairs_done };

	private final View view;
	private NavItemClickListener listener;

	public AffairsNavBar(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.affair_horizaontal_top, null);
		for (int id : TABS) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	public View getView() {
		return view;
	}

	public void setNavItemClickListener(NavItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onItemNavClick(v);
		}
	}

	public void selectDoTab() {
		select(0);
	}

	public void selectDidTab() {
		select(1);
	}

	public void selectDoneTab() {
		select(2);
	}

	/** 选中的标签显示下划线、文字为蓝色 */
	private void select(int index) {
		int blue = view.getResources().getColor(R.color.color_bule);
		int gray = view.getResources().getColor(R.color.color_text_gray);
		for (int i = 0; i < TABS.length; i++) {
			view.findViewById(LINES[i]).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
			((TextView) view.findViewById(TEXTS[i])).setTextColor(i == index ? blue : gray);
		}
	}
}
