/*
 * Calls SOAP 1.1 web services through ksoap2 and passes a result string and a failure flag to the
 * subclass's taskexecute. Each asyncConnect overload stores the request in instance fields and
 * starts a new ConnectTask, whose doInBackground picks an excuteConnect or excuteJZConnect variant
 * to fill mStrResult and mBTimeOut. On the UI thread, onPostExecute then either calls taskexecute
 * or, for a token-error result, shows a dialog whose buttons call loginOut and exit. The instance
 * syncConnect overloads do the same work on the calling thread, while the static syncConnect
 * returns its result and touches no fields. Since request and result live in shared fields,
 * overlapping calls on one instance overwrite each other.
 */
package com.belsario.core.webservice;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.ServiceConstants;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SignUtils;
import com.belsario.core.view.AlertDialog;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.localdb.DbManager;

import java.io.IOException;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @包名 com.belsario.core.webservice
 */
public abstract class WebServiceConnector extends ServiceConstants {
    
    /**
     * The request fields hold the most recent connect call and are read later by the background
     * task, so they must be set before execute() runs.
     */
    private String mStrNameSpace;
    private String mStrMethodName;
    private String mStrServiceUrl;
    private String mStrSoapAction;
    /**
     * Only the excuteConnect variants without a SOAP action read this list. The SOAP-action path
     * reads mMapParamsForNet instead.
     */
    private List<KeyValue> mListParams;
    private List<KeyValue> mMapParamsForNet;
    /**
     * The excute methods write this and taskexecute reads it; the async path sets it to null after
     * delivery.
     */
    private String mStrResult = "";
    /**
     * Set to true when a call fails with IOException or XmlPullParserException, and passed as the
     * second argument of taskexecute.
     */
    private boolean mBTimeOut = false;
    
    /**
     * When true, doInBackground uses excuteJZConnect ahead of every other branch. Only the boolean
     * asyncConnect overload assigns it.
     */
    private boolean isJZLogin = false;
    
    /** 当前服务连接异步器 */
    private ConnectTask mConnectAsyncTask = null;
    
    /** 当前服务连接Context */
    Context mContext;
    
    /**
     * Used only by the SOAP-action excuteConnect, which creates it lazily and sets it to null in
     * its finally block.
     */
    private SoapSerializationEnvelope envelope = null;
    
    /**
     * Receives the response as a string, or null or exception text on failure, plus the failure
     * flag. Exceptions it throws are caught and printed by its callers.
     */
    public abstract void taskexecute(String strResult, boolean btimeout) throws Exception;
    
    /*
     * 异步服务连接
     * @strNameSpace 服务命名空间地址
     * @strMethodName 服务方法名
     * @strServiceUrl 服务连接地址
     * @listPara 服务参数
     * */
    public void asyncConnect(String strNameSpace, String strMethodName, String strServiceUrl,
            List<KeyValue> listPara) {
        // This overload leaves mContext unchanged, so the token-error dialog appears only if an
        // earlier call supplied a context.
        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listPara;
        
        // A fresh ConnectTask is needed on every call because an AsyncTask can be executed only
        // once.
        mConnectAsyncTask = new ConnectTask();
        mConnectAsyncTask.execute();
    }
    
    /*
     * 异步服务连接
     * @strNameSpace 服务命名空间地址
     * @strMethodName 服务方法名
     * @strServiceUrl 服务连接地址
     * @listPara 服务参数
     * */
    public void asyncConnect(String strNameSpace, String strMethodName, String strServiceUrl,
            List<KeyValue> listPara, Context context) {
        // Supplying a context here lets onPostExecute show the token-error dialog and lets
        // loginOut and exit work.
        mContext = context;
        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listPara;
        
        mConnectAsyncTask = new ConnectTask();
        mConnectAsyncTask.execute();
    }
    
    /*
    * 异步服务连接
    * @strNameSpace 服务命名空间地址
    * @strMethodName 服务方法名
    * @strServiceUrl 服务连接地址
    * @listPara 服务参数
    * */
    public void asyncConnect(String strNameSpace, String strMethodName, String strServiceUrl,
            List<KeyValue> listPara, boolean isJZLogin) {
        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listPara;
        // The flag stays on the instance, so later calls also take the excuteJZConnect branch
        // until it is assigned again.
        this.isJZLogin = isJZLogin;
        
        mConnectAsyncTask = new ConnectTask();
        mConnectAsyncTask.execute();
    }
    
