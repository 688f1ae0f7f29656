/*
 * Shows a grid of service icons for one app category and opens the service the user taps. On every
 * resume it asks the server for categories: the personal-service request with the stored token
 * when logged in, the general list otherwise. Both requests report back through onItemTypesLoaded
 * or onItemTypesError. A tap leads to one of four outcomes: the subscription page, an installed
 * package, a download offer in a dialog, or an in-app or web screen started through the host
 * activity. The fields downloadUri, packageName and appName carry the tapped package from the
 * click to the dialog's download button.
 */
package com.belsario.business.mh.homepage_m.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belsario.ResourceIds;
import com.belsario.business.Introduction.IntroTask;
import com.belsario.business.mh.appcenter.protocol.ItemTypeCallback;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.model.AppRegistry;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.business.mh.homepage_m.service.CommonServiceTask;
import com.belsario.business.mh.appcenter.protocol.impl.ItemTypeTask;
import com.belsario.business.mh.newhomepage.view.AppGridAdapter;
import com.belsario.business.mh.newhomepage.view.IntentHandler;
import com.belsario.business.mh.newhomepage.view.custom.HPNoScrollGridView;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.NetWorkDialog;
import com.belsario.webmodule.view.WebModuleOaActivity;

import java.util.ArrayList;

public class CommonServiceFragment extends Fragment implements AdapterView.OnItemClickListener, ItemTypeCallback,
    NetWorkDialog.NetWorkDialogOnClickListener, NetWorkDialog.NetWorkDialogOnKeyDownListener {

  private HPNoScrollGridView gridView;
  private View loadingView;
  private Context context;
  private IntentHandler host;
  /**
   * Categories from the last successful load; null until then, which onResume uses to decide
   * whether to show the loading view.
   */
  private ArrayList<AppCategory> appList;
  private ColumnCountListener columnListener;
  private NetWorkDialog netWorkDialog;
  /**
   * Set on an APP_APPLICATION click and read later by OnSettingClick when the user confirms the
   * download.
   */
  private String downloadUri;
  private String packageName;
  private String appName;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Both casts throw ClassCastException unless the hosting activity implements IntentHandler and
    // ColumnCountListener, so the fragment only works inside such an activity.
    host = (IntentHandler) activity;
    columnListener = (ColumnCountListener) activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The container's context is kept for resources, preferences and intents, so this needs a
    // non-null container.
    context = container.getContext();
    View view = inflater.inflate(ResourceIds.Layout.fmgm_commonservice, container, false);
    gridView = (HPNoScrollGridView) view.findViewById(ResourceIds.Id.fmgm_cs_nsgv);
    loadingView = view.findViewById(ResourceIds.Id.fmgm_loading);
    return view;
  }

  /**
   * 刷新adapter
   */
  public void refreshAdapter() {
    // Before the first load the grid has no adapter, so there is nothing to notify.
    if (gridView.getAdapter() != null) {
      ((AppGridAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }
  }

  /**
   * 请求应用服务
   */
  private void requestAppList() {
    // The result comes back through this fragment's ItemTypeCallback methods.
    new CommonServiceTask(this, AppUtil.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
  }

  /**
   * 请求个人服务
   */
  private void requestServices() {
    // Sends the stored token so the request is tied to the logged-in user.
    new ItemTypeTask(context, this, AppUtil.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
        SharedPrefs.getToken(context.getApplicationContext()));
  }

  /**
   * Each non-null category in turn replaces the grid's adapter, tag and click listener. After the
   * loop the grid shows the last non-null category, and its tag holds that category's index in
   * appList.
   */
  @Override
  public void onItemTypesLoaded(ArrayList<AppCategory> arrayList) {
    appList = arrayList;
    if (loadingView.getVisibility() == View.VISIBLE) {
      loadingView.setVisibility(View.GONE);
    }
    for (int i = 0; i < appList.size(); ++i) {
      AppCategory appCategory = appList.get(i);
      if (appCategory != null) {
        ArrayList<AppItem> items = appCategory.getItems();
        // 最多显示前7个图标
        ArrayList<AppItem> showList = new ArrayList<AppItem>();
        // At most seven icons are shown; for example, ten items become items 0 to 6.
        if (items.size() > 7) {
          for (int m = 0; m < 7; m++) {
            showList.add(items.get(m));
          }
        } else {
          showList = items;
        }
        // 判断登录状态
        if (UserInfo.getInstance(getActivity()).isLoggedIn()) {
          AppItem updateItem = new AppItem();
          showList.add(updateItem);
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        gridView.setAdapter(new AppGridAdapter(context, showList, width, 1));
        // onItemClick reads this category index back through parent.getTag().
        gridView.setTag(i);
        gridView.setOnItemClickListener(this);

        // 根据图标数量设置行数
        if (showList.size() <= 4) {
          columnListener.setColumnCount(1);
        } else if (showList.size() > 4) {
          columnListener.setColumnCount(2);
        }
      }

    }
  }

  @Override
  public void onItemTypesError(String message) {
    // A failed load only hides the spinner; the grid keeps whatever it already showed.
    if (loadingView.getVisibility() == View.VISIBLE) {
      loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The last position is the subscription entry only when logged in; otherwise the last position
    // is an ordinary item.
    if (UserInfo.getInstance(context).isLoggedIn() && position == ((AppGridAdapter) gridView.getAdapter()).size() - 1) {// 应用订阅
      Intent intent = new Intent(context, NewSubscribePage.class);
      if (host != null) {
        host.handleIntent(intent);
      }
    } else {
      // The click id is used as the item index inside the category that the grid tag points to.
      String itemLink = appList.get((Integer) parent.getTag()).getItemLink((int) id);
      try {
        // Reports the click to the server with the item id as text; an exception from creating the
        // task is printed and the click still goes on.
        new IntroTask(context, new StringBuilder(String.valueOf((int) id)).toString(), SharedPrefs.getToken(context.getApplicationContext()),
            AppUtil.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (itemLink.equals("APP_APPLICATION")) {
        downloadUri = appList.get((Integer) parent.getTag()).getItemImageUrl((int) id);
        packageName = appList.get((Integer) parent.getTag()).getItemIconName((int) id);
        appName = appList.get((Integer) parent.getTag()).getItemTitle((int) id);
        // Without a download address or a package name, the item is opened as an ordinary service
        // instead.
        if (downloadUri == null || packageName == null || "".equals(downloadUri) || "".equals(packageName)) {
          openService((Integer) parent.getTag(), id);
        } else {
          try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            // getLaunchIntentForPackage returns null when the package is not installed, so
            // putExtra throws and the catch offers the download instead.
            intent = packageManager.getLaunchIntentForPackage(packageName);
            intent.putExtra("msg", UserInfo.getInstance(context).getAccount());
            startActivity(intent);
          } catch (Exception e) {
            // The dialog is built once and reused; its button and key callbacks come back to this
            // fragment.
            if (netWorkDialog == null) {
              netWorkDialog = new NetWorkDialog(context, ResourceIds.StyleIds.MyDialog);
              netWorkDialog.setNetWorkDialogOnClickListener(CommonServiceFragment.this);
              netWorkDialog.setNetWorkDialogOnKeyDownListener(CommonServiceFragment.this);
              netWorkDialog.setSelectorText("下载", "取消");
            }
            netWorkDialog.showNetWorkDialog("是否下载 " + appName + " ?");
          }
        }
      } else {
        openService((Integer) parent.getTag(), id);
      }
    }
  }

  /**
   * 打开服务
   */
  private void openService(Integer parent, long id) {
    // Only APP_SERVICE and WEB_SERVICE open anything; any other link value leaves the click
    // without effect.
    String itemLink = appList.get(parent).getItemLink((int) id);
    if (itemLink.equals("APP_SERVICE")) {
      // The activity class is looked up in AppRegistry by the item id.
      Intent intent = new Intent(context, AppRegistry.getActivityClass((int) id));
      intent.putExtra("title", appList.get(parent).getItemTitle((int) id));
      intent.putExtra("StrName", appList.get(parent).getItemTitle((int) id));
      intent.putExtra("url", appList.get(parent).getItemDescription((int) id));
      if (host != null) {
        host.handleIntent(intent);
      }
    } else if (itemLink.equals("WEB_SERVICE")) {// WebView显示
      Intent intent;
      // A WEB_SERVICE item picks one of three screens: the OA screen when the visible flag is set,
      // the other-flag screen when the enabled flag is set, and the plain web module page
      // otherwise.
      if (appList.get(parent).isItemVisible((int) id)) {// OA服务
        try {
          String ywxUrl = appList.get(parent).getItemStatus((int) id);
          String signalXtbm = appList.get(parent).getItemCount((int) id);
          String signalUrl = appList.get(parent).getItemExtra((int) id);
          // The OA screen opens only when both the count and the extra value are non-empty;
          // otherwise the click does nothing.
          if (!TextUtils.isEmpty(signalXtbm) && !TextUtils.isEmpty(signalUrl)) {// 判断url是否存在
            // The class is loaded by name; if it cannot be found, the exception is printed and no
            // screen opens.
            Class<?> cls = Class.forName("com.belsario.webmodule.view.WebModuleOaActivity");
            intent = new Intent(context, cls);
            intent.putExtra("ywxUrl", ywxUrl);
            intent.putExtra("signalXtbm", signalXtbm);
            intent.putExtra("signalUrl", signalUrl);
            intent.putExtra("StrName", appList.get(parent).getItemTitle((int) id));
            if (host != null) {
              host.handleIntent(intent);
            }
          }
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
      } else if (appList.get(parent).isItemEnabled((int) id)) {// oo服务
        try {
          Class<?> cls = Class.forName("com.belsario.webmodule.view.OtherFlagActivity");
          intent = new Intent(context, cls);
          intent.putExtra("title", appList.get(parent).getItemTitle((int) id));
          intent.putExtra("procode", appList.get(parent).getItemFlag((int) id));
          intent.putExtra("url", appList.get(parent).getItemDescription((int) id));
          if (host != null) {
            host.handleIntent(intent);
          }
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
      } else {
        intent = new Intent(context, WebModuleOaActivity.class);
        intent.putExtra("title", appList.get(parent).getItemTitle((int) id));
        intent.putExtra("StrName", appList.get(parent).getItemTitle((int) id));
        intent.putExtra("url", appList.get(parent).getItemDescription((int) id));
        if (host != null) {
          host.handleIntent(intent);
        }
      }
    }
  }

  /**
   * Download confirmation: appName serves as both the file name and the APK name, and the URI is
   * the one captured from the item's image URL getter at click time.
   */
  @Override
  public void OnSettingClick() {
    if (netWorkDialog != null) {
      netWorkDialog.onClose();
    }
    Intent intent = new Intent(context, APKDownloadService.class);
    intent.putExtra("_fileName", appName);
    intent.putExtra("_uri", downloadUri);
    intent.putExtra("_apkName", appName);
    context.startService(intent);
  }

  @Override
  public void OnCancelClick() {
    if (netWorkDialog != null) {
      netWorkDialog.onClose();
    }
  }

  @Override
  public boolean NetWorkDialogOnKeyDownClick(int keyCode, KeyEvent event) {
    // Back closes the dialog and returns true to consume the key; every other key returns false.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (netWorkDialog != null) {
        netWorkDialog.onClose();
      }
      return true;
    }
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The spinner shows only before the first successful load; later reloads run without it.
    if (appList == null) {
      loadingView.setVisibility(View.VISIBLE);
    }
    // A reload runs on every resume, so a login state change switches between the personal and
    // general lists.
    if (UserInfo.getInstance(context).isLoggedIn()) {// 判断登录状态
      requestServices();
    } else {
      requestAppList();
    }
  }

  /**
   * The fragment reports 1 when it shows up to four icons and 2 when it shows more.
   */
  public interface ColumnCountListener {
    public void setColumnCount(int count);
  }

}
