/*
 * Builds the app center screen: a list of top-level types, loaded from cache and then from a
 * TopTypeTask, becomes one AppCenterItemFragment per type, stacked in the content layout. The
 * fragments list tracks them, so a fresh server result can remove them and UnreadCountReceiver can
 * refresh their grids. Fragments report back here through ContentReadyListener, which swaps the
 * loading view for the scroll view, and through IntentHandler, which starts their activities with
 * a slide animation.
 */
package com.belsario.business.mh.appcenter.view.nac;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.R;
import com.belsario.business.mh.appcenter.protocol.TopTypeCallback;
import com.belsario.business.mh.appcenter.protocol.impl.TopTypeTask;
import com.belsario.business.mh.appcenter.parser.HomePageTypeParser;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.newhomepage.view.IntentHandler;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.vote.business.vote.view.custom.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class N_Aty_AppCenter extends AppBaseActivity implements TopTypeCallback, ContentReadyListener, IntentHandler {

	private LinearLayout contentLayout;
	private List<AppInfo> appTypes = new ArrayList<AppInfo>();;
	private boolean isLastType = false;
	private TextView noServiceView;
	private LoadingView loadingView;
	private ScrollView scrollView;

	private BroadcastReceiver receiver;
	ArrayList<AppCenterItemFragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nac_aty_contain);
		contentLayout = (LinearLayout) findViewById(R.id.nac_contain);
		loadingView = (LoadingView) findViewById(R.id.nac_loading);
		scrollView = (ScrollView) findViewById(R.id.nacsv);
		noServiceView = (TextView) findViewById(R.id.no_service_tv);
		fragments = new ArrayList<AppCenterItemFragment>();
		// The receiver is registered here and unregistered in onDestroy, so it lives as long as
		// the activity.
		receiver = new UnreadCountReceiver(this);
		IntentFilter filter = new IntentFilter("com.belsario.business.mh.appcenter.view.nac");
		registerReceiver(receiver, filter);

		loadAppTypes();
	}

	/**
	 * Clears the layout, fragment list and types first, so a reload does not stack new fragments
	 * on old ones. The TopTypeTask is created whether or not the cache hit.
	 */
	private void loadAppTypes() {
		isLastType = false;
		CacheManager cacheManager = CacheManager.getInstance(getApplicationContext());
		contentLayout.removeAllViews();
		fragments.clear();
		appTypes.clear();
		// 缓存取数据
		String cacheResult = cacheManager.getString("AppCenterTopTypeConn");

		if (cacheResult != null) {// 有缓存,取出数据，显示
			try {
				appTypes = HomePageTypeParser.parseHomePageTypes(cacheResult);
				if (appTypes != null && appTypes.size() > 0) {
					if (noServiceView.getVisibility() == View.VISIBLE) {
						noServiceView.setVisibility(View.GONE);
					}
					for (int i = 0; i < appTypes.size(); i++) {
						// isLastType turns true only at the final index: with three types,
						// fragments 0 and 1 get false and fragment 2 gets true, so only its end
						// view is hidden.
						if (i == appTypes.size() - 1) {
							isLastType = true;
						}
						AppCenterItemFragment f = AppCenterItemFragment
								.newInstance(appTypes.get(i).getAppUrl(), appTypes.get(i).getProcessedValue(), this, isLastType, this);
						getFragmentManager().beginTransaction().add(R.id.nac_contain, f).commit();
						fragments.add(f);
					}
				} else {
					if (loadingView.getVisibility() == View.VISIBLE) {
						loadingView.setVisibility(View.GONE);
					}
					Toast.makeText(this, "暂无服务", Toast.LENGTH_SHORT).show();
					if (noServiceView.getVisibility() == View.GONE) {
						noServiceView.setVisibility(View.VISIBLE);
					}
				}

			} catch (DocumentException e) {
				// A parse failure is only printed, and the screen then waits for the server
				// result.
				e.printStackTrace();
			}
			System.out.println("******************AppCenterTopTypeConn走了缓存**********************");
		}

		new TopTypeTask(this, this, AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * Fragments added from the cache are removed by transaction before the new set is added,
	 * because removeAllViews only clears views and leaves the fragments in the FragmentManager.
	 */
	@Override
	public void onTopTypes(List<AppInfo> m) throws Exception {
		isLastType = false;
		for (AppCenterItemFragment old : fragments) {
			getFragmentManager().beginTransaction().remove(old).commit();
		}
		contentLayout.removeAllViews();
		fragments.clear();
		appTypes.clear();
		appTypes.addAll(m);

		if (appTypes != null && appTypes.size() > 0) {
			// 显示View
			if (noServiceView.getVisibility() == View.VISIBLE) {
				noServiceView.setVisibility(View.GONE);
			}
			for (int i = 0; i < appTypes.size(); i++) {
				if (i == appTypes.size() - 1) {
					isLastType = true;
				}
				AppCenterItemFragment f = AppCenterItemFragment
						.newInstance(appTypes.get(i).getAppUrl(), appTypes.get(i).getProcessedValue(), this, isLastType, this);
				fragments.add(f);
				getFragmentManager().beginTransaction().add(R.id.nac_contain, f).commit();
			}
		} else {
			// An empty result hides the loading view, shows a toast and reveals the no-service
			// text.
			if (loadingView.getVisibility() == View.VISIBLE) {
				loadingView.setVisibility(View.GONE);
			}
			Toast.makeText(this, "暂无服务", Toast.LENGTH_SHORT).show();
			if (noServiceView.getVisibility() == View.GONE) {
				noServiceView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onTopTypeError(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * overridePendingTransition must follow startActivity to apply the slide animation to this
	 * launch.
	 */
	@Override
	public void handleIntent(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onContentReady() {
		if(loadingView.getVisibility()==View.VISIBLE){
			loadingView.setVisibility(View.GONE);
		}
		if(scrollView.getVisibility()==View.GONE){
			scrollView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

}
