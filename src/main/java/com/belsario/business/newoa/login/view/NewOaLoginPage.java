package com.belsario.business.newoa.login.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.login.callback.TicketListener;
import com.belsario.business.mh.login.task.TicketTask;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.oa.login.callback.LoginCallback;
import com.belsario.business.oa.login.callback.request.LoginConnection;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.core.util.AppUtil;
import com.belsario.localdb.DbManager;

import java.util.Map;

/**
 * Login screen that picks a back end by login type. It serves both the OA callbacks
 * (onLoginSuccess/onLoginError) and the ticket callbacks (onSuccess/onError).
 */
public class NewOaLoginPage extends AppBaseActivity implements TextWatcher,
        View.OnClickListener, TicketListener, LoginCallback {
    private Button loginButton = null;
    private EditText userNameEdit = null;
    private EditText passwordEdit = null;
    private ImageButton userNameDeleteButton = null;
    private ImageButton passwordDeleteButton = null;
    private ProgressDialog progressDialog;
    private String loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.oa_page_login);
        initViews();
    }

    private void initViews() {
        progressDialog = new ProgressDialog(NewOaLoginPage.this);
        loginButton = (Button) findViewById(ResourceIds.Id.btn_login);
        userNameEdit = (EditText) findViewById(ResourceIds.Id.et_oa_login_user_name);
        passwordEdit = (EditText) findViewById(ResourceIds.Id.et_oa_login_user_password);
        userNameEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        userNameDeleteButton = (ImageButton) findViewById(ResourceIds.Id.imbtn_oa_login_user_name_delete);
        passwordDeleteButton = (ImageButton) findViewById(ResourceIds.Id.imbtn_oa_login_user_password_delete);
        userNameDeleteButton.setOnClickListener(this);
        passwordDeleteButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // The user name is prefilled only when an account is already stored.
        if (!UserInfo.getInstance(this).getAccount().equals("")) {
            userNameEdit.setText(UserInfo
                    .getInstance(NewOaLoginPage.this).getUserName());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.Id.imbtn_oa_login_user_name_delete) {
            userNameEdit.setText("");
            userNameEdit.requestFocus();
        }

        if (v.getId() == ResourceIds.Id.imbtn_oa_login_user_password_delete) {
            passwordEdit.setText("");
            passwordEdit.requestFocus();
        }

        if (v.getId() == ResourceIds.Id.btn_login) {
            // Hides the keyboard from both fields before any toast or progress dialog appears.
            imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
            if (!isNet(this)) {
                contextUtil.showToast(NewOaLoginPage.this,
                        getResources().getString(ResourceIds.StringIds.msg_network_err));
            } else {
                String user_name = userNameEdit.getText().toString().trim();
                String user_password = passwordEdit.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty.
                if (user_name.equals("") || user_password.equals("")) {
                    contextUtil.showToast(NewOaLoginPage.this,
                            getString(ResourceIds.StringIds.str_et_login_nousername_hint));
                } else {
                    progressDialog.setMessage(getString(ResourceIds.StringIds.str_et_logining));
                    progressDialog.show();
                    // The credentials are stored before the request because both success handlers
                    // read them back from UserInfo, not from the fields.
                    UserInfo.getInstance(this).setUserName(
                            user_name);
                    UserInfo.getInstance(this).setPassword(
                            user_password);

                    //登录方式
                    Intent intent = this.getIntent();
                    String str = null;
                    if (intent != null && !intent.equals("")) {
                        str = intent.getStringExtra("LoginTypeName");
                    }
                    // A non-empty "LoginTypeName" extra overrides the type. A missing or empty
                    // extra keeps the previous value.
                    if (str != null && !str.equals("")) {
                        loginType = str;
                    }

                    // A null type defaults to OA. A type other than "oa" or "mh" sends no request.
                    if (loginType == null || "oa".equals(loginType)) {
                        new LoginConnection(user_name, user_password, NewOaLoginPage.this, AppUtil.getServerUrl(NewOaLoginPage.this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService");
                    } else if ("mh".equals(loginType)) {
                        new TicketTask(NewOaLoginPage.this, user_name, user_password,
                                NewOaLoginPage.this, AppUtil.getServerUrl(NewOaLoginPage.this) + "/zftal-mobile/webservice/mh/MobileManageXMLService");
                    }
                }
            }
        }
    }


    @Override
    public void onLoginSuccess(String realName) throws Exception {
        progressDialog.dismiss();
        UserInfo.getInstance(this).setRealName(realName);
        String user_name = UserInfo
                .getInstance(NewOaLoginPage.this).getUserName();
        String user_password = UserInfo
                .getInstance(NewOaLoginPage.this).getPassword();

        DbManager
                .getInstance(NewOaLoginPage.this).clearUsers();

        DbManager.getInstance(NewOaLoginPage.this)
                .saveUser(user_name, user_name, realName, user_password, "", "", "", "", "", "", "", "", "JS", "oa");
        DbManager.getInstance(NewOaLoginPage.this).loadUsersToSingleton();
        // The account is appended to the base data path, so each account gets its own data
        // directory.
        AppUtil.setDataPath(AppUtil.getDataPath(NewOaLoginPage.this) +
                UserInfo.getInstance(NewOaLoginPage.this).getAccount());

        PushMessageUtil.getInstance(NewOaLoginPage.this);
        // An empty msgType means no push message is pending. Otherwise that message's target opens
        // and msgType is cleared so it opens only once.
        if ("".equals(PushMessageUtil.msgType)) {
            startActivity(new Intent(NewOaLoginPage.this,
                    NewOaAppCenterPage.class));
            finish();
        } else {
            PushMessageUtil.getInstance(NewOaLoginPage.this).
                    openTargetActivity();
            PushMessageUtil.getInstance(NewOaLoginPage.this).msgType = "";
            finish();
        }
    }

    @Override
    public void onLoginError(String responseCode) {
        progressDialog.dismiss();
        contextUtil.showToast(NewOaLoginPage.this,
                getString(ResourceIds.StringIds.msg_login_error_text));
    }

    @Override
    public void onSuccess(Object object) throws Exception {
        progressDialog.dismiss();
        String user_name = UserInfo
                .getInstance(NewOaLoginPage.this).getUserName();
        String user_password = UserInfo
                .getInstance(NewOaLoginPage.this).getPassword();
        String realName = UserInfo.getInstance(this).getRealName();

        DbManager.getInstance(NewOaLoginPage.this).clearUsers();
        DbManager.getInstance(NewOaLoginPage.this)
                .saveUser(user_name, user_name, realName, user_password, "", "", "", "", "", "", "", "", "", "oa");
        // Comparisons are cleared even when extras are null, so entries from an earlier login
        // never remain.
        DbManager.getInstance(NewOaLoginPage.this).clearComparisons();
        Map<String, String> comparison = UserInfo.getInstance(NewOaLoginPage.this).getExtras();
        if (comparison != null) {
            for (String key : comparison.keySet()) {
                DbManager.getInstance(NewOaLoginPage.this).saveComparison(key, comparison.get(key));
            }
            DbManager.getInstance(NewOaLoginPage.this).loadComparisonToSingleton();
        }
        AppUtil.setDataPath(AppUtil.getDataPath(NewOaLoginPage.this) +
                UserInfo.getInstance(NewOaLoginPage.this).getAccount());
        UserInfo.getInstance(NewOaLoginPage.this).setLoggedIn(true);
        startActivity(new Intent(this, NewOaAppCenterPage.class));
        finish();
    }

    @Override
    public void onError(String errResult) {
        // Clears the logged-in flag. The server's error text is shown as it is, unlike
        // onLoginError, which shows a fixed message.
        UserInfo.getInstance(NewOaLoginPage.this).setLoggedIn(false);
        progressDialog.dismiss();
        contextUtil.showToast(NewOaLoginPage.this, errResult);
    }

}
