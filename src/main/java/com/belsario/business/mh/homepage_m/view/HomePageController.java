/*
 * Loads banner and news-tab data for the home page from the server and handles exit on a double
 * back press. Results go to callback objects built around this controller, which reach the
 * HomePageView set through setView. release clears the view, handler and context, so nothing that
 * uses them may be called afterwards.
 */
package com.belsario.business.mh.homepage_m.view;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belsario.ResourceIds;
import com.belsario.business.mh.homepage.connection.NewsTabsConn;
import com.belsario.business.mh.newhomepage.protocol.RecommendTask;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.AppUtil;

import java.util.List;

/**
 * 首页控制器：加载轮播图和新闻头部标签，并处理双击退出
 */
public class HomePageController {

  HomePageView view;
  Handler handler = new Handler();
  private Context context;
  /**
   * True from the first back press until the posted resetTask runs.
   */
  boolean exitPending = false;
  private Runnable resetTask = new ExitResetTask(HomePageController.this);

  public void setView(HomePageView view) {
    this.view = view;
  }

  public void release() {
    view = null;
    handler = null;
    context = null;
  }

  public HomePageController(Context context) {
    this.context = context;
  }

  /**
   * 加载数据
   */
  public void loadHomeData() {
    // Banner type 5 is requested, sent to the server as the text "5".
    loadBanners(5);
    loadNewsTitles();
  }

  /**
   * 加载轮播图数据
   * 
   * @param types
   *          轮播图类型
   */
  public void loadBanners(int types) {
    new RecommendTask(String.valueOf(types), new HomeDataCallback(HomePageController.this),
        AppUtil.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
  }

  /**
   * 加载新闻头部标签
   */
  public void loadNewsTitles() {
    new NewsTabsConn(new TitleDataCallback(HomePageController.this), "",
        AppUtil.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
  }

  /**
   * 退出应用
   */
  public void exitApp() {
    // Sets the selected flag, starts the stored service intent if there is one, and resumes push
    // if it was stopped. It then notifies analytics and kills each running process whose name
    // matches the app's main process, which ends this process too.
    AppConfig.getInstance().setSelected(true);
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
    String mainProcessName = context.getApplicationInfo().processName;
    if (AppConfig.getInstance().intent != null) {
      context.startService(AppConfig.getInstance().intent);
    }
    if (JPushInterface.isPushStopped(context.getApplicationContext())) {
      JPushInterface.resumePush(context.getApplicationContext());
    }
    for (ActivityManager.RunningAppProcessInfo info : infoList) {
      if (info.processName.equals(mainProcessName)) {
        com.umeng.analytics.MobclickAgent.onKillProcess(context);
        android.os.Process.killProcess(info.pid);
      }
    }
  }

  /**
   * 弹出消息框
   * 
   * @param message
   *          要显示的消息
   */
  public void showToast(String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * 双击退出监听
   */
  public void onBackPressedOnce() {
    if (!exitPending) {
      exitPending = true;
      showToast(context.getResources().getString(ResourceIds.StringIds.msg_againBackWord));
      // A second press before resetTask runs 1500 ms later reaches exitApp; the first press only
      // shows the hint toast.
      handler.postDelayed(resetTask, 1500);
    } else {
      exitApp();
    }
  }
}
