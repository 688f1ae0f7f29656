/*
 * Shows a page with two entries, both handled by the one onClick by view id. The feedback entry
 * opens SuggestionsActivity. The reply entry opens WebModuleOaActivity on a server page listing
 * the current user's own suggestions.
 */
package com.belsario.business.mh.feedback.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 功能描述：意见反馈及我的回复页面<br/>
 */
public class FeedbackAndReplyPage extends AppBaseActivity implements View.OnClickListener {
    /** 页面标题 */
    private TextView titleView;
    /** 意见反馈 */
    private TextView feedbackView;
    /** 我的回复 */
    private TextView replyView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.page_feedback_and_reply);
        initViews();
    }
    
    private void initViews() {
        titleView = (TextView) findViewById(ResourceIds.Id.n_topbar_title);
        titleView.setText(ResourceIds.StringIds.str_tv_opinionfeedback);
        
        feedbackView = (TextView) findViewById(ResourceIds.Id.feedback_tv);
        feedbackView.setOnClickListener(this);
        
        replyView = (TextView) findViewById(ResourceIds.Id.reply_tv);
        replyView.setOnClickListener(this);
    }
    
    /**
     * Finishes the page; the View parameter is unused, which lets the method serve as a click
     * handler.
     */
    public void backView(View v) {
        finish();
    }
    
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Opens the form for writing a new suggestion.
        if (vid == ResourceIds.Id.feedback_tv) {// 意见反馈
            showActivity(FeedbackAndReplyPage.this, SuggestionsActivity.class);
        } else if (vid == ResourceIds.Id.reply_tv) {// 我的回复
        
            Intent intent = new Intent(FeedbackAndReplyPage.this, WebModuleOaActivity.class);
            String urlString = "";
            String schoolCode = AppUtil.getSchoolCode(this);
            // Only the part of the school code before the first dash is sent: "1001-abc" yields
            // "1001", and a code with no dash is used whole.
            String t[]=schoolCode.split("-");
            // The list address is the configured server URL plus the servlet page, with the
            // trimmed school code and the current account name appended as query parameters.
            urlString = AppUtil.getServerUrl(this) + "/mobile-app/suggest/suggest_getMySuggestList.html?schoolCode="
                    + t[0] + "&userName="
                    + UserInfo.getInstance(this).getAccount();
            // The page title and the address travel to the web activity as the "StrName" and "url"
            // extras.
            intent.putExtra("StrName", "我的回复");
            intent.putExtra("url", urlString);
            startActivity(intent);
        }
    }

}
