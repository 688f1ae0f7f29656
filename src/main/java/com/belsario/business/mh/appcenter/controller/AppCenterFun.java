/*
 * Holds the data side of the app center screen and leaves all drawing to a subclass through
 * abstract hooks. Each load method first reads a cached XML string from CacheManager and, when one
 * exists, parses and shows it at once; it then always starts a network task against the same web
 * service URL with the stored token. Those tasks report back through the callback methods, which
 * overwrite topTypes or appItems and then call updateUi, showTypePopup or an error hook. appItems
 * is shared with the subclass and indexed by category position, which is the position
 * onAppItemClick expects. Helpers for an avatar dialog, square image crop and JPEG saving sit
 * alongside.
 */
package com.belsario.business.mh.appcenter.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.belsario.AppBaseActivity;
import com.belsario.archives.business.archives.c.ArchivesDpCallback;
import com.belsario.archives.business.archives.c.a.ArchivesDpTask;
import com.belsario.business.Introduction.IntroTask;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.appcenter.model.AppRegistry;
import com.belsario.business.mh.appcenter.parser.HomePageTypeParser;
import com.belsario.business.mh.appcenter.parser.ModuleParser;
import com.belsario.business.mh.appcenter.protocol.TopTypeCallback;
import com.belsario.business.mh.appcenter.protocol.ItemTypeCallback;
import com.belsario.business.mh.appcenter.protocol.BrushCallback;
import com.belsario.business.mh.appcenter.protocol.PortalCallback;
import com.belsario.business.mh.appcenter.protocol.impl.BrushItemTask;
import com.belsario.business.mh.appcenter.protocol.impl.ItemTypeTask;
import com.belsario.business.mh.appcenter.protocol.impl.PortalItemTask;
import com.belsario.business.mh.appcenter.protocol.impl.TopTypeTask;
import com.belsario.core.codes.CacheManager;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.AlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 应用页面逻辑 负责页面交互及不同交互方式下的逻辑功能处理
 */
public abstract class AppCenterFun extends AppBaseActivity implements ArchivesDpCallback, TopTypeCallback, ItemTypeCallback, BrushCallback, PortalCallback {

    /**
     * Category list driving the grid rows; null means nothing to show, and updateUi in the
     * subclass returns early on null. Its index is the category position used by onAppItemClick.
     */
    protected ArrayList<AppCategory> appItems = null;// 应用条目分组列表
    private int selectedType = 0;// 选择内容
    /**
     * Top-level types shown in the type popup; filled from cache or from onTopTypes, and cleared
     * on onTopTypeError.
     */
    protected List<AppInfo> topTypes;// 品目集合
    public String title = ""; // 设置Title
    private AlertDialog avatarDialog = null; // 设置头像对话框

    public AppCenterFun() {

        addView(this);
    }

    public int getSelectedType() {
        return selectedType;
    }

    /**
     * @param selectedType
     *            要设置的 selectedType
     */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    // 刷新应用
    protected void refreshAppCenter() {

        // 刷新类型
        loadAppTypes();
    }

