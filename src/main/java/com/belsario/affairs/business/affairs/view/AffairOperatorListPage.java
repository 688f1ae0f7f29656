/*
 * Shows a selectable list of operator names and sends the chosen row positions back through
 * onOperatorSelected. onCreate builds the views, then initBundle and loadOperators start the load.
 * The load side then drives the page through showInnerLoading, showOperators, showLoadError and
 * hideInnerLoading. Tapping a row flips its adapter state between 0 and 1, and the add button
 * collects every row whose state is not 0. The loading layout also serves as a retry control: once
 * showLoadError hides its image, a tap on the layout calls reloadOperators.
 */
package com.belsario.affairs.business.affairs.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.controller.AffairOperatorListFun;
import com.belsario.affairs.business.affairs.view.adapter.ReceiverAdapter;
import com.belsario.core.util.LogUtil;

import java.util.List;

/** 操作人列表页面
 * 类名称：AffairOperatorListPage
 */
public class AffairOperatorListPage extends AffairOperatorListFun implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	private Button btnCancel = null;
	private Button btnAdd = null;
	
	/**
	 * Null until the first showOperators call and replaced by a fresh adapter on each later call;
	 * the add-button loop checks it for null.
	 */
	private ReceiverAdapter adapter = null;
	private ListView listView = null;
	
	//加载动画组件
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题区域
		setContentView(R.layout.page_affairs_operatorlist);
		initViews();
	}
	
	private void initViews(){
		
		this.btnCancel = (Button)findViewById(R.id.b_cancel);
		this.btnCancel.setOnClickListener(this);
		this.btnAdd = (Button)findViewById(R.id.b_add);
		this.btnAdd.setOnClickListener(this);
		this.listView = (ListView)findViewById(R.id.lv_affair_operatorlist);
		this.listView.setOnItemClickListener(this);
		
		//加载动画组件
		this.loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		this.loadingLayout.setId(R.id.ll_page_inner_loading);
		this.loadingLayout.setOnClickListener(this);
		this.loadingImage = (ImageView) this.loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// measure(0,0) passes unspecified size specs, so the image reports its natural height
		// before layout; the text is then given that height so the two line up.
		this.loadingImage.measure(0,0);
		int loadingImageHeight = this.loadingImage.getMeasuredHeight();
		this.loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		this.loadingText.setHeight(loadingImageHeight);
		// The loading image's background must be an AnimationDrawable or this cast fails; the
		// animation is started from onWindowFocusChanged, not here.
		this.loadingAnimation = (AnimationDrawable)this.loadingImage.getBackground();
		
		LogUtil.debug("AffairOperatorListPage","init");
		this.initBundle();
		this.loadOperators();
		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only when the window gains focus while the loading layout is visible; a running
		// animation is stopped first so that start plays it again from the beginning.
		if(hasFocus == true && this.loadingLayout.isShown()){
			if(this.loadingAnimation.isRunning() == true){
				this.loadingAnimation.stop();
				this.loadingAnimation.start();
			}else{
				this.loadingAnimation.start();
			}
		}
	}
	
	public void onClick(View v) {
		if(v.getId()==R.id.b_cancel){
			this.back();
		}else if(v.getId()==R.id.b_add){
			// Builds a comma-separated list of selected row positions, e.g. rows 1 and 3 selected
			// in a 4-row list give "1,3".
			String ids = "";
			// While adapter is still null, the loop does not run, so ids stays empty and the toast
			// is shown.
			for(int i=0;adapter!=null&&i<adapter.getCount();i++){
				if(adapter.getState(i)!=0){
					ids += i;
					if(i<adapter.getCount()-1){
						ids += ",";
					}
				}
			}
			if(!"".equals(ids)){
				this.onOperatorSelected(ids);
			}else{
				showToast(this,"您未选中操作人！");
			}
		}else if(v.getId() == R.id.ll_page_inner_loading && loadingImage.isShown() == false){
			this.reloadOperators();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int state = this.adapter.getState(position);
		// Only states 0 and 1 are toggled; any other state value is left as it is, though the list
		// is still redrawn.
		if(state==0){
			this.adapter.setState(position,1);
		}else if(state==1){
			this.adapter.setState(position,0);
		}
		this.adapter.notifyDataSetChanged();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs back(), and the key is then still passed on to the default handling.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			this.back();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// showInnerLoading checks loadingLayout for null, so it does nothing once these references
		// are dropped.
		this.loadingLayout = null;
		this.loadingImage = null;
		this.loadingText = null;
		this.loadingAnimation = null;
	}

	/* (non-Javadoc)
	 * @see com.belsario.affairs.business.affairs.controller.AffairOperatorListFun#showInnerLoading()
	 */
	@Override
	public void showInnerLoading() {
		if(this.loadingLayout != null){
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.loadingImage.setVisibility(View.VISIBLE);
			this.loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
		}
	}

	/* (non-Javadoc)
	 * @see com.belsario.affairs.business.affairs.controller.AffairOperatorListFun#hideInnerLoading()
	 */
	@Override
	public void hideInnerLoading() {
		this.loadingLayout.setVisibility(View.GONE);
		this.loadingAnimation.stop();
	}

	/* (non-Javadoc)
	 * @see com.belsario.affairs.business.affairs.controller.AffairOperatorListFun#showOperators(java.util.List)
	 */
	@Override
	public void showOperators(List<String> operators) {
		LogUtil.debug("AffairOperatorListPage","affairOperatorListCallback size =" + operators.size());
		// Every operator starts unselected (state 0), and any earlier selections are lost with the
		// old adapter.
		this.adapter = new ReceiverAdapter(this);
		for(int i=0;i<operators.size();i++){
			this.adapter.addReceiver(operators.get(i),0);
		}
		// A cache colour hint of 0 (transparent) and a divider height of zero let the list draw on
		// the page background with no separators.
		this.listView.setCacheColorHint(0);
		this.listView.setDividerHeight(0);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(this);
	}

	/* (non-Javadoc)
	 * @see com.belsario.affairs.business.affairs.controller.AffairOperatorListFun#showLoadError()
	 */
	@Override
	public void showLoadError() {
		// Switches to the error text only while the loading layout is on screen; hiding the image
		// is what enables the tap-to-retry branch in onClick.
		if(this.loadingLayout.isShown() == true){
			this.loadingImage.setVisibility(View.GONE);
			this.loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}

}
