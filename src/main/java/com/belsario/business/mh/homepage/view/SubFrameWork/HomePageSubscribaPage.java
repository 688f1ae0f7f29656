/*
 * Shows the user's subscribed channels in a DragGridView so they can be reordered by dragging.
 * initViews hides the full app list, sets up the title, the back and save buttons and the hint,
 * then calls the inherited loadSubscribed. showSubscribeList wraps the inherited subscribeList in
 * a ChannelAdapter and enables dragging. ChannelAdapter changes the same list object the page
 * holds, and getIdsText turns the current order into a comma-separated id string.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.homepage.controller.HomePageSubscribeFun;
import com.belsario.business.mh.homepage.model.HomeTab;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 订阅管理页面：拖动排序并保存
 */
public class HomePageSubscribaPage extends HomePageSubscribeFun {
	private static final String PAGE_TAG = "HomePageSubscribePage";
	
	private DragGridView dragGridView; // 拖动排序用的Grid
	
	private Button saveButton;	//保存按钮
	private Button backButton;	//返回按钮
	private TextView titleView; //页面标题
	private TextView editView; //拖动排序提示


	ChannelAdapter channelAdapter;
	 // 当前已订阅列表
    private ArrayList<HomeTab> subscribedItems = new ArrayList<HomeTab>();
	 
	String channelOrder = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.new_page_subscribe);
		initViews();
	}
	
	private void initViews() {
		LinearLayout llAppAll = (LinearLayout)findViewById(ResourceIds.Id.appList_all_contain);
		llAppAll.setVisibility(View.GONE);
		dragGridView = (DragGridView)findViewById(ResourceIds.Id.mDragGridView_mine);
		saveButton = (Button) findViewById(ResourceIds.Id.btn_commmon_top_bar_login);
		saveButton.setText("保存");
		saveButton.setOnClickListener(new SubmitClickListener(this));
		backButton = (Button) findViewById(ResourceIds.Id.btn_commmon_top_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FinishClickListener(this));
		titleView = (TextView)findViewById(ResourceIds.Id.tv_commmon_top_bar_title);
		titleView.setText("订阅中心");
		editView = (TextView)findViewById(ResourceIds.Id.new_sub_edit);
		editView.setBackgroundDrawable(null);
		editView.setText(null);
		editView.setTextSize(12f);
		editView.setHint("拖动排序");
		
		loadSubscribed();
	}
	
	
	@Override
	protected void showSubscribeList() {
		// The save button becomes visible only once the list has arrived.
		saveButton.setVisibility(View.VISIBLE);
		// The cast requires subscribeList to be an ArrayList at runtime. When it is null, the grid
		// gets the empty list created with the field.
		if (subscribeList != null)
        	subscribedItems = (ArrayList<HomeTab>) subscribeList;
		// 初始化已经订阅项目列表
		channelAdapter = new ChannelAdapter(this,subscribedItems);		
		// setAdapter throws unless the adapter implements DragAdapterCallback, which
		// ChannelAdapter does.
		dragGridView.setAdapter(channelAdapter);
		dragGridView.setCanDrag(true);
		// Logs the starting order, for example "3,7,12".
		Log.i("SubscribePage", "初始序列："+ channelAdapter.getIdsText());
	}

	@Override
	protected void showSubscribeEmpty() {
		
	}
	
	/**
	 * Adapter that the DragGridView reorders through swapItems and setHiddenPosition while the
	 * user drags.
	 */
	public class ChannelAdapter extends BaseAdapter implements DragAdapterCallback {
		Context context = null;
	    /**
	     * -1 equals AdapterView.INVALID_POSITION, which stopDrag sets to mean no cell is hidden.
	     */
	    private int hidePosition = -1;
	    private final boolean editable = false;
	    private ArrayList<HomeTab> items;
	    public ChannelAdapter(Context context, ArrayList<HomeTab> list) {
	    	items=list;
	        this.context = context;
	    }

	    public void setItems(ArrayList<HomeTab> items) {
	        this.items = items;
	        notifyDataSetChanged();
	    }

	    /**
	     * Joins the ids with commas and adds no trailing comma; an empty list gives an empty
	     * string. Unlike getCount, it does not allow a null list.
	     */
	    public String getIdsText() {
	    	String arrayIds = "";
	        for (int i = 0; i < items.size(); i++) {
	            if (i == 0) {
	            	arrayIds += items.get(i).getId();
	            } else {
	            	arrayIds += "," + items.get(i).getId();
	            }
	        }
	        return arrayIds;
	    }

	    @Override
	    public int getCount() {
	        return items != null ? items.size() : 0;
	    }

	    @Override
	    public Object getItem(int position) {
	        return getItemAt(position);
	    }

	    public HomeTab getItemAt(int position) {
	        return items.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return 0;
	    }

	    @SuppressWarnings("deprecation")
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {

	        // A new view is inflated on every call and convertView is ignored, so an INVISIBLE
	        // cell is never reused; only the current hidePosition is hidden.
	        View view = LayoutInflater.from(context).inflate(ResourceIds.Layout.grid_item, null);
	        TextView textView = (TextView) view.findViewById(ResourceIds.Id.item_image);
	        HomeTab item = getItemAt(position);

	        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);// 只使用text
            // Padding values are raw pixels, not dp.
            textView.setPadding(20, 10, 20, 10);
	        textView.setBackgroundResource(ResourceIds.Drawable2.text_view_round_border);

	    	textView.setText(item.getName());
            
	        if (position == hidePosition) {
	            view.setVisibility(View.INVISIBLE);
	        }

	        return view;
	    }

	    // 将startPostion处的项移动到endPosition
	    @Override
	    public void swapItems(int startPostion, int endPosition) {
	    	HomeTab item = items.get(startPostion);
	        if (startPostion < endPosition) {
	            for (int i = startPostion; i < endPosition; i++) {
	                Collections.swap(items, i, i + 1);
	            }
	        } else if (startPostion > endPosition) {
	            for (int i = startPostion; i > endPosition; i--) {
	                Collections.swap(items, i, i - 1);
	            }
	        }
	        items.set(endPosition, item);
	    }

	    /**
	     * notifyDataSetChanged makes the grid rebuild its cells, so the new order and the hidden
	     * slot are in place before DragGridView's pre-draw animation runs.
	     */
	    @Override
	    public void setHiddenPosition(int position) {
	        hidePosition = position;
	        notifyDataSetChanged();
	    }
	}
}
