/*
 * Shows the card's current balance with a count-up animation, above a four-entry menu. Opening the
 * view clears any stored card id, shows a loader and starts a CardBalanceTask with this fragment
 * as callback. onBalanceLoaded animates the parsed balance and stores the returned card id under
 * the onecard/ocid preference, which OcDetailFragment reads for its queries; onError shows a
 * no-data text instead. A row tap goes through BalanceItemClickListener to itemListener with the
 * row index.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.avloading.AVLoadingIndicatorView;
import com.belsario.onecard.R;
import com.belsario.onecard.model.Balance;
import com.belsario.onecard.callback.BalanceCallback;
import com.belsario.onecard.conn.CardBalanceTask;
import com.belsario.onecard.view.custom.BalanceItemClickCallback;
import com.belsario.onecard.view.custom.OneCardPageCallback;
import com.belsario.onecard.view.custom.RiseNumberTextView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class OcBalanceFragment extends Fragment implements BalanceCallback{
	private ListView balanceList;
	private ArrayList<String> menuItems = null;
	private int screenWidth;
	private OneCardPageCallback host;
	private RiseNumberTextView balanceView;
	private TextView totalView;
	private Context context;
	private AVLoadingIndicatorView loadingView;
	/**
	 * Package-visible so BalanceItemClickListener can reach it; it receives the tapped row index.
	 */
	BalanceItemClickCallback itemListener;

	/**
	 * Needed when the system re-creates the fragment; context, width and listener are then filled
	 * in by onAttach.
	 */
	public OcBalanceFragment() {
	}

	public OcBalanceFragment(Context context,int screenWidth, BalanceItemClickCallback callback) {
		this.context = context;
		this.screenWidth = screenWidth;
		itemListener = callback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: indexes 0 to 3 must match the icon choice in getView and the page
		// positions that itemListener is given.
		menuItems = new ArrayList<String>();
		menuItems.add("卡片充值");
		menuItems.add("消费明细");
		menuItems.add("充值明细");
		menuItems.add("卡片挂失");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (OneCardPageCallback) activity;
		// context stays null only when the three-argument constructor was not used; then the width
		// comes from the display metrics and the listener from the activity if it implements
		// BalanceItemClickCallback, otherwise itemListener is left as it is.
		if (context == null) {
			context = activity;
			screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
			if (activity instanceof BalanceItemClickCallback) {
				itemListener = (BalanceItemClickCallback) activity;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		host.setTitle("一卡通");

		View view = inflater.inflate(R.layout.n_fmg_ocbalance, container, false);
		balanceList = (ListView) view.findViewById(R.id.n_ocb_listview);
		balanceList.setAdapter(new BalanceItemAdapter());
		totalView = (TextView) view.findViewById(R.id.n_ocb_tv1);
		balanceView = (RiseNumberTextView) view.findViewById(R.id.n_ocb_tv2);
		loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.avloading);
		loadingView.show();
		// Removing the old card id first means none is left over if this load fails, since only
		// onBalanceLoaded writes it back.
		SharedPrefs.removeKey(this.context, "onecard", "ocid");
		// No reference to the task is kept; the fragment passes itself as the task's callback, and
		// onBalanceLoaded and onError are its BalanceCallback methods.
		new CardBalanceTask(this.context, UserInfo.getInstance(this.context).getAccount(), OcBalanceFragment.this, AppUtil.getBaseUrl(this.context)+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService", SharedPrefs.getToken(this.context.getApplicationContext()));

		balanceView.setDuration(800L);

		balanceView.setOnEndListener(new BalanceRiseEndListener(this));

		balanceList.setOnItemClickListener(new BalanceItemClickListener(this));

		return view;
	}

	private class BalanceItemAdapter extends BaseAdapter{
		/**
		 * Zero saturation turns any icon it is set on grey; getView applies it only to the
		 * loss-report row.
		 */
		ColorMatrixColorFilter greyFilter;
		@Override
		public Object getItem(int position) {
			return getLabel(position);
		}

		public BalanceItemAdapter(){
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			greyFilter = new ColorMatrixColorFilter(cm);
		}
		
		@Override
		public int getCount() {
			return menuItems.size();
		}

		public String getLabel(int pos){
			return menuItems.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: a row view is inflated once and its child views cached in a
			// ViewHolder tag, and later calls reuse it.
			if (null == convertView) {
	            convertView = LayoutInflater.from(context).inflate(R.layout.n_item_ocbalance, null);
	            holder = new ViewHolder();
	            holder.iconView = (ImageView) convertView.findViewById(R.id.n_ocb_iv);
	            holder.labelView = (TextView) convertView.findViewById(R.id.n_ocb_tv);
	            convertView.setTag(holder);

	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
			
			holder.labelView.setText(menuItems.get(position));
			
			ViewGroup.LayoutParams params = holder.iconView.getLayoutParams();
			// 页面元素的宽高，手机的1/10宽度
			int width = (int) (screenWidth * 0.1);
			// Square icon sized from the screen width, e.g. a 1080 px wide screen gives 108 px on
			// each side; the int cast drops any fraction.
			params.height = params.width = width;
			holder.iconView.setLayoutParams(params);
			holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			if(position == 0){
				holder.iconView.setImageResource(R.drawable.cz);
			}else if(position == 1){
				holder.iconView.setImageResource(R.drawable.xfmx);
			}else if(position == 2){
				holder.iconView.setImageResource(R.drawable.czmx);
			}else if(position == 3){
				holder.iconView.setImageResource(R.drawable.kpgs);
				holder.iconView.setColorFilter(greyFilter);
			}
			
			return convertView;
		}
		
		class ViewHolder{
			ImageView iconView;
			TextView labelView;
		}

		
	}

	@Override
	public void onBalanceLoaded(Balance balance) {
		loadingView.hide();
		String balanceStr = balance.getBalance();
		// Float.parseFloat turns "12.50" into 12.5; a non-numeric string throws
		// NumberFormatException before the animation starts.
		float balanceFloat = Float.parseFloat(balanceStr);

		balanceView.setNumber(balanceFloat);
		balanceView.start();
		// Stored only after a successful load, for use in OcDetailFragment's detail requests.
		SharedPrefs.saveString(this.context, "onecard", "ocid", balance.getCardId());
	}

	@Override
	public void onError(String message) {
		loadingView.hide();
		// Replaces the number with a no-data text; the card id removed in onCreateView stays
		// absent.
		balanceView.setText("暂无数据");
	}


}
