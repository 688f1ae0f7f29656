/*
 * Begins password recovery. onCreate asks CheckBindPhoneAndEmailConn for the bound email and
 * phone, and UserAndSafeInfoResponse stores them. Tapping the phone row opens PassWordFindBackPage
 * with that number and closes this screen. Tapping a row whose value is null or empty shows a
 * toast instead. Until the response arrives both values are null, so both rows report that nothing
 * is bound.
 */
package com.belsario.business.mh.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.more.protocol.CheckBindPhoneAndEmailConn;
import com.belsario.business.mh.more.protocol.ICheckBindPhoneAndEmailConn;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

/**
 * Description:开始找回密码页 <br>
 */
public class N_MHLoginProblemAty extends AppBaseActivity implements View.OnClickListener, ICheckBindPhoneAndEmailConn {
    /**
     * 通过邮箱找回密码
     */
    private LinearLayout emailLayout;

    /**
     * 通过手机找回
     */
    private LinearLayout phoneLayout;

    /**
     * 标题
     */
    private TextView titleTV;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 手机号
     */
    private String phone;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.activity_nloginproblem);
        titleTV = (TextView) findViewById(ResourceIds.Id.nlp_ctv);
        titleTV.setText("开始找回密码");
        emailLayout = (LinearLayout) findViewById(ResourceIds.Id.fb_email_ll);
        phoneLayout = (LinearLayout) findViewById(ResourceIds.Id.fb_phone_ll);
        emailLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);

        // The request carries the token saved at login, and its results return to this activity
        // through ICheckBindPhoneAndEmailConn.
        new CheckBindPhoneAndEmailConn(N_MHLoginProblemAty.this, this,
                AppUtil.getServerAddress(this) + "/zftal-mobile/webservice/mh/MobileManageXMLService",
                SharedPrefs.getToken(this.getApplicationContext()));
    }

    @Override
    public void UserAndSafeInfoResponse(String result, String userMail,
                                        String checkMobile) {

        // Both fields are overwritten on each response; the result string is not kept.
        this.email = userMail;
        this.phone = checkMobile;
    }

    @Override
    public void getSafeStateErr() {
    }

    private void resetState() {
    }

    public void openFindPassword(String phone) {
        // The number travels as the "phone" extra. This activity finishes after starting the next
        // one, so Back from the recovery page skips it.
        Intent intent = new Intent(N_MHLoginProblemAty.this, PassWordFindBackPage.class);
        intent.putExtra("phone", phone);
        startActivity(intent);
        overridePendingTransition(ResourceIds.AnimRes.push_left_in, ResourceIds.AnimRes.push_left_out);
        this.finish();
    }


    /**
     * Description: 对界面上的View进行监听<br>
     *
     * @param v void
     */
    @Override
    public void onClick(View v) {
        if (ResourceIds.Id.fb_email_ll == v.getId()) {
            if (email == null || email.equals("")) {
                Toast.makeText(this, "您没有绑定邮箱", Toast.LENGTH_SHORT).show();
            }
        } else if (ResourceIds.Id.fb_phone_ll == v.getId()) {
            if (phone == null || phone.equals("")) {
                Toast.makeText(this, "您没有绑定手机", Toast.LENGTH_SHORT).show();
            } else {
                openFindPassword(phone);
            }
        } else if (ResourceIds.Id.nl_topbar_back == v.getId()) {
            backView();
        }
    }


}
