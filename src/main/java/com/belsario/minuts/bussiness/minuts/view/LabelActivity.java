/*
 * Lists the user's labels from the server and hands a picked label back to the screen that opened
 * this one. On each onResume the views and adapter are rebuilt and the list is fetched through
 * LabelListConn. sucess stores the list and posts message 1, which makes the handler add it to the
 * adapter. Tapping a label sets result code 4 with the label under "label" and finishes, but only
 * when the "lab" extra is present. The edit button opens AtyLabelEdit with the current list and
 * lab.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.R;
import com.belsario.minuts.bussiness.minuts.adapter.LabelAdapter;
import com.belsario.minuts.bussiness.minuts.data.LabelBean;
import com.belsario.minuts.bussiness.minuts.protocol.AddEditLabelInterface;
import com.belsario.minuts.bussiness.minuts.protocol.LabelDataInterface;
import com.belsario.minuts.bussiness.minuts.protocol.LabelOnClickItemInterface;
import com.belsario.minuts.bussiness.minuts.protocol.impl.LabelListConn;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;
import com.belsario.minuts.bussiness.minuts.view.custom.DividerLine;

import java.util.ArrayList;

public class LabelActivity extends AppBaseActivity implements View.OnClickListener,AddEditLabelInterface,
                                 								LabelDataInterface,LabelOnClickItemInterface{
	
	private ImageView minuts_list_back_ibt;
	private TextView minuts_title_tv;
	private TextView minuts_edit_tv;
	private String memoCatalogId;
	private LinearLayout back_layout;
	private String come;
	private CustomProgressDialog dialog;
	private String lab;
	private TextView no_data_tv;
	private LinearLayout loading=null;
	//标签
	private RecyclerView label_list_recycler;
	LabelAdapter adapter;
	ArrayList<LabelBean> dataList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label);
		Intent intent = getIntent();
		this.memoCatalogId = intent.getStringExtra("memoCatalogId");
		this.come = intent.getStringExtra("come");
		// "lab" selects the result target in labelOnClick and is passed on to AtyLabelEdit.
		this.lab = intent.getStringExtra("lab");
		
	}
	
	/**
	 * Message 1 pushes the latest dataList into the adapter on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				adapter.addData(dataList);
				break;
			default:
				break;
			}
		};
	};
	private LinearLayoutManager manager;
	
	/**
	 * Called from onResume, so every return from AtyLabelEdit gets a new dialog and a new adapter
	 * before the list is fetched again.
	 */
	private void initView() {
		dialog=new CustomProgressDialog(LabelActivity.this, "内容加载中，请稍等...",
				R.anim.frame);
		dialog.setCanceledOnTouchOutside(false);
		no_data_tv = (TextView) findViewById(R.id.no_data_tv);
		loading = (LinearLayout) findViewById(R.id.loading);
		
		
		minuts_list_back_ibt = (ImageView) findViewById(R.id.minuts_list_back_ibt);
		minuts_list_back_ibt.setOnClickListener(this);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		minuts_title_tv = (TextView) findViewById(R.id.minuts_title_tv);
		minuts_title_tv.setVisibility(View.INVISIBLE);
		minuts_edit_tv = (TextView) findViewById(R.id.minuts_edit_tv);
		
		minuts_edit_tv.setText("编辑");
		minuts_edit_tv.setOnClickListener(this);
		
		label_list_recycler = (RecyclerView) findViewById(R.id.label_list_recycler);
		label_list_recycler.setHasFixedSize(true);
		//创建布局管理
		 manager=new LinearLayoutManager(LabelActivity.this,LinearLayoutManager.VERTICAL, false);
		label_list_recycler.setLayoutManager(manager);
		label_list_recycler.setItemAnimator(new DefaultItemAnimator());
		adapter=new LabelAdapter(LabelActivity.this);
		label_list_recycler.setAdapter(adapter);
		adapter.setOnClickItem(LabelActivity.this);
		//添加分割线
		DividerLine dl=new DividerLine(1, 15, 15);
		dl.setColor(getResources().getColor(R.color.gainsboro));
		dl.setSize(1);
		label_list_recycler.addItemDecoration(dl);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initView();
		getData();
		
	}
	/**
	 * The same service path as AtyLabelEdit, here with "?wsdl" appended.
	 */
	private void  getData() {
		dialog.show();
		new LabelListConn(
				LabelActivity.this,
				AppUtil.getBaseUrl(LabelActivity.this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService"+"?wsdl",
				SharedPrefs.getToken(getApplicationContext()), this);
	}

	@Override
	public void sucess(ArrayList<LabelBean> dataList) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		// The old list is cleared first. A null or empty result then only shows a toast, leaving
		// the loading and no-data views unchanged.
		if (this.dataList!=null) {
			this.dataList.clear();
		}
		if (dataList!=null && dataList.size()>0) {
			if (loading.getVisibility()==View.VISIBLE) {
				loading.setVisibility(View.GONE);
			}
			if (no_data_tv.getVisibility()==View.VISIBLE) {
				no_data_tv.setVisibility(View.GONE);
			}
			// The parameter replaces the field by reference before the adapter is updated through
			// the handler.
			this.dataList = dataList;
			handler.sendEmptyMessage(1);
		}else {
			Toast.makeText(LabelActivity.this, R.string.no_data_more, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void err(String msg) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		if (loading.getVisibility()==View.VISIBLE) {
			loading.setVisibility(View.GONE);
		}
		// A failed request hides the loading view and shows the no-data text.
		if (no_data_tv.getVisibility()==View.GONE) {
			no_data_tv.setVisibility(View.VISIBLE);
		}
		
		Toast.makeText(LabelActivity.this, R.string.no_data, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.minuts_list_back_ibt) {
			this.finish();
		} else if (id == R.id.back_layout) {
			this.finish();
		} else if (id == R.id.minuts_edit_tv) {
			Bundle bundle = new Bundle();
			// An empty but non-null list is still passed on, so AtyLabelEdit shows it without
			// fetching. After onDestroy the list is null and is left out.
			if (dataList!=null) {
				bundle.putSerializable("dataList", dataList);
			}
			bundle.putString("lab", lab);
			showActivity(LabelActivity.this, AtyLabelEdit.class,bundle);
		}
	}
	/**
	 * Adding labels is not handled on this screen.
	 */
	@Override
	public void addLabelSuccess(String msg) {
	}

	@Override
	public void labelOnClick(int position, LabelBean data) {
		// Marks the tapped row before anything else. If data or lab is null, this is the only
		// effect.
		adapter.setSelectIcon(position);
		if (data!=null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("label", data);
			Class targetclass = null;
			if (lab != null) {
				// "add" targets AddMinutsActivity and "detail" targets MinutsDetailActivity. The
				// intent only carries the label back to the caller through setResult(4).
				if (lab.equals("add")) {
					targetclass=AddMinutsActivity.class;
				}else if(lab.equals("detail")) {
					targetclass=MinutsDetailActivity.class;
				}
				Intent intent = new Intent(LabelActivity.this,targetclass);
				intent.putExtras(bundle);
				setResult(4, intent);
				finish();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the list reference when the activity is destroyed.
		dataList = null;
	}
}
