/*
 * Base activity for an about screen that reads the installed version name, opens a web site in a
 * browser and checks a remote service for a newer release. Every on-screen reaction is left to
 * abstract callbacks a subclass implements. checkVersion collects device details and sends them
 * off; versionCompareResponse then records whether the update is forced and where it is, and calls
 * the matching prompt callback. The user's answer comes back through handlerUpdate, which opens
 * the download address and ends the process, or handlerCancelUpdate, which ends the process only
 * for a forced update. A timeout error is retried once, guarded by isReconn.
 */
package com.belsario.business.mh.more.controller;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.loading.callback.VersionCompareCallback;
import com.belsario.business.loading.callback.task.VersionCompareTask;
import com.belsario.business.loading.model.UpdateInfo;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;

/**
 * <p>
 * Title:AboutPageFun
 * </p>
 * <p>
 * Description:我的关于界面Controller类
 * </p>
 */
public abstract class AboutPageFun extends AppBaseActivity implements VersionCompareCallback
{
    // 是否重新连接的标记
    private boolean isReconn = true;
    /** 是否是强制更新 */
    private boolean isForceUpdate;
    /** 升级包下载地址 */
    private String updateURL;
    
    /**
     * <p>
     * Title:构造函数
     * </p>
     */
    public AboutPageFun()
    {
        super();
        addView(this);
    }
    
    /**
     * <p>
     * Title:getAppVersion
     * </p>
     * <p>
     * Description: 得到系统AndroidManifest.xml配置文件中VersionName的值
     * </p>
     */
    public String getAppVersion()
    {
        // Returns an empty string when the package cannot be found.
        String version  = "";
        PackageManager p = getPackageManager();
        PackageInfo info;
        try
        {
            info = p.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (NameNotFoundException e)
        {
            e.printStackTrace();
            LogUtil.log("", e.getMessage());
        }
        return version;
    }
    
    /**
     * 用浏览器打开网址，未配置网址时打开默认地址
     */
    public void openWebPage()
    {
        String webAddr = AppUtil.getWebAddress(AboutPageFun.this);
        Uri uri;
        if (TextUtils.isEmpty(webAddr))
        {
            uri = Uri.parse("http://"
                    + getResources().getString(ResourceIds.StringIds.str_tv_belsario_web_address_text));
        } else
        {
            uri = Uri.parse("http://" + webAddr);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the browser open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    
    /**
     * 点击立即升级
     */
    public void handlerUpdate()
    {
        // updateURL is set only by versionCompareResponse for update types 1 and 2, so it is null
        // until a check reports an update.
        updateVersion(updateURL);
    }
    
    /**
     * <p>
     * Title: 检查版本信息
     * </p>
     */
    protected void checkVersion()
    {
        String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE )).getDeviceId();
        String subscriberId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE )).getSubscriberId();
        String versionInfo = Build.VERSION.RELEASE;
        String phoneModel = Build.MODEL;
        String phoneNumber = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE )).getLine1Number();
        String pushID = "";
        String appId = AppUtil.getAppId(AboutPageFun.this);
        // Absent telephony or build values become empty strings so the task always receives
        // non-null text; pushID is always empty here.
        deviceId = deviceId == null ? "" : deviceId;
        subscriberId = subscriberId == null ? "" : subscriberId;
        versionInfo = versionInfo == null ? "" : versionInfo;
        phoneModel = phoneModel == null ? "" : phoneModel;
        phoneNumber = phoneNumber == null ? "" : phoneNumber;
        // This activity is passed as the VersionCompareCallback, so the outcome arrives in
        // versionCompareResponse or versionCompareErr.
        new VersionCompareTask(deviceId, subscriberId, versionInfo, phoneModel, phoneNumber, pushID, appId, this, AppUtil.getBaseUrl(AboutPageFun.this)
                + "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService");
    }
    
    /**
     * 更新
     * 
     */
    public void updateVersion(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        // The process is killed right after the viewer is started, so the app stops once the user
        // is sent to the download.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    /**
     * <p>
     * Title:返回
     * </p>
     * <p>
     * Description: 后退显示上一界面
     * </p>
     */
    public void back()
    {
        backView();
    }
    
    // -------------------------------------------------------供子类覆盖显示方法-------------------------------------
    
    public abstract void comUpdateCallBack(String acceptNote);
    
    public abstract void noNewVersionIcoCallback();
    
    public abstract void noUpdateCallBack();
    
    public abstract void showNewVersionIcoCallback();
    
    public abstract void unComUpdateCallBack(String acceptNote);
    
    /**
     * <p>
     * Title: 响应版本检测的结果信息
     * </p>
     * <p>
     * Description: 处理版本检测的结果信息，例如是否有新一版本，是否需要更新，以及是否提示修改链接地址。
     * </p>
     * 
     * @param versionInfo
     *            版本检测结果
     */
    @Override
    public void versionCompareResponse(UpdateInfo versionInfo)
    {
        // A non-empty server address from the response replaces the stored one.
        if (!versionInfo.getServeAddress().equals(""))
        {
            AppUtil.saveServeAddress(versionInfo.getServeAddress(), AboutPageFun.this);
        }
        // 对版本信息进行对应的处理
        if (versionInfo.getUpdateType() == 1)
        {
            // 强制升级
            isForceUpdate = true;
            updateURL = versionInfo.getUrl();
            String prompt = versionInfo.getPrompt();
            // The prompt marks line breaks with $$, e.g. "Fix A$$Fix B" becomes two lines.
            prompt = prompt.replace("$$", "\n");
            comUpdateCallBack(prompt);
        } else if (versionInfo.getUpdateType() == 2)
        {
            // 非强制升级
            isForceUpdate = false;
            updateURL = versionInfo.getUrl();
            String prompt = versionInfo.getPrompt();
            prompt = prompt.replace("$$", "\n");
            unComUpdateCallBack(prompt);
        } else
        {
            // 无需升级
            noUpdateCallBack();
            // Clearing the ready flag makes MorePageFun.isUpdate report false, so the more screen
            // hides its new-version marker.
            AppConfig.getInstance().setReady(false);
            noNewVersionIcoCallback();
        }
    }

    @Override
    public void versionCompareErr(String err)
	{
    	// isReconn starts true, so the first timeout message triggers one silent retry and clears
    	// the flag; any later timeout or other error is shown as a toast.
    	if (err.equals("网络连接超时!") && isReconn)
		{
			isReconn = false;
			checkVersion();
		} else
		{
			contextUtil.showToast(AboutPageFun.this, err );
		}
	}
    
    /**
     * <p>
     * Title:showNotUpdateToast
     * </p>
     * <p>
     * Description: 获取版本号相同的Toast提示
     * </p>
     */
    public void showNotUpdateToast()
    {
        contextUtil.showToast(AboutPageFun.this,
                getResources().getString(ResourceIds.StringIds.msg_notupdatetoast));
    }
    

    /**
     * <p>
     * Title: handlerCancelUpdate
     * </p>
     * <p>
     * Description: 处理取消更新
     * </p>
     */
    public void handlerCancelUpdate()
    {
        // Cancelling a forced update ends the app; cancelling an optional one clears the ready
        // flag and shows the new-version icon.
        if (isForceUpdate)
        {
            killProcess();
        } else
        {
            AppConfig.getInstance().setReady(false);
            showNewVersionIcoCallback();
        }
    }
}
