/*
 * Shows a drop-down list of strings below an anchor view, highlights one selected row, and reports
 * show, item click and dismiss events to an MhTypeListOnItemClickListener. The popup width is
 * taken from the pixel width of the list background bitmap. The constructor stores the context and
 * listener, and createPop builds the list and sizes the window. setAdapterSelect needs createPop
 * to have run because the adapter is created there, and showPop then places the window and signals
 * that it is showing.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsario.core.R;

import java.util.List;
import java.util.Vector;

/**
 * 面话弹出框列表
 * 
 */
public class MhListPopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

	private Context mContext = null; //上下文

	/**
	 * Called without null checks from showPop, onItemClick and onDismiss, so it must be supplied
	 * to the constructor.
	 */
	private MhTypeListOnItemClickListener mPopFuncListOnItemClickListener = null;  //弹出框列表监听器

	private ListAdapter mListAdapter = null;   //列表项

	private ListView list = null;   //列表

	/**
	 * 构造
	 * @param contentView
	 * @param context
	 * @param listener
	 */
	public MhListPopupWindow(View contentView, Context context,
			MhTypeListOnItemClickListener listener) {
		super(contentView, 0, 0, true);
		this.mContext = context;
		this.mPopFuncListOnItemClickListener = listener;
	}

	/**
	 * 创建弹出框
	 * @param title
	 */
	public void createPop(List<String> title) {
		View pop = LayoutInflater.from(mContext).inflate(R.layout.mh_pop_list,
				null);
		list = (ListView) pop.findViewById(R.id.mh_lv_list);
		// The bitmap is only used for its width when the window is sized below.
		BitmapDrawable bitDawable = (BitmapDrawable) mContext.getResources()
				.getDrawable(R.drawable.dropmenu_new_list_bg);
		Bitmap bitmap = bitDawable.getBitmap(); // 默认为列表背景图
		if (title.size() < 3) {
			BitmapDrawable bitDaw2 = (BitmapDrawable) mContext.getResources()
					.getDrawable(R.drawable.dropmenu_new_list_bg);
			bitmap = bitDaw2.getBitmap();
		}

		mListAdapter = new ListAdapter();
		for (int i = 0; i < title.size(); i++) {
			mListAdapter.addItem(title.get(i));
		}

		list.setAdapter(mListAdapter);
		list.setOnItemClickListener(this);
		list.setCacheColorHint(0);
		list.setDividerHeight(0); // 设置列选项之间的分割线高度为0

		this.setContentView(pop);
		// The width is 100 px less than the background bitmap; for example, a 400 px bitmap gives
		// a 300 px popup. The height wraps the list content.
		this.setWidth(bitmap.getWidth() - 100);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// A transparent background; the outside-touch interceptor in showPop does the closing.
		this.setBackgroundDrawable(new ColorDrawable(0));
		this.setOnDismissListener(this);

	}

	/**
	 * 显示弹出框
	 * @param view
	 */
	public void showPop(View view) {

		// Hides any visible instance before it is shown again.
		dismissPop();
		this.setFocusable(true);
		this.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An outside touch closes the popup and is consumed; other touches fall through to
				// the list.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					MhListPopupWindow.this.dismissPop();
					return true;
				}
				return false;
			}
		});

		BitmapDrawable bitmapDrawable = (BitmapDrawable) mContext
				.getResources().getDrawable(R.drawable.dropmenu_new_list_bg);
		Bitmap bitmap = bitmapDrawable.getBitmap();

		// The x offset is (anchor width - bitmap width) / 2 + 60 and the y offset is 0, directly
		// below the anchor; for example, a 480 px anchor and a 400 px bitmap give 40 + 60 = 100 px
		// to the right of the anchor's left edge.
		this.showAsDropDown(view, (view.getWidth() - bitmap.getWidth()) / 2
				+ 60, 0);
		// Fires on every showPop call, after the window is placed.
		mPopFuncListOnItemClickListener.onTypeListShow();
	}

	/**
	 * 关闭弹出框
	 */
	public void dismissPop() {
		if (this.isShowing()) {
			this.dismiss();
		}
	}

	/**
	 * 设置适配器选中项
	 * @param position
	 */
	public void setAdapterSelect(int position) {
		// Throws if createPop has not run yet; notifyDataSetChanged rebinds the rows so the
		// highlight colour moves at once.
		mListAdapter.setCurSelectPos(position);
		mListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is the row index, which equals the index in the list given to createPop.
		mPopFuncListOnItemClickListener.onTypeListOnItemClick(position);
	}

	@Override
	public void onDismiss() {
		mPopFuncListOnItemClickListener.onTypeListDismiss();
	}

	/**
	 * 	弹出框列表适配器
	 *
	 */
	class ListAdapter extends BaseAdapter {
		private Vector<String> mItemStr = null; //列表数据容器

		private ViewHolder holder = null;  //持有类

		/**
		 * -1 matches no row, so nothing is highlighted until setCurSelectPos is called.
		 */
		private int curSelectPos = -1; //当前选中项的位置

		public ListAdapter() {
			mItemStr = new Vector<String>();
		}

		/**
		 * @param item  添加元素
		 */
		public void addItem(String item) {
			mItemStr.add(item);
		}

		@Override
		public int getCount() {
			return mItemStr.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows inflate the layout and cache their views in a holder tag; recycled rows
			// reuse the tagged holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.mh_popup_list_adapter, null); // 加载每一行布局

				holder.tvListItem = (TextView) convertView
						.findViewById(R.id.tv_mh_listItem);
				holder.ivLine = (ImageView) convertView
						.findViewById(R.id.iv_mh_line);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvListItem.setText(mItemStr.get(position));

			// Both branches set the colour, so a recycled row never keeps the highlight from the
			// position it showed before.
			if (curSelectPos == position) {
				holder.tvListItem.setTextColor(mContext.getResources()
						.getColor(R.color.color_mh_select));
			} else {
				holder.tvListItem.setTextColor(mContext.getResources()
						.getColor(R.color.color_white));
			}
			// Only the last row hides its separator; INVISIBLE keeps the row height the same as
			// the others.
			if (getCount() == (position + 1)) {
				holder.ivLine.setVisibility(View.INVISIBLE);
			} else {
				holder.ivLine.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		public int getCurSelectPos() {
			return curSelectPos;
		}

		/**
		 * 设置当前选中项位置
		 * @param curSelectPos
		 */
		public void setCurSelectPos(int curSelectPos) {
			this.curSelectPos = curSelectPos;
		}

		public final class ViewHolder {
			private TextView tvListItem;
			private ImageView ivLine;
		}
	}

	public interface MhTypeListOnItemClickListener {
		public void onTypeListOnItemClick(int position);

		public void onTypeListDismiss();

		public void onTypeListShow();
	}
}
