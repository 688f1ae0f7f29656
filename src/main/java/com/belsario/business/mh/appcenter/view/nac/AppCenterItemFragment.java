/*
 * Shows one app-center category as a titled header over an AppCenterGridView of its items, filled
 * first from a cached string and then from a BrushItemTask whose results come back through
 * onBrushItems. The host activity learns through ContentReadyListener when items are shown, and
 * launches chosen screens through IntentHandler. Taps go to AppItemClickListener, which either
 * handles installable apps itself, storing download details in this fragment's fields and showing
 * a NetWorkDialog, or calls back onAppItemClick to route native and web entries. The dialog
 * callbacks close it and, for the download choice, start APKDownloadService with the stored
 * fields.
 */
package com.belsario.business.mh.appcenter.view.nac;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.mh.appcenter.parser.ModuleParser;
import com.belsario.business.mh.appcenter.protocol.BrushCallback;
import com.belsario.business.mh.appcenter.protocol.impl.BrushItemTask;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.model.AppRegistry;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.appcenter.view.adapter.AppGridAdapter;
import com.belsario.business.mh.newhomepage.view.IntentHandler;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.core.view.PermissionTool;

import java.util.ArrayList;

public class AppCenterItemFragment extends Fragment implements BrushCallback, NetWorkDialog.NetWorkDialogOnClickListener, NetWorkDialog.NetWorkDialogOnKeyDownListener {
	private ImageView iconView;
	private TextView titleView;
	private AppCenterGridView gridView;
	private View endView;
	NetWorkDialog dialog;
	/**
	 * Written by AppItemClickListener before the dialog appears, and read by OnSettingClick.
	 */
	String downloadUri;
	String downloadPackage;
	String downloadFileName;
	String apkName;
	private ContentReadyListener listener;
	Context context;
	private IntentHandler homeCallback;

	/**
	 * Type, title and cleanEnd go into the arguments bundle, while context and callback are held
	 * only in fields; if the fragment is recreated through the empty constructor, onAttach
	 * supplies both from the activity.
	 */
	public static AppCenterItemFragment newInstance(String type, String title, Context context, boolean cleanEnd, IntentHandler callback) {
		AppCenterItemFragment f = new AppCenterItemFragment(context, callback);
		Bundle b = new Bundle();
		b.putString("type", type);
		b.putString("title", title);
		b.putBoolean("cleanEnd", cleanEnd);
		f.setArguments(b);
		return f;
	}

