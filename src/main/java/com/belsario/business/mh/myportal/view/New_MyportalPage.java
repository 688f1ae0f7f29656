/*
 * A newer portal page in which a two-column RecyclerView grid of apps sits under a header view
 * that PortalAdapter provides. The header holds the user's name, department, avatar and shortcut
 * buttons, and loadAppTypes wires it up. Header clicks go through NewPortalClickListener into
 * handleClick. An UnreadReceiver listens for the package-named broadcast from onCreate until
 * onDestroy. refreshRunnable is posted on messageHandler at creation and after every avatar
 * upload. updateUi feeds app items to the adapter, and a menu click passes the stored category
 * index and the position to onAppItemClick.
 */
package com.belsario.business.mh.myportal.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.archives.business.archives.a.ArchivesDp;
import com.belsario.archives.business.archives.c.a.InformationTask;
import com.belsario.archives.business.archives.view.PersonnelListPage;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.affair.callback.ItemClickCallback;
import com.belsario.business.mh.appcenter.controller.AppCenterFun;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppInfo;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.more.view.n_setting.New_Setting_Activity;
import com.belsario.business.mh.myportal.upload.AvatarUploader;
import com.belsario.business.mh.myportal.support.AvatarTask;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.util.SingleClickListener;
import com.belsario.core.view.PermissionTool;
import com.belsario.notification.business.notification.list.view.NotificationListActivity;
import com.belsario.scancode.MipcaActivityCapture;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新版我的门户
 *
 */
public class New_MyportalPage extends AppCenterFun implements ItemClickCallback {
    /**
     * Supplies both the header view and the app items; this activity is its ItemClickCallback.
     */
    PortalAdapter portalAdapter;
    private LinearLayout archiveLayout;
    private LinearLayout settingLayout;
    private LinearLayout starLayout;
    private RecyclerView menuRecycler;

    private ImageView iconFirst;
    private ImageView iconStar;
    private ImageView iconThird;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
     */
    private BroadcastReceiver portalReceiver;

    ProgressDialog progressDialog;


    /**
     * Set from the account by loadUserInfo and used as the avatar file name and upload id; it
     * stays empty until then.
     */
    String userId = "";

    ImageView avatarImage = null;

    private TextView nameText = null;

    private TextView departmentText = null;


    Runnable refreshRunnable = new RefreshRunnable(this);


