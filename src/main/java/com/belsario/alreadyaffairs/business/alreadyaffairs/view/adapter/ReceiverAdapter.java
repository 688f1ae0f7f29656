/*
 * Lists receiver names, each with a checkbox, and keeps a parallel list of check states in which 0
 * means unchecked and any other value means checked. addItem appends to both lists together, so
 * index i in one matches index i in the other. getView tags each checkbox with its position and
 * attaches a ReceiverCheckListener, which flips the state and asks the adapter to redraw.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.alreadyaffairs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名: ReceiverAdapter
 * 
 */
public class ReceiverAdapter extends BaseAdapter{
	
	private Context context =null;
	private List<String> items = null;
	/**
	 * Package-visible so that ReceiverCheckListener in the same package can read and flip the
	 * states; each index matches the same index in items.
	 */
	List<Integer> checkStates = null;
	/**
	 * Refers to the holder from the most recent getView call, not to any particular row.
	 */
	public ReceiverHolder holder = null;
	
	private int defaultState = 0;
	
	public ReceiverAdapter(Context context)
	{
		this.context=context;	
		items = new ArrayList<String>();
		checkStates = new ArrayList<Integer>();
	}
	
	/**
	 * @功能描述:添加项
	 * @param item
	 *            参数说明
	 * @param checkState
	 */
	public void addItem(String item, int checkState) {
				
		// Both lists grow together; adding to only one of them would break the index pairing that
		// getView and the listener rely on.
		items.add(item);
		checkStates.add(checkState);
	}
	
	/** 设置checkBox选中标志 */
	public void setCheckState(int position, int flag) 
	{
		
		// The position must already exist; List.set throws IndexOutOfBoundsException otherwise.
		checkStates.set(position, flag);
	}
	
	/** 获取checkBox选中状态标志 */
	public int getCheckState(int position) 
	{
		return checkStates.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();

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
	public View getView(int position, View view, ViewGroup viewgroup) {
		if(view == null){
			
			view = LayoutInflater.from(context).inflate(R.layout.item_affairs_receiver, null);
			holder = new ReceiverHolder();
			/* 得到各个控件的对象 */
			holder.container = (RelativeLayout)view.findViewById(R.id.ll_01);	
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
			holder.iconView = (ImageView)view.findViewById(R.id.imageView1);
			holder.nameView = (TextView)view.findViewById(R.id.textView1);
			holder.lineView = (ImageView)view.findViewById(R.id.iv_contact_line);
			
			view.setTag(holder);
		}
		else
		{
			holder = (ReceiverHolder)view.getTag();
		}
						
		/* 设置姓名 */		
		holder.nameView.setText(items.get(position));
			
		// A recycled checkbox receives its new position and a fresh listener on every call, so a
		// click always maps to the row being shown.
		holder.checkBox.setTag(position);
		holder.checkBox.setOnClickListener(new ReceiverCheckListener(this));

		// The checkbox's look comes from this state list, not from its own checked property: 0
		// draws ico_01 and any other value draws ico_02.
		if (checkStates.get(position) == 0) {
			holder.checkBox.setButtonDrawable(R.drawable.ico_01);
		}
		else
		{
			holder.checkBox.setButtonDrawable(R.drawable.ico_02);
		}	
		
		// The style is reapplied on every call, so recycled rows always end up with a hidden icon,
		// a white background, 16sp text and 30px left padding.
		holder.iconView.setVisibility(View.GONE);
		
		view.setBackgroundResource(R.color.color_white);
		holder.nameView.setTextSize(16.0F);
		holder.lineView.setBackgroundResource(R.drawable.contact_line);
		holder.container.setPadding(30, 5, 5, 0);
		return view;
	}
	
	/**
	 * @类名: ReceiverHolder
	 * 
	 */
	public class ReceiverHolder{
		ImageView lineView;
		ImageView iconView;
		TextView nameView;
		CheckBox checkBox;
		RelativeLayout container;
		}
	}
