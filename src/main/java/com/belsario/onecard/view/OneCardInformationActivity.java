/*
 * Shows one card holder's details, taken once from getCardInfo, in fixed labelled fields. onCreate
 * sets the layout, initViews binds every field, and loadData then fills them through showInfo and
 * hooks up the back button. The department row and the payment time row are each hidden as a whole
 * when their value is missing.
 */
package com.belsario.onecard.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.onecard.R;
import com.belsario.onecard.controller.OneCardInformationFun;
import com.belsario.onecard.model.OneCardInfo;

public class OneCardInformationActivity extends OneCardInformationFun implements View.OnClickListener {
    private TextView nameView;
    private TextView personIdView;
    private TextView departmentView;
    private TextView departmentLabelView;
    private ImageView departmentIconView;
    private TextView cardNoView;
    private TextView balanceView;
    private TextView paymentTimeView;
    private Button backButton;

    private TextView paymentTimeLabelView;

    private ImageView paymentTimeIconView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecardinformation_page);
		
		initViews();
        loadData();
    }

    /**
     * With a null model nothing is set, and the views keep their layout text. The department and
     * payment-time checks test "".equals first, so a null value reaches the null test without
     * throwing. A missing value hides the label, the value and the icon together.
     */
    private void showInfo(OneCardInfo oneCardInfoModel) {
        if (oneCardInfoModel != null) {
        	nameView.setText(oneCardInfoModel.getName());
        	personIdView.setText(oneCardInfoModel.getPersonId());
        	if ("".equals(oneCardInfoModel.getDepartment()) || oneCardInfoModel.getDepartment() == null || "".equals(oneCardInfoModel.getDepartment())) {
        		departmentLabelView.setVisibility(View.GONE);
        		departmentView.setVisibility(View.GONE);
        		departmentIconView.setVisibility(View.GONE);
			}else {
				departmentView.setText(oneCardInfoModel.getDepartment());
			}
        	cardNoView.setText(oneCardInfoModel.getCardNo());
        	balanceView.setText(oneCardInfoModel.getBalance());
        	if ("".equals(oneCardInfoModel.getPaymentTime()) || oneCardInfoModel.getPaymentTime() == null || "".equals(oneCardInfoModel.getPaymentTime())) {
        		paymentTimeLabelView.setVisibility(View.GONE);
        		paymentTimeView.setVisibility(View.GONE);
        		paymentTimeIconView.setVisibility(View.GONE);
			}else {
				paymentTimeView.setText(oneCardInfoModel.getPaymentTime());
			}
		}
    }

    /**
     * Must run after initViews, because showInfo and the listener use the fields it assigns.
     */
    private void loadData() {
        showInfo(getCardInfo());
        backButton.setOnClickListener(this);
    }

    /**
     * Only assigns fields; any visibility changes happen later, in showInfo.
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_val_str_tv_ckr);
        personIdView = (TextView) findViewById(R.id.tv_val_str_tv_rybh);
        departmentView = (TextView) findViewById(R.id.tv_val_str_tv_bm);
        cardNoView = (TextView) findViewById(R.id.tv_val_str_tv_kh);
        balanceView = (TextView) findViewById(R.id.tv_val_str_tv_ye);
        paymentTimeView = (TextView) findViewById(R.id.tv_val_str_tv_fksj);
        backButton = (Button) findViewById(R.id.onecardinformation_b_back);
        departmentLabelView = (TextView) findViewById(R.id.tv_lab_str_tv_bm);
        departmentIconView = (ImageView) findViewById(R.id.iv_str_tv_bm);
        paymentTimeLabelView = (TextView) findViewById(R.id.tv_lab_str_tv_fksj);
        paymentTimeIconView = (ImageView) findViewById(R.id.iv_str_tv_fksj);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in loadData.
        if (v.getId() == R.id.onecardinformation_b_back) {
            backView();
        }
    }

    
}