    /**
     * Used both to post refreshRunnable and as the handler given to AvatarUploader.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler=new NewPortalHandler(this);


    private SingleClickListener clickListener=new NewPortalClickListener(this);


    /**
     * 处理头部按钮点击
     */
    void handleClick(View view) {
        if (view.getId() == ResourceIds.Id.portal_ll_setting) {
            Intent intent = new Intent(this, New_Setting_Activity.class);
            startActivity(intent);
        } else if (view.getId() == ResourceIds.Id.message) {
            Intent intent = new Intent(this, NotificationListActivity.class);
            startActivity(intent);
        } else if (view.getId() == ResourceIds.Id.portal_ll_star) {
            Toast.makeText(this, "该功能暂未开放", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == ResourceIds.Id.myportal_avatar) {
            showAvatarDialog();
        } else if (view.getId() == ResourceIds.Id.portal_ll_aechive) {
            // For the archive lookup, a progress dialog is shown before an InformationTask is
            // built with the account, an ArchivesCallback, the service URL and the token.
            progressDialog=new ProgressDialog(this);
            progressDialog.show();
            UserInfo userInfo = UserInfo.getInstance();
            String id = userInfo.getAccount();
            InformationTask task = new InformationTask(this, id, new ArchivesCallback(this), AppUtil.getServerUrl(this)
                    + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", SharedPrefs.getToken(getApplicationContext()));

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.page_new_myportal);
        menuRecycler = (RecyclerView) findViewById(ResourceIds.Id.myrecycler);
        // The grid is two columns wide; the decoration draws gray-1 dividers with offsets (0, 40).
        GridLayoutManager layoutManager=new GridLayoutManager(this,2);
        menuRecycler.setLayoutManager(layoutManager);
      PortalDividerDecoration decoration=new PortalDividerDecoration(this,
              getResources().getColor(ResourceIds.ColorRes.color_bg_gray1));
        decoration.setOffsets(0,40);
        menuRecycler.addItemDecoration(decoration);
        // The adapter must exist before loadAppTypes, which takes its header view from it.
        portalAdapter=new PortalAdapter(this,this);
        menuRecycler.setAdapter(portalAdapter);
		loadAppTypes();
		portalReceiver=new UnreadReceiver(this);
		// The action string equals this package name, so only broadcasts sent with that exact
		// action reach portalReceiver.
		IntentFilter filter=new IntentFilter("com.belsario.business.mh.myportal.view");
		registerReceiver(portalReceiver, filter);
		messageHandler.post(refreshRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(portalReceiver);
    }

    /**
     * Opens the scanner with flag "1" when the camera can be used; otherwise a toast says camera
     * permission is off.
     */
    public void scan_qrcode(View view)
    {
        if (PermissionTool.isCameraCanUse()) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", "1");
            showActivity(this, MipcaActivityCapture.class, bundle);
        } else {
            Toast.makeText(this, "您未开启摄像头权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 头部视图初始化
     */
    private void loadAppTypes() {
       View head=portalAdapter.getHeaderView();
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives a grayscale filter, which is applied only to the star icon.
        matrix.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(matrix);
        iconFirst = (ImageView) head.findViewById(ResourceIds.Id.portal_iv1);
        iconStar = (ImageView) head.findViewById(ResourceIds.Id.portal_iv2);
        iconThird = (ImageView) head.findViewById(ResourceIds.Id.portal_iv3);
        avatarImage = (ImageView) head.findViewById(ResourceIds.Id.myportal_avatar);
        departmentText = (TextView) head.findViewById(ResourceIds.Id.myportal_department);
        nameText = (TextView) head.findViewById(ResourceIds.Id.myportal_name);
        avatarImage.setOnClickListener(clickListener);
        nameText.setText(UserInfo.getInstance(this).getRealName());
        String department = UserInfo.getInstance(this).getDepartment();
        if (TextUtils.isEmpty(department) || "null".equals(department)) {
            departmentText.setVisibility(View.GONE);
        }else {
            departmentText.setVisibility(View.VISIBLE);
            departmentText.setText(department);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The icons are square, 5% of the screen width; on a 1080 px wide screen, that is 54 px.
        int width = (int) (metrics.widthPixels * 0.05);
        ViewGroup.LayoutParams params = iconFirst.getLayoutParams();
        params.height = width;
        params.width = width;
        iconFirst.setLayoutParams(params);
        // One LayoutParams instance is set on all three icons, so they share the same size object.
        iconStar.setLayoutParams(params);
        iconStar.setImageResource(ResourceIds.Drawable2.star);
        iconStar.setColorFilter(grayColorFilter);
        iconThird.setLayoutParams(params);
        archiveLayout = (LinearLayout) head.findViewById(ResourceIds.Id.portal_ll_aechive);
        starLayout = (LinearLayout) head.findViewById(ResourceIds.Id.portal_ll_star);
        settingLayout = (LinearLayout) head.findViewById(ResourceIds.Id.portal_ll_setting);
        archiveLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        starLayout.setOnClickListener(clickListener);
        // The message button is looked up in the activity layout, not in the header.
        findViewById(ResourceIds.Id.message).setOnClickListener(clickListener);

    }


    /**
     * Works like the older upload task, except that completion triggers a refresh.
     */
    public class PortalAvatarUploadTask extends AsyncTask {
        public String filePath;
        public String serverUrl;
        public String userId;

        @Override
        protected Object doInBackground(Object... params) {
            return uploadFile((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onUploadDone((String) result);
        }

        protected String uploadFile(String... params) {
            filePath = params[0];
            serverUrl = params[1];
            userId = params[2];

            File file = new File(filePath);
            String ret = null;
            if (file != null) {
                AvatarUploader uploader = new AvatarUploader(messageHandler);
                ret = uploader.upload(file, serverUrl, userId);
            }

            System.out.println(ret);
            return ret;
        }

        /**
         * After the base onPostExecute, refreshRunnable is posted again on messageHandler.
         */
        protected void onUploadDone(String ans) {
            super.onPostExecute(ans);
            messageHandler.post(refreshRunnable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {

            loadPortalInfo(); // 重新加载应用列表
        }
        if (data != null) {
            switch (requestCode) {
                case 1:
                    cropAvatar(data.getData());
                    break;
                case 2:
                    break;
                case 3:
                    // Case 3 saves the cropped avatar under userId and then uploads <external
                    // storage>/ydxy_avatars/<userId>.jpg.
                    saveAvatarFromIntent(data, userId);

                    String path = Environment.getExternalStorageDirectory() + "/ydxy_avatars/" + userId + ".jpg";
                    String serverUrl = AppUtil.getServerUrl(this)
                            + "/zftal-mobile/servlet/FileServlet";
                    PortalAvatarUploadTask t = new PortalAvatarUploadTask();
                    t.execute(new String[]{path, serverUrl, userId});
                    break;

            }
        } else if (requestCode == 2) {

            // With no result Intent, request code 2 crops DCIM/P<title>.jpg only when that file
            // exists; otherwise it does nothing.
            File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/P" + title + ".jpg");
            if (file.exists()) {
                Uri uri = Uri.fromFile(file);
                cropAvatar(uri);
            }

        }


    }
    /**
     * 加载用户头像
     */
    final void loadUserInfo() {
        // Refreshes userId from the account before the AvatarTask is built with an AvatarCallback
        // and the saved token.
        UserInfo uinfo = UserInfo.getInstance(this);
        userId = uinfo.getAccount();
        String url = AppUtil.getServerUrl(this)
                + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
        AvatarTask task = new AvatarTask(this, userId,
                new AvatarCallback(this), url, SharedPrefs.getToken(getApplicationContext()));
    }


    @Override
    protected void onResume() {
        // The sign-out check runs before super.onResume, and then the portal reloads on every
        // resume.
        if (!UserInfo.getInstance(New_MyportalPage.this).isLoggedIn()) {
            LogicActivity logicActivity = (LogicActivity) AppConfig.getInstance().dialogHelper.getActivity("logic");
            logicActivity.refreshUnreadCount();
            AppUtil.clearCache(AppUtil.getCacheKeyPrefix(New_MyportalPage.this)
                    + UserInfo.getInstance(New_MyportalPage.this).getAccount());

            logicActivity.showHomePage();
        }
        super.onResume();
        loadPortalInfo();
    }

    @Override
    public void onArchivesDpLoaded(ArrayList<ArchivesDp> infos) {
        if (infos.size() == 0) {
            Toast.makeText(this, "暂无权限", Toast.LENGTH_SHORT).show();
        } else {

            Intent intent = new Intent(this, PersonnelListPage.class);
            startActivity(intent);
        }

    }

    @Override
    public void onFailure4(String description) {
        // Unlike the older page, a failure here shows the no-permission toast.
        Toast.makeText(this, "暂无权限", Toast.LENGTH_SHORT).show();

    }


    @Override
    protected void updateUi() {
        // 填充应用图标
        if (appItems != null) {
            // Each non-null category replaces the adapter's items and the tag, so the last one
            // wins: for [A, null, C], the grid shows C and the tag is 2.
            for (int i = 0; i < appItems.size(); i++) {
                AppCategory appCenterItem = appItems.get(i);

                if (appCenterItem != null) {
                    ArrayList<AppItem> appItemList = appCenterItem.getItems();
                    for (AppItem appItem : appItemList) {
                        System.out.println(appItem);
                    }
                    portalAdapter.setItems(appItemList);
                    menuRecycler.setTag(Integer.valueOf(i));
                }


            }

        }
    }


    /**
     * These inherited callbacks are left empty on this page.
     */
    @Override
    public void showToast(String content) {

    }

    @Override
    public void showWarning(String description) {

    }

    @Override
    public void onEmptyData(String description) {

    }

    @Override
    public void showTypePopup(List<AppInfo> appInfo) {

    }

    @Override
    public void onPortalFailed(String description) {

    }


    @Override
    public void onItemClick(View view, int viewType, int position) {
        // The category index comes from the tag that updateUi set, and the adapter position is
        // passed on as the item.
        int typeId = ((Integer) menuRecycler.getTag()).intValue();
        onAppItemClick(typeId, position);
    }

}
