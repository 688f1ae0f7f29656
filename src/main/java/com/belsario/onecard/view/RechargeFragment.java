/*
 * Recharge screen for a one-card account. It shows the school, the user's real name and the stored
 * card number, and it adds one Alipay pay-way row. On a pay click with a non-empty amount, it
 * builds a PayOrder, wraps and signs it through signPayOrder, and hands the signed string, account
 * and token to SignFetcher, which reports back to a PayOrderListener holding this fragment.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.json.RequestSigner;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.CommonUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.onecard.R;
import com.belsario.onecard.controller.OrderController;
import com.belsario.onecard.model.CardDetail;
import com.belsario.onecard.model.PayOrder;
import com.belsario.onecard.conn.SignFetcher;
import com.belsario.onecard.view.custom.OneCardPageCallback;

public class RechargeFragment extends Fragment implements View.OnClickListener {
	private OneCardPageCallback host;
	private TextView schoolName;
	private TextView userName;
	private TextView cardNumber;
	private EditText amountInput;
	private Button payButton;
	private static final int REQUEST_CODE = 1;

	public static RechargeFragment newInstance() {
		return new RechargeFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the activity does not implement
		// OneCardPageCallback, so the failure shows up at attach time.
		host = (OneCardPageCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Relies on host already being set, which holds because onAttach runs before onCreateView
		// in the fragment lifecycle.
		host.setTitle("一卡通充值");
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.layout_recharge, container, false);
		schoolName = (TextView) view.findViewById(R.id.recharge_school_name);
		userName = (TextView) view.findViewById(R.id.recharge_user_name);
		cardNumber = (TextView) view.findViewById(R.id.recharge_card_number);
		amountInput = (EditText) view.findViewById(R.id.recharge_value);
		watchAmount(amountInput);
		payButton = (Button) view.findViewById(R.id.recharge_btn);
		payButton.setOnClickListener(this);

		schoolName.setText(AppUtil.getSchoolName(getActivity()));
		userName.setText(UserInfo.getInstance(getActivity()).getRealName());
		// Reads key "ocid" from the "onecard" preferences and shows whatever value that lookup
		// returns.
		cardNumber.setText(SharedPrefs.getString(getActivity(), "onecard", "ocid"));

		LinearLayout payWayContainer = (LinearLayout) view.findViewById(R.id.pay_way_container);
		// Inflated with no parent, so the root's layout_ attributes are dropped and addView
		// applies the container's default layout params.
		View payWayView = LayoutInflater.from(getActivity()).inflate(R.layout.include_pay_way, null);
		ImageView payWayIcon = (ImageView) payWayView.findViewById(R.id.pay_way_icon);
		TextView payWayName = (TextView) payWayView.findViewById(R.id.pay_way_name);
		TextView payWayDesc = (TextView) payWayView.findViewById(R.id.pay_way_dec);

		payWayName.setText("支付宝");
		payWayDesc.setText("推荐支付宝用户使用");
		payWayIcon.setBackgroundResource(R.drawable.zfb_ico);

		payWayContainer.addView(payWayView);
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.recharge_btn == id) {
			// Only an empty field is rejected here; any other text goes into the order as typed.
			if (TextUtils.isEmpty(amountInput.getText().toString())) {
				Toast.makeText(getActivity(), "请输入充值金额", Toast.LENGTH_SHORT).show();
			} else {
				// buildPayOrder is evaluated as an argument before signing, so each click creates
				// a fresh order number.
				String signStr = signPayOrder("YOUR_ALIPAY_APP_ID", "alipay.trade.app.pay",
						CommonUtil.normalize((String) null), buildPayOrder());
				String account = UserInfo.getInstance(getActivity()).getAccount();
				String token = SharedPrefs.getToken(getActivity());
				// The fetcher is not kept; its result reaches the fragment only through the
				// PayOrderListener.
				new SignFetcher(getActivity(), signStr, account, token, new PayOrderListener(this));
			}

		}
	}

	/**
	 * The amount stays a raw string, and this method does not assign the orderNumber field.
	 */
	public PayOrder buildPayOrder() {
		String amount = amountInput.getText().toString();
		String orderNumber = OrderController.generateOrderNumber();
		PayOrder order = new PayOrder();
		order.setAmount(amount);
		order.setSubject("卡片充值");
		order.setOrderNumber(orderNumber);
		order.setPayType("QUICK_MSECURITY_PAY");
		return order;
	}

	/**
	 * Fixes the charset, version and sign type around the caller's values and returns
	 * RequestSigner's output unchanged.
	 */
	public String signPayOrder(String appId, String method, String timeStamp, PayOrder bizModel) {
		CardDetail cardDetail = new CardDetail();
		cardDetail.setAppId(appId);
		cardDetail.setMethod(method);
		cardDetail.setTimestamp(timeStamp);
		cardDetail.setBizModel(bizModel);
		cardDetail.setCharset("utf-8");
		cardDetail.setNotifyUrl("http://demo.example/ALiPay/servlet/NotifyServlet/getSign");
		cardDetail.setVersion("1.0");
		cardDetail.setSignType("RSA");
		return new RequestSigner().sign(cardDetail);
	}


	private void watchAmount(EditText amountInput) {
		amountInput.addTextChangedListener(new DecimalTextWatcher(this, amountInput));
	}

	String orderNumber;
	Runnable refreshTask = new PayRunnable(this);
	/**
	 * Suppresses lint's HandlerLeak warning for this handler, which, like refreshTask, is created
	 * with a reference to the fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler payHandler = new PayResultHandler(this);

}
