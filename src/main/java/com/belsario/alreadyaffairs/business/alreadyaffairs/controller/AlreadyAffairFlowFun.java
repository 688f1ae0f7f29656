/*
 * Loads and shows the processing steps of one affair. loadFlow reads the id from the intent once,
 * stops the service and sends the request with this activity as callback. onStepsLoaded keeps a
 * non-empty result, restarts the service and passes the steps to the subclass's showItems.
 * onFailure shows the message, hides the flow error view and leaves.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.controller;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.belsario.alreadyaffairs.business.AlreadyAffairAppBaseActivity;
import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.StepListCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.connection.GetFlowInfoConn;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairRecord;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.List;

/**
 * 已办事务处理流程业务逻辑父类
 *
 */
public abstract class AlreadyAffairFlowFun extends AlreadyAffairAppBaseActivity implements StepListCallback {
    private String affairId = "";// 已办id
    public boolean loaded = false;
    private List<AffairRecord> flowItems = null;

    public AlreadyAffairFlowFun() {
        pushActivity(this);
    }

    /**
     * 启参
     */
    public void initBundle() {

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            affairId = bundle.getString("AffairsID");
            LogUtil.log("AffairDetailFun initBundle", " id = " + affairId);
        }
    }

    /**
     * 加载出处理流程
     */
    protected void loadFlow() {
        // The id is read from the extras only while it is still empty, so a refresh reuses it.
        if (affairId.equals("")) {
            initBundle();
        }

        stopMailService();
        new GetFlowInfoConn(this, affairId, this,
                AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                SharedPrefs.getToken(getApplicationContext()));

    }

    /**
     * 刷新
     */
    protected void refresh() {
        loadFlow();
    }

    @Override
    public void onStepsLoaded(List<AffairRecord> steps) throws Exception {
        try {
            // An empty list leaves loaded false and the service stopped. Exceptions from
            // startMailService or showItems are reported through MobclickAgent and printed, not
            // rethrown.
            if (steps.size() != 0) {
                flowItems = steps;
                startMailService();
                // 显示流程节点信息
                showItems(steps);
                loaded = true;
            }
        }catch (Exception e) {
            MobclickAgent.reportError(this, e);
            e.printStackTrace();
        }


    }

    @Override
    public void onFailure(String message) {
        showToast(this, message);
        hideFlowError();
        back();
    }

    /**
     * 已办事务流程图页面返回
     */
    public void back() {
        // Clears the id before leaving through backView.
        affairId = null;
        backView();
    }

    /**
     * 显示流程节点信息
     *
     * @param items
     */

    public abstract void showItems(List<AffairRecord> items);

    /**
     * 停止已办事项服务
     */
    public abstract void stopMailService();

    /**
     * 开始已办事项服务
     */
    public abstract void startMailService();

    /**
     * 隐藏流程图错误提示
     */
    public abstract void hideFlowError();

}
