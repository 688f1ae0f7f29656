/*
 * Shows a centred, focusable popup that lists function names and reports a tapped row's position
 * and the popup's dismissal to a FuncListOnItemClickListener. Callers build it with the
 * three-argument constructor, which stores the context and listener. They then call createPop to
 * inflate the layout, size the window and fill the inner ListAdapter, call setTitle if needed, and
 * finally call showPop. The adapter keeps the names in the same order as the input list, so a row
 * position is also the index into the caller's list.
 */
package com.belsario.core.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能列表弹出框
 * 
 */
public class FuncListPopupWindow extends PopupWindow implements
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener
{

	/**
	 * Used by createPop and the adapter to inflate layouts; it stays null with either attribute
	 * constructor, so createPop needs an instance made with the three-argument constructor.
	 */
	private Context mContext = null;   // 上下文

	/**
	 * Called without a null check from onItemClick and onDismiss, so it must be non-null before
	 * the popup is shown or a row is tapped.
	 */
	private FuncListOnItemClickListener mFuncListOnItemClickListener = null; // 功能列表监听器

	private ListAdapter mListAdapter = null; // 列表项

	private ListView list = null; // 列表

	private TextView tvTitle = null; // 标题

	
	/**
	 * @param context
	 * @param attrs
	 */
	public FuncListPopupWindow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public FuncListPopupWindow(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * @param contentView
	 * @param context  上下文
	 * @param listener  功能列表监听器
	 */
	public FuncListPopupWindow(View contentView, Context context,
			FuncListOnItemClickListener listener)
	{
		// Width and height start at 0 and are set for real in createPop; the final argument makes
		// the window focusable.
		super(contentView, 0, 0, true);
		this.mContext = context;
		this.mFuncListOnItemClickListener = listener;
	}

	/**
	 * 创建弹出框
	 * @param funcList  功能列表数据容器
	 */
	public void createPop(List<String> funcList)
	{
		// The inflated layout replaces whatever content view was passed to the constructor.
		View pop = LayoutInflater.from(mContext).inflate(
				R.layout.func_list_popup, null);

		this.setContentView(pop);
		// 获取屏幕的高度和宽度
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		this.setWidth(metrics.widthPixels);
		this.setHeight(metrics.heightPixels);
		// These calls override the full-screen size set just above, so the popup ends up at 70% of
		// the screen in each direction; for example, 1080x1920 pixels gives 756x1344.
		this.setWidth((int) (metrics.widthPixels * 0.7f));
		this.setHeight((int) (metrics.heightPixels * 0.7));

		// The title view exists only after createPop, so setTitle called earlier does nothing.
		tvTitle = (TextView) pop.findViewById(R.id.tv_title);

		// 点击消失
		this.setBackgroundDrawable(new ColorDrawable(0));
		// Every dismissal, whether through dismissPop or through the framework, reaches onDismiss
		// and then the listener.
		this.setOnDismissListener(this);
		list = (ListView) pop.findViewById(R.id.lv_func);

		mListAdapter = new ListAdapter();

		// Names are appended in order, so adapter position i holds funcList.get(i); a null list
		// throws here.
		for (int i = 0; i < funcList.size(); i++)
		{
			mListAdapter.addItem(funcList.get(i));
		}

		list.setAdapter(mListAdapter);
		list.setOnItemClickListener(this);
		list.setCacheColorHint(0);
		// Rows draw their own separator image in getView, so the list's divider is set to zero
		// height.
		list.setDividerHeight(0);
	}

	/**
	 * 设置标题
	 * @param title 标题内容
	 */
	public void setTitle(String title)
	{
		if (tvTitle != null)
		{
			tvTitle.setText(title);
		}
	}

	/**
	 * 显示弹出框
	 * @param view  视图
	 */
	public void showPop(View view)
	{

		// Closes the window first if it is already showing, so each call opens it again from a
		// hidden state.
		dismissPop();
		this.setFocusable(true);
		this.setTouchInterceptor(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Touches outside the popup close it and are consumed; any other touch returns
				// false and goes on to the content.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					FuncListPopupWindow.this.dismissPop();
					return true;
				}
				return false;
			}
		});

		// The anchor view only supplies the window; the popup is centred in it with no offset.
		this.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 关闭弹出框
	 */
	public void dismissPop()
	{
		// The isShowing guard makes this harmless to call while the popup is hidden.
		if (this.isShowing())
		{
			this.dismiss();
		}
	}

	/* (non-Javadoc)
	 * @see android.widget.PopupWindow.OnDismissListener#onDismiss()
	 */
	@Override
	public void onDismiss()
	{
		// Forwards every dismissal to the caller, including one triggered by an outside touch.
		mFuncListOnItemClickListener.onFuncListDismiss();
	}

	public interface FuncListOnItemClickListener
	{
		/**
		 * position is the tapped row's index, which matches the index in the list passed to
		 * createPop.
		 */
		public void onFuncListOnItemClick(int position);

		public void onFuncListDismiss();

		public void onFuncListShow();
	}

	/**
	 * 
	 * @ClassName: ListAdapter 
	 * @Description: 功能列表数据适配器
	 */
	public class ListAdapter extends BaseAdapter
	{

		private List<String> mFunc = null;  // 功能列表数据容器

		/**
		 * Overwritten on each getView call, so it only ever refers to the row bound most recently.
		 */
		public ViewHolder holder = null;  // 持有类

		/**
		 * 构造函数
		 */
		public ListAdapter()
		{
			mFunc = new ArrayList<String>();
		}

		/**
		 * 添加元素
		 * @param item
		 */
		public void addItem(String item)
		{
			mFunc.add(item);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount()
		{
			return mFunc.size();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public Object getItem(int position)
		{
			// Returns the position itself, not the string, so getItemAtPosition on the list yields
			// an Integer.
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position)
		{
			return position;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row inflates the layout and stores its views in a holder tag; a recycled row
			// reads the holder back and skips the lookups.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.func_list_item, null);

				holder.tv_mailfunc = (TextView) convertView
						.findViewById(R.id.tv_func);
				holder.iv_line = (ImageView) convertView
						.findViewById(R.id.iv_func_line);
				holder.rl_func = (RelativeLayout) convertView
						.findViewById(R.id.rl_func);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_mailfunc.setText(mFunc.get(position));

			// Hides the separator under the last row only; for 4 items that is position 3.
			// INVISIBLE keeps the image's space, so every row keeps the same height.
			if (position == getCount() - 1)
			{
				holder.iv_line.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.iv_line.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		/**
		 * 
		 * @ClassName: ViewHolder 
		 * @Description: 持有类
		 */
		public final class ViewHolder
		{
			public TextView tv_mailfunc;
			public ImageView iv_line;
			public RelativeLayout rl_func;
		}

	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Passes only the position; the clicked view and id are not forwarded.
		mFuncListOnItemClickListener.onFuncListOnItemClick(position);
	}
}