    /**
     * 得到品目信息
     * 
     */
    protected void loadTopTypes() {
        // Cache-then-network: a cached copy is shown right away, and the task started below
        // replaces it when its callback arrives.
        String result = CacheManager.getInstance(getApplicationContext()).getCache("AppCenterTopTypeConn");
        if (result != null) {
            try {
                // On a parse error topTypes keeps its earlier value, which may be null, and
                // showTypePopup below still receives it.
                topTypes = HomePageTypeParser.parseHomePageTypes(result);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            showTypePopup(topTypes);
            System.out.println("******************AppCenterTopTypeConn走了缓存**********************");
            System.out.println("AppCenterTopTypeConn缓存内容:  " + result);
        }
        // Always started, even after a cache hit; its result arrives through onTopTypes or
        // onTopTypeError.
        new TopTypeTask(this, this, AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", SharedPrefs.getToken(getApplicationContext()));
    }

    /**
     * 根据品目得到应用类型
     */
    private void loadAppTypes() {
        // No cache read here, unlike the other loaders; the result arrives through an item-type
        // callback.
        new ItemTypeTask(this, this, AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", SharedPrefs.getToken(getApplicationContext()));
    }

    @Override
    public void onItemTypesLoaded(ArrayList<AppCategory> result) {
        // A successful result fully replaces the current categories before the subclass redraws.
        this.appItems = result;
        updateUi();

    }

    @Override
    public void onItemTypesError(String errorMsg) {
        // Clearing appItems means a later redraw shows no rows, while the message goes to
        // showWarning.
        this.appItems = null;
        showWarning(errorMsg);
    }

    @Override
    public void onTopTypes(List<AppInfo> result) {
        this.topTypes = result;
        showTypePopup(result);
    }

    @Override
    public void onTopTypeError(String errorMsg) {
        // Clears the types and hands the message to onPortalFailed, so the subclass can disable
        // the type switcher.
        this.topTypes = null;
        onPortalFailed(errorMsg);
    }

    /**
     * 应用条目的具体Click
     * 
     * @param position
     * @param id
     */
    public void onAppItemClick(int position, long id) {
        // The adapter id is used as the item key inside the chosen category, not as a list index.
        int key = (int) id;
        System.out.println("-----------key-----------" + key + "-----------key-----------");
        String link = appItems.get(position).getItemLink(key);
        // 得到URL地址
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("title", appItems.get(position).getItemTitle(key));
        hashMap.put("StrName", appItems.get(position).getItemTitle(key));
        hashMap.put("url", appItems.get(position).getItemImageUrl(key));

        // Items titled 数字档案 only start the archives task; no screen is opened from here and the
        // answer comes back through the ArchivesDpCallback methods.
        if ("数字档案".equals(appItems.get(position).getItemTitle(key))) {
            new ArchivesDpTask(this, UserInfo.getInstance(this).getAccount(), this, AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", SharedPrefs.getToken(getApplicationContext()));
        } else {
            try {

                // Started for every other item before routing; any exception it throws is printed
                // and routing still goes on.
                new IntroTask(this, key + "", SharedPrefs.getToken(getApplicationContext()), AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Link values pick the route: APP_SERVICE looks up a native screen by key, WEB_SERVICE
            // chooses among web screens, and any other value opens nothing here.
            if (link.equals("APP_SERVICE")) {// 应用服务
                Class<?> clazz = AppRegistry.getActivityClass(key);
                changeView(clazz, hashMap, false);
            }
            else if (link.equals("WEB_SERVICE")) { // web服务

                // Visible web items go to the OA web screen, but only when both the count and
                // extra fields are non-empty; if either is empty, nothing is opened.
                if (appItems.get(position).isItemVisible(key)) {
                    try {

                        String ywxUrl = appItems.get(position).getItemStatus(key);
                        String signalXtbm = appItems.get(position).getItemCount(key);
                        String signalUrl = appItems.get(position).getItemExtra(key);
                        if (!TextUtils.isEmpty(signalXtbm) && !TextUtils.isEmpty(signalUrl)) {
                            // The screen class is loaded by name, so a missing class only prints
                            // the ClassNotFoundException.
                            Class<?> clazz = Class.forName("com.belsario.webmodule.view.WebModuleOaActivity");
                            HashMap<String, String> oaHashMap = new HashMap<String, String>();
                            oaHashMap.put("ywxUrl", ywxUrl);
                            oaHashMap.put("signalXtbm", signalXtbm);
                            oaHashMap.put("signalUrl", signalUrl);
                            oaHashMap.put("StrName", appItems.get(position).getItemTitle(key));
                            changeView(clazz, oaHashMap, false);
                        }
                    } catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                    }

                }
                else if (appItems.get(position).isItemEnabled(key)) {
                    // Checked only when the item is not visible; passes the item flag as procode
                    // to OtherFlagActivity.
                    try {
						Class<?> clazz = Class.forName("com.belsario.webmodule.view.OtherFlagActivity");
						HashMap<String, String> hashMap1 = new HashMap<String, String>();
						hashMap1.put("title",appItems.get(position).getItemTitle(key));
						hashMap1.put("procode",appItems.get(position).getItemFlag(key));
						hashMap1.put("url",appItems.get(position).getItemImageUrl(key));
						changeView(clazz, hashMap1, false);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
                    
                }
                else {
                    // Fallback for web items that are neither visible nor enabled: the OA web
                    // screen with the plain title, StrName and url map.
                    try {

                        Class<?> clazz = Class.forName("com.belsario.webmodule.view.WebModuleOaActivity");
                        changeView(clazz, hashMap, false);
                    } catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * 根据应用Type获取应用的条目信息
     * 
     * @param type
     *            应用Type
     */
    public void loadAppItemsByType(String type) {

        // 获得应用条目缓存

        String result = CacheManager.getInstance(getApplicationContext()).getCache("AppItemTypeDataListConn" + type);
        // The cache key appends the type, so type "X" reads "AppItemTypeDataListConnX"; each type
        // has its own cached list.
        if (result != null) {
            appItems = ModuleParser.parseModules(result);
            updateUi();
            System.out.println("******************AppItemTypeDataListConn走了缓存**********************");
            System.out.println("AppItemTypeDataListConn缓存内容:  " + result);
        }
        // Always sent after any cache hit; its result arrives through onBrushItems or
        // onBrushItemsError.
        new BrushItemTask(this, this, type, AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", SharedPrefs.getToken(getApplicationContext()));
    }

    /**
     * 获取应用的条目信息
     */
    public void loadPortalInfo() {
        System.out.println("------------getPortalInfo--------------------");
        // 获得门户条目缓存
        String result = CacheManager.getInstance(getApplicationContext()).getCache("PortalItemDataListConn");
        // Same cache-then-network flow as loadAppItemsByType, with one fixed key for the portal
        // list.
        if (result != null) {
            appItems = ModuleParser.parseModules(result);
            updateUi();
            System.out.println("******************PortalItemDataListConn走了缓存**********************");
        }

        new PortalItemTask(this, this, AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", SharedPrefs.getToken(getApplicationContext()));
    }

    @Override
    public void onBrushItems(ArrayList<AppCategory> result) {
        // Replaces whatever the cache step showed with the network result.
        this.appItems = result;
        updateUi();
    }

    @Override
    public void onError(String errorMsg) {
        // Clears the list and defers to onEmptyData, which may do nothing in a subclass.
        this.appItems = null;
        onEmptyData(errorMsg);
    }

    @Override
    public void onItemTypes(ArrayList<AppCategory> result) {
        this.appItems = result;
        updateUi();
    }

    @Override
    public void onBrushItemsError(String errorMsg) {
        // Unlike the other error callbacks, appItems is kept, so items shown from cache stay on
        // screen.
        showToast(errorMsg);
    }

    /**
     * 更新界面显示
     */
    protected abstract void updateUi();

    /**
     * 吐司显示
     * 
     * @param msg
     */
    public abstract void showToast(String msg);

    /**
     * 显示警告信息
     * 
     * @param msg
     */
    public abstract void showWarning(String msg);

    /**
     * 获取数据失败时的动作
     * 
     * @param result
     */
    public abstract void onEmptyData(String result);

    /**
     * 显示应用弹出
     * 
     * @param items
     */
    public abstract void showTypePopup(List<AppInfo> items);

    /**
     * 品目数据访问失败时的动作
     * 
     * @param result
     */
    public abstract void onPortalFailed(String result);

    public void showAvatarDialog() {

        // Built on first call and reused afterward, so both listeners are created only once per
        // activity.
        if (avatarDialog == null) {
            avatarDialog = new AlertDialog(this).builder().setTitle("设置头像").setPositiveButton("相册", new PositiveClickListener(this)).setNegativeButton("拍照", new NegativeClickListener(this));
        }

        avatarDialog.show();

    }

    public void cropAvatar(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 172 by 172 pixels, returned inline as a
        // bitmap because of return-data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 172);
        intent.putExtra("outputY", 172);
        intent.putExtra("return-data", true);
        // Request code 3 marks the crop result; with return-data set, the bitmap comes back in the
        // "data" extra that saveAvatarFromIntent reads.
        startActivityForResult(intent, 3);
    }

    /**
     * 生成图片名
     * 
     * @return
     */
    public String generateAvatarName() {
        String ext = Long.toString(System.currentTimeMillis());
        // Keeps the last 11 digits of the millisecond clock split 5 and 6; for 1234567890123 this
        // gives "34567-890123".
        ext = ext.substring(ext.length() - 11, ext.length() - 6).trim() + "-" + ext.substring(ext.length() - 6, ext.length()).trim();
        return ext;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10 dp at
        // density 1.5 gives 15.5, which truncates to 15.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 保存头像
     * 
     * @param intent
     * @param ext
     */
    public void saveAvatarFromIntent(Intent intent, String ext) {
        Bundle extras = intent.getExtras();
        // Reads the bitmap that the crop activity placed under "data".
        Bitmap bitmap = (Bitmap) extras.getParcelable("data");
        try {
            saveBitmap(bitmap, ext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入SD卡
     * 
     * @param bitmap
     * @throws IOException
     */
    private void saveBitmap(Bitmap bitmap, String ext) throws IOException {

        // Files go to a fixed folder under external storage, named by ext plus ".jpg"; mkdirs
        // creates that folder when it is missing.
        File file = new File(Environment.getExternalStorageDirectory() + "/ydxy_avatars/" + ext + ".jpg");

        file.getParentFile().mkdirs();
        file.createNewFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Written as JPEG at quality 50 of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);

        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