	/**
	 * gridView is assigned in onCreateView, so the view must exist before this runs; before any
	 * adapter is set it does nothing.
	 */
	public void notifyAdapter() {
		if (null != gridView.getAdapter()) {
			((AppGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
		}
	}

	public AppCenterItemFragment() {
	}

	public AppCenterItemFragment(Context context, IntentHandler callback) {
		this.context = context;
		this.homeCallback = callback;
	}

	/**
	 * The activity must implement ContentReadyListener, and also IntentHandler when no context was
	 * passed in, or these casts throw ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.listener = (ContentReadyListener) activity;
		if (this.context == null) {
			this.context = activity;
			this.homeCallback = (IntentHandler) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String type = getArguments().getString("type");
		String title = getArguments().getString("title");
		boolean cleanEnd = getArguments().getBoolean("cleanEnd");
		View view = inflater.inflate(R.layout.nac_fmg_item, container, false);
		iconView = (ImageView) view.findViewById(R.id.nac_item_iv);
		titleView = (TextView) view.findViewById(R.id.nac_item_title);
		endView = view.findViewById(R.id.nac_item_endview);
		gridView = (AppCenterGridView) view.findViewById(R.id.nac_nsgv);
		titleView.setText(title);
		// LayoutParams sizes are raw pixels, so the icon is 9 by 30 px and the end view 15 px high
		// whatever the density; setTextSize(13) is in sp.
		ViewGroup.LayoutParams lp1 = iconView.getLayoutParams();
		ViewGroup.LayoutParams lp2 = endView.getLayoutParams();
		titleView.setTextSize(13);
		lp1.height = 30;
		lp1.width = 9;
		lp2.height = 15;
		iconView.setLayoutParams(lp1);
		endView.setLayoutParams(lp2);
		// cleanEnd is true only for the last category, which drops the trailing end view.
		if (cleanEnd) {
			endView.setVisibility(View.GONE);
		}

		loadItems(type);
		return view;
	}

	private void loadItems(String type) {
		CacheManager cacheManager = CacheManager.getInstance(context.getApplicationContext());
		// 缓存取数据
		String cacheResult = cacheManager.getString("AppItemTypeDataListConn" + type);
		// A cache hit shows items at once; the task below is still created, and its result
		// replaces them through onBrushItems.
		if (cacheResult != null) {
			showItems(ModuleParser.parseModules(cacheResult));
			System.out.println("******************AppItemTypeDataListConn走了缓存**********************");
		}
		// This fragment is passed as the BrushCallback, so the task reports back through
		// onBrushItems or onBrushItemsError.
		new BrushItemTask(context, this, type, AppUtil.getBaseUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				SharedPrefs.getToken(context.getApplicationContext()));
	}

	@Override
	public void onBrushItems(ArrayList<AppCategory> m) {
		showItems(m);
	}

	@Override
	public void onBrushItemsError(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	private void showItems(ArrayList<AppCategory> m) {
		// Called before the loop, so the host hides its loading view even for an empty list.
		listener.onContentReady();
		// Each non-null category replaces the adapter, tag and listener, so the grid ends with the
		// last non-null one; the tag j is the index AppItemClickListener uses to find the category
		// in m again.
		for (int j = 0; j < m.size(); j++) {
			AppCategory category = m.get(j);
			if (null != category) {
				ArrayList<AppItem> items = category.getItems();
				gridView.setAdapter(new AppGridAdapter(context, items));
				gridView.setTag(j);
				gridView.setOnItemClickListener(new AppItemClickListener(this, m));
			}
		}
	}

	@Override
	public boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		boolean handle = false;
		// Only the back key is consumed; it closes the dialog, and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handle = true;
			if (dialog != null) {
				dialog.onClose();
			}
		}
		return handle;
	}

	@Override
	public void OnSettingClick() {
		if (dialog != null) {
			dialog.onClose();
		}
		// Uses downloadFileName, downloadUri and apkName as set by AppItemClickListener for the
		// tapped item.
		Intent service = new Intent(context, APKDownloadService.class);
		service.putExtra("_fileName", downloadFileName);
		service.putExtra("_uri", downloadUri);
		service.putExtra("_apkName", apkName);
		context.startService(service);
	}

	@Override
	public void OnCancelClick() {
		if (dialog != null) {
			dialog.onClose();
		}
	}

	/**
	 * index picks the category in items and position the entry within it. APP_SERVICE opens a
	 * registered native activity, and WEB_SERVICE opens a web-module activity chosen by
	 * isItemVisible and isItemEnabled. Other link values start nothing, and every launch goes
	 * through homeCallback, so with no callback nothing opens.
	 */
	final void onAppItemClick(Integer index, long position, ArrayList<AppCategory> items) {
		String link = items.get(index).getItemLink((int) position);

		int pos = (int) position;
		if (link.equals("APP_SERVICE")) {// 原生应用
			// Position 325 opens only when PermissionTool reports the camera usable; otherwise a
			// toast is shown.
			if (pos == 325 && !PermissionTool.isCameraCanUse()) {// 判断摄像头权限
				Toast.makeText(context, "您未开启摄像头权限", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(context, AppRegistry.getActivityClass(pos));
				intent.putExtra("title", items.get(index).getItemTitle((int) position));
				intent.putExtra("StrName", items.get(index).getItemTitle((int) position));
				intent.putExtra("url", items.get(index).getItemDescription((int) position));
				if (homeCallback != null) {
					homeCallback.handleIntent(intent);
				}
			}
		} else if (link.equals("WEB_SERVICE")) {// web应用
			// Visible items need both a non-empty count and extra value; if either is empty,
			// nothing is launched.
			if (items.get(index).isItemVisible((int) position)) {
				try {
					String ywxUrl = items.get(index).getItemStatus((int) position);
					String signalXtbm = items.get(index).getItemCount((int) position);
					String signalUrl = items.get(index).getItemExtra((int) position);
					if (!TextUtils.isEmpty(signalXtbm) && !TextUtils.isEmpty(signalUrl)) {
						String webModuleOaClassName = "com.belsario.webmodule.view.WebModuleOaActivity";
						// The activity is looked up by name; if the class is absent, the exception
						// is printed and no screen opens.
						Class<?> webModuleOaClass = Class.forName(webModuleOaClassName);
						Intent webModuleOaIntent = new Intent(context, webModuleOaClass);
						webModuleOaIntent.putExtra("ywxUrl", ywxUrl);
						webModuleOaIntent.putExtra("signalXtbm", signalXtbm);
						webModuleOaIntent.putExtra("signalUrl", signalUrl);
						webModuleOaIntent.putExtra("StrName", items.get(index).getItemTitle((int) position));
						if (homeCallback != null) {
							homeCallback.handleIntent(webModuleOaIntent);
						}
					}
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				}
			} else {
				// Enabled items open OtherFlagActivity with the item flag as procode; the rest
				// open WebModuleOaActivity with title and description URL.
				if (items.get(index).isItemEnabled((int) position)) {

					try {
						String className = "com.belsario.webmodule.view.OtherFlagActivity";
						Class<?> extraClass = Class.forName(className);
						Intent intent = new Intent(context, extraClass);
						intent.putExtra("title", items.get(index).getItemTitle((int) position));
						intent.putExtra("procode", items.get(index).getItemFlag((int) position));
						intent.putExtra("url", items.get(index).getItemDescription((int) position));
						if (homeCallback != null) {
							homeCallback.handleIntent(intent);
						}
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					}
				} else {
					try {
						String webModuleOaClassName = "com.belsario.webmodule.view.WebModuleOaActivity";
						Class<?> webModuleOaClass = Class.forName(webModuleOaClassName);
						Intent webModuleOaIntent = new Intent(context, webModuleOaClass);
						webModuleOaIntent.putExtra("title", items.get(index).getItemTitle((int) position));
						webModuleOaIntent.putExtra("StrName", items.get(index).getItemTitle((int) position));
						webModuleOaIntent.putExtra("url", items.get(index).getItemDescription((int) position));
						if (homeCallback != null) {
							homeCallback.handleIntent(webModuleOaIntent);
						}
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}

}