    /*
     * 异步服务连接
     * @strNameSpace 服务命名空间地址
     * @strMethodName 服务方法名
     * @strServiceUrl 服务连接地址
     * @listPara 服务参数
     * */
    public void asyncConnect(String strNameSpace, String strMethodName, String strServiceUrl,
            String strSoapAction, List<KeyValue> listPara) {
        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        // A non-empty strSoapAction makes doInBackground choose the dotNet excuteConnect, which
        // sends the action as given instead of building it from namespace plus method.
        mMapParamsForNet = listPara;
        mStrSoapAction = strSoapAction;
        
        mConnectAsyncTask = new ConnectTask();
        mConnectAsyncTask.execute();
    }
    
    /*
     * 同步服务连接
     * @strNameSpace 服务命名空间地址
     * @strMethodName 服务方法名
     * @strServiceUrl 服务连接地址
     * @listPara 服务参数
     * */
    public void syncConnect(String strNameSpace, String strMethodName, String strServiceUrl,
            List<KeyValue> listPara) {
        // Runs the request on the calling thread and blocks for up to the 50000 ms transport
        // timeout, so it must not run on Android's main thread.
        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listPara;
        this.excuteConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl, mListParams);
        try {
            // Unlike the async path, no token-error check happens here; taskexecute gets the raw
            // result even on failure.
            this.taskexecute(mStrResult, mBTimeOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /*
     * 同步服务连接
     * @strNameSpace 服务命名空间地址
     * @strMethodName 服务方法名
     * @strServiceUrl 服务连接地址
     * @listPara 服务参数
     * */
    public void syncConnect(Context context, UserInfo userInfo, String strNameSpace, String strMethodName,
            String strServiceUrl,
            List<KeyValue> listPara) {
        mStrNameSpace = strNameSpace;
        mStrMethodName = strMethodName;
        mStrServiceUrl = strServiceUrl;
        mListParams = listPara;
        // Uses the variant that may replace user-name and sign parameters according to a suffix in
        // strMethodName.
        this.excuteConnect(context, userInfo, mStrNameSpace, mStrMethodName, mStrServiceUrl, mListParams);
        try {
            this.taskexecute(mStrResult, mBTimeOut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /*
     * 同步服务连接
     * @strNameSpace 服务命名空间地址
     * @strMethodName 服务方法名
     * @strServiceUrl 服务连接地址
     * @listPara 服务参数
     * */
    public static String syncConnect(String strNameSpace, String strMethodName, String strServiceUrl,
            List<KeyValue> listPara, boolean isDotNet) {
        // Returns null on an IOException, an XmlPullParserException or a null response; none of
        // these errors is reported.
        String result;
        result = null;
        // The SOAP action is the namespace joined to the method name, for example "urn:demo:" and
        // "Query" give "urn:demo:Query".
        final String strSoapAction = strNameSpace + strMethodName;
        SoapObject request = new SoapObject(strNameSpace, strMethodName);
        int nLenth = 0;
        // A null listPara sends a request without parameters.
        while (null != listPara && nLenth < listPara.size()) {
            request.addProperty(listPara.get(nLenth).getKey(),
                    listPara.get(nLenth).getValue());
            nLenth++;
        }
        // 使用SOAP1.1协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // isDotNet sets the dotNet flag of the ksoap2 envelope.
        envelope.dotNet = isDotNet;
        envelope.setOutputSoapObject(request);
        
        // 创建HttpTransportSE对象
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl,
                50000);
        ht.debug = true;
        try {
            // 使用call方法调用WebService方法
            ht.call(strSoapAction, envelope);
            // 使用getResponse方法获得WebService方法的返回结果
            Object temObject = envelope.getResponse();
            if (null != temObject) {
                result = temObject.toString();
            }
        } catch (IOException e) {
        } catch (XmlPullParserException e) {}
        return result;
    }
    
    /*
     * 异步连接服务
     */
    class ConnectTask extends AsyncTask<String, String, Boolean> {
        
        /**
         * Gives the dialog's button listeners access to the outer connector for loginOut, exit and
         * mContext.
         */
        final WebServiceConnector connector = WebServiceConnector.this;
        
        @Override
        protected Boolean doInBackground(String... params) {
            
            System.out.println("%%%%%%%%%%%%%%-------" + mStrMethodName + "-------%%%%%%%%%%%%%%");
            
            // Checks run in order: isJZLogin first, then an empty or null SOAP action picks the
            // plain excuteConnect, and anything else picks the dotNet variant with
            // mMapParamsForNet.
            if (isJZLogin) {
                Log.e("webserviceUtil", "mStrSoapAction == null || mStrSoapAction.equals(),isJZLogin=true");
                excuteJZConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl, mListParams);
            } else if (mStrSoapAction == null || mStrSoapAction.equals("")) {
                Log.e("webserviceUtil", "mStrSoapAction == null || mStrSoapAction.equals()");
                excuteConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl, mListParams);
            } else {
                Log.e("webserviceUtil", "excuteConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl,mStrSoapAction, mMapParamsForNet)");
                excuteConnect(mStrNameSpace, mStrMethodName, mStrServiceUrl,
                        mStrSoapAction, mMapParamsForNet);
            }
            // The returned value is always null, and onPostExecute does not use it.
            return null;
            
        }
        
        // 后台操作结束之后，将数据传递回ui进行更新
        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            try {
                // A result such as "app_token:error" starts with "app_token" and ends with
                // "error", so with a non-null mContext it is treated as an expired token rather
                // than data.
                if (mStrResult != null && mStrResult.startsWith("app_token") && mStrResult.endsWith("error")
                        && mContext != null) {
                    System.out.println(mContext.toString());
                    // Guards against a second dialog from the same task. Each asyncConnect call
                    // creates a new task with this flag set to true.
                    if (shouldShowDialog) {
                        new AlertDialog(mContext).builder()
                                .setTitle(title)
                                .setMsg(message)
                                .setNegativeButton(exitText,
                                        new ExitClickListener(this))// 退出
                                .setPositiveButton(reloginText,
                                        new ReloginClickListener(this))// 重新登录
                                .setCancelable(false)
                                .show();
                        shouldShowDialog = false;
                    }
                    System.out.println("*!*:" + mContext.toString() + "您的安全令牌已过期，请重新登录");
                    // For a token error, taskexecute is not called; the caller gets no callback
                    // and only the dialog appears.
                    mStrResult = null;
                    System.gc();
                } else {
                    // Every other result goes to taskexecute, including null from an IOException.
                    // The result is then cleared so that the string is not held.
                    taskexecute(mStrResult, mBTimeOut);
                    mStrResult = null;
                    System.gc();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Field initializers run when the task is constructed, so the dialog strings are set
         * before onPostExecute runs.
         */
        Boolean shouldShowDialog = true;
        private final String title = "安全信息";
        private final String message = "您的帐号在另外的设备登录，请注意您的帐号安全";
        private final String reloginText = "重新登录";
        private final String exitText = "退出";
    }
    
    /**
     * 退出
     */
    public void exit() {
        // Both branches use mContext, so a context must have been supplied before exit is called.
        int model = Build.VERSION.SDK_INT;
        // API levels above 7 bring the home screen to the front and then end the process with
        // System.exit(0). API 7 and below use ActivityManager.restartPackage instead.
        if (model > 7) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            System.exit(0);
        } else {// android2.1
            ActivityManager am = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(mContext.getPackageName());
        }
    }
    
    /**
     * 注销
     */
    public void loginOut() {
        // Marks the current account as logged out in the local database before UserInfo is reset,
        // because reset would otherwise lose the account name.
        String account = UserInfo.getInstance().getAccount();
        DbManager.getInstance(mContext).logoutAccount(account);
        UserInfo.getInstance().setLoggedIn(false);
        
        // The stored comparisons are cleared and the singleton is reloaded from the database, so
        // in-memory and stored data match.
        DbManager.getInstance(mContext).clearComparisons();
        DbManager.getInstance(mContext).loadComparisonToSingleton();
        
        // Both the context-taking and the plain getInstance are reset.
        UserInfo.getInstance(mContext).reset();
        UserInfo.getInstance().reset();
        
        /** 清空邮件条数 */
        SharedPreferences settings = mContext.getSharedPreferences("UnreadCount",
                Activity.MODE_PRIVATE);
        // commit() writes both unread counters to zero synchronously before logout continues.
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("emailUnreadCount", 0);
        editor.putInt("affairsUnreadCount", 0);
        editor.commit();
        LogUtil.log("MorePageFun loginOut", "清空邮件条数");
        
        /** 清空消息ID */
        PushMessageUtil.getInstance(mContext);
        // Clears the stored notification IDs for three categories: "302", "306" and "normal".
        PushMessageUtil
                .removeMessageIds("302");
        PushMessageUtil
                .removeMessageIds("306");
        PushMessageUtil
                .removeMessageIds("normal");
        LogUtil.log("MorePageFun loginOut", "清空通知ID");
    }
    
    /*
     * 查询服务连接
     * @strNameSpace 服务命名空间地址
     * @strMethodName 服务方法名
     * @strServiceUrl 服务连接地址
     * @listPara 服务参数
     * */
    private void excuteConnect(String strNameSpace, String strMethodName, String strServiceUrl,
            List<KeyValue> listPara) {
        
        // The action is built the same way as in the static syncConnect, namespace plus method
        // name.
        final String strSoapAction = strNameSpace + strMethodName;
        SoapObject request = new SoapObject(strNameSpace, strMethodName);
        if (listPara != null) {
            for (int i = 0; i < listPara.size(); i++) {
                request.addProperty(listPara.get(i).getKey(),
                        listPara.get(i).getValue());
            }
        }
        // 使用SOAP1.1协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // This path uses a non-dotNet envelope; only the SOAP-action variant sets dotNet to true.
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        // 创建HttpTransportSE对象
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl,
                50000);
        ht.debug = true;
        try {
            // 使用call方法调用WebService方法
            
            long time = 0;
            // The start time is taken just before the call, so the IOException log shows how long
            // the call ran before it failed.
            try {
                time = System.currentTimeMillis();
                ht.call(strSoapAction, envelope);
                // 使用getResponse方法获得WebService方法的返回结果
                Object temObject = envelope.getResponse();
                if (null != temObject) {
                    // A null response stores null, so taskexecute cannot tell an empty reply from
                    // a network failure except through mBTimeOut.
                    mStrResult = temObject.toString();
                } else {
                    mStrResult = null;
                }
                
                Log.e("xiaoming Object", "webserviceUtil: " + mStrResult);
            } catch (IOException e) {
                // ksoap2 raises a SOAP fault as an IOException subclass, so server faults also
                // take this branch and give a null result.
                mBTimeOut = true;
                mStrResult = null;
                long end = System.currentTimeMillis();
                Log.e("webserviceutil", "err =" + e.toString() + "/time =" + (end - time));
                e.printStackTrace();
                return;
                
            } catch (XmlPullParserException e) {
                mBTimeOut = true;
                // A parse failure stores the exception text, so taskexecute receives a non-null
                // string even though the call failed.
                mStrResult = e.toString();
                Log.e("webserviceutil", "err =" + e.toString());
                e.printStackTrace();
                return;
            }
        } finally {}
    }
    
    /*
      * 金智单点登录连接服务
      * @strNameSpace 服务命名空间地址
      * @strMethodName 服务方法名
      * @strServiceUrl 服务连接地址
      * @listPara 服务参数
      * */
    
    private void excuteJZConnect(String strNameSpace, String strMethodName, String strServiceUrl,
            List<KeyValue> listPara) {
        Log.e("xiaoming", "金智单点登录开始");
        
        // Only the part before the first comma is used as the method name, so "Query,007" calls
        // "Query". A name without a comma is used whole.
        String[] str_method = strMethodName.split(",");
        if (str_method != null && str_method.length > 0) {
            strMethodName = str_method[0];
        }
        // The action is built from the trimmed method name, never from the full comma-separated
        // string.
        final String strSoapAction = strNameSpace + strMethodName;
        
        SoapObject request = new SoapObject(strNameSpace, strMethodName);
        if (listPara != null) {
            for (int i = 0; i < listPara.size(); i++) {
                request.addProperty(listPara.get(i).getKey(),
                        listPara.get(i).getValue());
            }
        }
        
        // 使用SOAP1.1协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        
        // 创建HttpTransportSE对象
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl,
                50000);
        ht.debug = true;
        try {
            
            // 使用call方法调用WebService方法
            
            long time = 0;
            try {
                time = System.currentTimeMillis();
                ht.call(strSoapAction, envelope);
                // 使用getResponse方法获得WebService方法的返回结果
                Object temObject = envelope.getResponse();
                if (null != temObject) {
                    mStrResult = temObject.toString();
                } else {
                    mStrResult = null;
                }
                Log.e("xiaoming", "金智单点登录结果:"+mStrResult);
            } catch (IOException e) {
                Log.e("xiaoming", "金智单点登录结果 IOException:"+e.toString());
                mBTimeOut = true;
                mStrResult = null;
                long end = System.currentTimeMillis();
                Log.e("webserviceutil", "err =" + e.toString() + "/time =" + (end - time));
                e.printStackTrace();
                return;
                
            } catch (XmlPullParserException e) {
                Log.e("xiaoming", "金智单点登录结果 XmlPullParserException:"+e.toString());
                mBTimeOut = true;
                mStrResult = e.toString();
                Log.e("webserviceutil", "err =" + e.toString());
                e.printStackTrace();
                return;
            }
        } finally {}
    }
    
    /**
     *查询服务连接(用户名、签名参数按方法名中的配置替换)
     * @param context
     * @param userInfo用户信息
     * @param strNameSpace服务命名空间地址
     * @param strMethodName 服务方法名
     * @param strServiceUrl服务连接地址
     * @param listPara服务参数
     */
    private void excuteConnect(Context context, UserInfo userInfo, String strNameSpace, String strMethodName,
            String strServiceUrl,
            List<KeyValue> listPara) {
        // A name such as "Query,011" is split into method "Query" and signFrom "011". Without a
        // comma, uName and sign stay empty and no parameter is replaced.
        String[] methodParts = strMethodName.split(",");
        String uName = "";
        String sign = "";
        if (methodParts != null && methodParts.length > 1) {
            strMethodName = methodParts[0];
            String signFrom = methodParts[1];
            uName = userInfo.lookupExtra(context, signFrom);
            // Only "007" and "011" produce a sign; any other signFrom keeps sign empty, so "sign"
            // parameters keep their given value.
            if (signFrom.equals("007")) {
                sign = userInfo.computeSign(uName);
            } else if (signFrom.equals("011")) {
                sign = SignUtils.encryptSign(uName);
            }
        }
        final String strSoapAction = strNameSpace + strMethodName;
        SoapObject request = new SoapObject(strNameSpace, strMethodName);
        if (listPara != null) {
            for (int i = 0; i < listPara.size(); i++) {
                // Keys are compared in lower case, so "UserName" and "SID" also match. The
                // property is still added under the original key.
                String key = listPara.get(i).getKey().toLowerCase();
                // For "yhm", "username" or "sid", uName replaces the given value only when it is
                // neither empty nor the text "null".
                if (("yhm".equals(key) || "username".equals(key) || "sid".equals(key))
                        && !("".equals(uName) || "null".equals(uName))) {
                    request.addProperty(listPara.get(i).getKey(),
                            uName);
                } else if ("sign".equals(key) && !("".equals(sign) || "null".equals(sign))) {
                    // Example: with "Query,011", a "Sign" parameter gets
                    // SignUtils.encryptSign(uName) instead of its given value.
                    request.addProperty(listPara.get(i).getKey(),
                            sign);
                } else {
                    request.addProperty(listPara.get(i).getKey(),
                            listPara.get(i).getValue());
                }
            }
        }
        
        // 使用SOAP1.1协议创建Envelop对象
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Like the other non-action variants, the envelope is non-dotNet.
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        
        // 创建HttpTransportSE对象
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl,
                50000);
        ht.debug = true;
        try {
            // 使用call方法调用WebService方法
            
            try {
                System.currentTimeMillis();
                // This variant does not log; its failure handling matches the other excuteConnect
                // variants.
                ht.call(strSoapAction, envelope);
                // 使用getResponse方法获得WebService方法的返回结果
                Object temObject = envelope.getResponse();
                if (null != temObject) {
                    mStrResult = temObject.toString();
                } else {
                    mStrResult = null;
                }
            } catch (IOException e) {
                mBTimeOut = true;
                mStrResult = null;
                System.currentTimeMillis();
                e.printStackTrace();
                return;
                
            } catch (XmlPullParserException e) {
                mBTimeOut = true;
                mStrResult = e.toString();
                e.printStackTrace();
                return;
            }
        } finally {}
    }
    
