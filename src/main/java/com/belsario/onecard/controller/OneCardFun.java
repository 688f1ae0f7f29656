package com.belsario.onecard.controller;

import android.content.Intent;

import com.belsario.AppBaseActivity;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.CommonUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.onecard.adapter.OneCardAdapter;
import com.belsario.onecard.callback.BalanceCallback;
import com.belsario.onecard.callback.InfoCallback;
import com.belsario.onecard.conn.CardBalanceTask;
import com.belsario.onecard.conn.CardDetailTask;
import com.belsario.onecard.model.Balance;
import com.belsario.onecard.model.OcDetail;
import com.belsario.onecard.model.OneCardInfo;
import com.belsario.onecard.view.OneCardInformationActivity;
import com.belsario.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * 一卡通查询控制类：余额与按日期查询消费记录
 */
public abstract class OneCardFun extends AppBaseActivity implements BalanceCallback, InfoCallback {
	private OneCardInfo cardInfo;

	public abstract void showLoading(String message, boolean refreshable);

	public abstract void hideLoading();

	public abstract void showDataError();

	public abstract void showNoData();

	public abstract void showAdapter(OneCardAdapter adapter);

	public abstract void setBalance(String balance);

	private String url() {
		return AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
	}

	/** 查询余额 */
	public void loadInitialData() {
		new CardBalanceTask(this, UserInfo.getInstance(this).getAccount(), this, url(), SharedPrefs.getToken(getApplicationContext()));
	}

	@Override
	public void onBalanceLoaded(Balance balance) {
		SharedPrefs.saveString(this, "onecard", "ocid", balance.getCardId());
		UserInfo user = UserInfo.getInstance(this);
		cardInfo = new OneCardInfo(user.getRealName(), user.getAccount(), user.getDepartment(), balance.getCardId(), balance.getBalance(), "");
		setBalance(balance.getBalance());
	}

	/** 查询两日期（yyyy-MM-dd 开头）间的消费记录 */
	public void queryRecords(String beginDate, String endDate) {
		new CardDetailTask(this, this, "1", SharedPrefs.getString(getApplicationContext(), "onecard", "ocid"), beginDate.substring(0, 10),
				endDate.substring(0, 10), "1", "100", url(), SharedPrefs.getToken(getApplicationContext()));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onInfoLoaded(Map<String, Object> map) {
		hideLoading();
		ArrayList<OcDetail> list = (ArrayList<OcDetail>) map.get("detailList");
		if (list.isEmpty()) {
			showNoData();
		} else {
			OneCardAdapter adapter = new OneCardAdapter(this);
			adapter.setItems(list);
			showAdapter(adapter);
		}
	}

	@Override
	public void onError(String message) {
		showDataError();
	}

	/** 打开卡片信息页 */
	public void openCardInformation() {
		if (cardInfo != null) {
			startActivity(new Intent(this, OneCardInformationActivity.class).putExtra(OneCardInformationFun.EXTRA_CARD_INFO, cardInfo));
		}
	}

	/** 日期 a 不早于日期 b（都以 yyyy-MM-dd 开头） */
	public boolean isDateAfter(String a, String b) {
		return a.substring(0, 10).compareTo(b.substring(0, 10)) >= 0;
	}

	/** 日期加减天数，结果格式 yyyy-MM-dd E */
	public String addDays(String date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(CommonUtil.parseDate(date.substring(0, 10), "yyyy-MM-dd"));
		cal.add(Calendar.DAY_OF_MONTH, days);
		return DateUtil.format(cal.getTime(), "yyyy-MM-dd E");
	}
}
