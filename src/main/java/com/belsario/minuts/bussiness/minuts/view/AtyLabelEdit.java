/*
 * Shows the label list for editing, taken from the launching bundle's "dataList" or, when that is
 * absent, fetched from the server 1.5 s after start. The user can add a label through the
 * adapter's confirm callback, or delete a custom label from a long-press popup menu. Both changes
 * are sent through AddEditLabelConn as label names and colors. A successful add or edit posts
 * handler message 0, which fetches the list again through LabelListConn. Its sucess callback
 * replaces labelList and the adapter's data. The progress dialog is shown before each request and
 * dismissed in sucess or err.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.R;
import com.belsario.minuts.bussiness.minuts.adapter.AtyLabelEditAdapter;
import com.belsario.minuts.bussiness.minuts.data.LabelBean;
import com.belsario.minuts.bussiness.minuts.protocol.AddEditLabelInterface;
import com.belsario.minuts.bussiness.minuts.protocol.LabelDataInterface;
import com.belsario.minuts.bussiness.minuts.protocol.impl.AddEditLabelConn;
import com.belsario.minuts.bussiness.minuts.protocol.impl.LabelListConn;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;
import com.belsario.minuts.bussiness.minuts.view.custom.DividerLine;

import java.util.ArrayList;
import java.util.List;

public class AtyLabelEdit extends AppBaseActivity implements View.OnClickListener,
		LabelDataInterface,AtyLabelEditAdapter.SureClickListener,AddEditLabelInterface {
	private String come;
	private Bundle bundle;
	private ImageView minuts_list_back_ibt;
	private TextView minuts_title_tv;
	private TextView minuts_edit_tv;
	private LinearLayout back_layout;
	private CustomProgressDialog dialog;
	// 新建列表
	private RecyclerView recycler;
	AtyLabelEditAdapter adapter;
	
	
	/**
	 * List currently shown. It is null when the bundle carried no "dataList", and it is swapped by
	 * reference in sucess.
	 */
	ArrayList<LabelBean> labelList = new ArrayList<>();
	private String lab;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_labeledit);
		
		
		bundle = getIntent().getExtras();
		// The launching intent must carry extras. LabelActivity always puts "lab" in them.
		lab = bundle.getString("lab");
		initView();
		
		
	}
	
	
	/**
	 * Message 0 runs getData on the main thread. It is used for the delayed first load and for
	 * reloading after a successful add or delete.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				getData();
				break;
			default:
				break;
			}
		};
	};
	
	
	private void initView() {
		dialog=new CustomProgressDialog(this, "内容加载中，请稍等...",
				R.anim.frame);
		dialog.setCanceledOnTouchOutside(false);
		minuts_list_back_ibt = (ImageView) findViewById(R.id.minuts_list_back_ibt);
		minuts_list_back_ibt.setOnClickListener(this);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		minuts_title_tv = (TextView) findViewById(R.id.minuts_title_tv);
		minuts_title_tv.setVisibility(View.INVISIBLE);
		minuts_edit_tv = (TextView) findViewById(R.id.minuts_edit_tv);
		
		minuts_edit_tv.setText("完成");
		minuts_edit_tv.setOnClickListener(this);
		
		
		recycler = (RecyclerView) findViewById(R.id.le_recycler);
		LinearLayoutManager manager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
		recycler.setLayoutManager(manager);
		adapter = new AtyLabelEditAdapter(this);
		adapter.setSureClickListener(AtyLabelEdit.this);
		recycler.setAdapter(adapter);
		DividerLine dl=new DividerLine(1, 15, 15);
		dl.setColor(getResources().getColor(R.color.gainsboro));
		dl.setSize(1);
		recycler.addItemDecoration(dl);
		
		// When the caller passed a list it is used as is and no request is made; otherwise the
		// first fetch is queued after 1500 ms.
		labelList = (ArrayList<LabelBean>) bundle.getSerializable("dataList");
		if (labelList!=null) {
			adapter.setData(labelList);
		}else {
			handler.sendEmptyMessageDelayed(0, 1500);
		}
		
		adapter.setOnLongListener(new AtyLabelEditAdapter.OnItemLongListener() {
			@Override
			public void onItemLongOnClick(View v,int position) {
				// Positions 0 to 4 are the five default labels and cannot be deleted. For example,
				// a long press on row 3 only shows a toast, while row 6 opens the delete menu.
				if (position>4) {
					showPopMenu(v, position);
				}else {
					Toast.makeText(AtyLabelEdit.this, "默认标签不能删除！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Shows the dialog, then starts LabelListConn. It reports back to this activity through sucess
	 * or err.
	 */
	final void   getData() {
		dialog.show();
		new LabelListConn(
				AtyLabelEdit.this,
				AppUtil.getBaseUrl(AtyLabelEdit.this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				SharedPrefs.getToken(getApplicationContext()), this);
	}
	
	/**
	 * Sends the given name and color strings with the stored token. The reply arrives in
	 * addLabelSuccess or err.
	 */
	final void sumbit(String memoCatalogName, String catalogColor){
		dialog.show();
		new AddEditLabelConn(
				AtyLabelEdit.this,
				AppUtil.getBaseUrl(AtyLabelEdit.this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				SharedPrefs.getToken(getApplicationContext()),
				memoCatalogName, catalogColor, this);
	}

	@Override
	public void sucess(ArrayList<LabelBean> dataList) {
		if (labelList!=null) {
			labelList.clear();
		}
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		adapter.setData(dataList);
		// Kept so that later deletions gather names from the freshly loaded list.
		labelList = dataList;
	}

	@Override
	public void addLabelSuccess(String msg) {
		// The screen is not patched locally; the whole list is reloaded instead.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void err(String msg) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}		
		Toast.makeText(AtyLabelEdit.this, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * The back icon, the back area and the "完成" text all just close the screen with a slide
	 * animation.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.minuts_list_back_ibt) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		} else if (id == R.id.back_layout) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		} else if (id == R.id.minuts_edit_tv) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		}
	}

	/**
	 * The adapter's confirm action delivers the new label's name and color.
	 */
	@Override
	public void onSureClick(String memoCatalogName,String catalogColor) {
		sumbit(memoCatalogName, catalogColor);
	}

	@SuppressLint("NewApi")
	public void showPopMenu(View v, final int pos){
		PopupMenu popupMenu = new PopupMenu(this, v);//第二个参数是绑定的那个view
			//获取菜单填充器
			MenuInflater inflater = popupMenu.getMenuInflater();
			//填充菜单
			inflater.inflate(R.menu.delete_label, popupMenu.getMenu());
			//绑定菜单项的点击事件
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						List name = new ArrayList();  
						List color = new ArrayList(); 
						// The row is removed from the adapter before the remaining custom labels
						// are collected from labelList.
						adapter.removeItem(pos);
						// Only labels from index 5 onward are sent. With five or fewer labels
						// nothing is submitted.
						if(labelList!=null && labelList.size()>5){
							for(int i = 5;i<labelList.size();i++){
								String memoCatalogName = labelList.get(i).memoCatalogName;
								String catalogColor = labelList.get(i).catalogColor;
								name.add(memoCatalogName);
								color.add(catalogColor);
							}
							String nameText,colorText;
							if (name.size()>0 && name!=null) {
								nameText= name.toString();
							}else {
								nameText="";
								Toast.makeText(AtyLabelEdit.this, "便签名不能为空", Toast.LENGTH_SHORT).show();
							}
							if (color.size()>0 && color!=null) {
								colorText= color.toString();
							}else {
								colorText="";
								Toast.makeText(AtyLabelEdit.this, "请选择颜色!", Toast.LENGTH_LONG).show();
							}
							if (name.size()!=color.size()) {
								return false;
							}
							if (nameText!=null&&colorText!=null) {
								// List.toString gives "[Work, Home]", and stripping the brackets
								// and spaces turns it into "Work,Home". Spaces inside a name are
								// removed too, so "My Tag" is sent as "MyTag".
								String names=nameText.replace("[", "").replace("]", "").replace(" ", "");
								String colors=colorText.replace("[", "").replace("]", "").replace(" ", "");
								// A null name or color prints as "null". Submission is refused
								// only when both strings contain it.
								if (names.contains("null")&&colors.contains("null")) {
									Toast.makeText(AtyLabelEdit.this, "增加标签失败，格式不正确！", Toast.LENGTH_LONG).show();
									return false;
								}
								sumbit(names, colors);
							}
						}
							// Returns false on every path, so the click is reported as not
							// consumed.
							return false;
					}
				});
			//菜单关闭监听
			popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
					@Override
					public void onDismiss(PopupMenu menu) {
						// Runs on every dismissal, whether or not an item was chosen.
						Toast.makeText(AtyLabelEdit.this.getApplicationContext(), "关闭删除窗口", Toast.LENGTH_SHORT).show();
				}
			});
			popupMenu.show();
		}
}