    /**
     * 查询服务连接
     * @param strNameSpace 服务命名空间地址
     * @param strMethodName 服务方法名
     * @param strServiceUrl 服务连接地址
     * @param listPara 服务参数
     */
    private void excuteConnect(String strNameSpace, String strMethodName, String strServiceUrl,
            String strSoapAction, List<KeyValue> listPara) {
        
        // strSoapAction comes from the caller and is sent unchanged.
        SoapObject request = new SoapObject(strNameSpace, strMethodName);
        if (listPara != null) {
            for (int i = 0; i < listPara.size(); i++) {
                request.addProperty(listPara.get(i).getKey(),
                        listPara.get(i).getValue());
            }
        }
        // The shared envelope is created only when absent; the finally block below sets it to
        // null, so each call starts with a new one.
        if (envelope == null) {
            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        }
        
        // dotNet is set to true on every call.
        envelope.dotNet = true;
        
        envelope.setOutputSoapObject(request);
        // 创建HttpTransportSE对象
        AndroidHttpTransport ht = new AndroidHttpTransport(strServiceUrl,
                50000);
        ht.debug = true;
        try {
            
            long time = 0;
            try {
                // 使用call方法调用WebService方法
                time = System.currentTimeMillis();
                ht.call(strSoapAction, envelope);
                // 使用getResponse方法获得WebService方法的返回结果
                if (envelope.getResponse() != null) {
                    Object temObject = envelope.getResponse();
                    if (null != temObject) {
                        mStrResult = temObject.toString();
                        Log.e("xiaoming webserviceutil444 mStrResult", mStrResult);
                        
                    } else {
                        mStrResult = null;
                    }
                }
            } catch (IOException e) {
                // A timeout, network error or SOAP fault gives a null result with mBTimeOut set to
                // true.
                mBTimeOut = true;
                mStrResult = null;
                long end = System.currentTimeMillis();
                
                Log.e("webserviceutil", "err =" + e.toString() + "/time =" + (end - time));
                e.printStackTrace();
                return;
                
            } catch (XmlPullParserException e) {
                mBTimeOut = true;
                mStrResult = e.toString();
                Log.e("webserviceutil", "err =" + e.toString());
                e.printStackTrace();
                return;
            }
        } finally {
            // Clearing the field in finally also runs on the early returns from the catch blocks.
            envelope = null;
        }
    }
    
    /*
     * 终止服务
     */
    public void cancelRequest() {
        // cancel(true) may interrupt the background call. After a cancel, AsyncTask skips
        // onPostExecute, so taskexecute is not called.
        if (mConnectAsyncTask != null) {
            mConnectAsyncTask.cancel(true);
        }
    }
    
    /**
     * An HttpTransportSE whose connections are opened with the given timeout, 50000 ms by default.
     */
    public class TimeoutHttpTransport extends HttpTransportSE {
        
        private int timeout = 50000;
        
        public TimeoutHttpTransport(String url) {
            super(url);
        }
        
        public TimeoutHttpTransport(String url, int timeout) {
            super(url);
            this.timeout = timeout;
        }
        
        @Override
        protected ServiceConnection getServiceConnection() throws IOException {
            // ksoap2 calls this for each request, so every connection gets the configured timeout.
            return new ServiceConnectionSE(this.url, this.timeout);
        }
        
    }
    
}
