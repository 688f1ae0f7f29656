/*
 * Shows a paged list of notifications fetched from a web service, with pull-to-refresh, load-more
 * on scroll, and a multi-select mode for deleting items. UI events from the adapter, buttons and
 * helper listeners are mostly turned into numbered messages on NotificationHandler, which changes
 * this activity's package-private fields and views. Fetch and delete results come back through the
 * ListCallback methods: a successful fetch appends rows, and a failure shows the no-data text.
 * Select mode exists while the bottom bar is visible; that visibility is the flag every selection
 * method checks.
 */
package com.belsario.notification.business.notification.list.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.AlertDialog;
import com.belsario.notification.business.notification.list.R;
import com.belsario.notification.business.notification.list.adapter.NotificationAdapter;
import com.belsario.notification.business.notification.list.adapter.NotificationAdapter.CheckListener;
import com.belsario.notification.business.notification.list.adapter.NotificationAdapter.ItemClickListener;
import com.belsario.notification.business.notification.list.adapter.NotificationAdapter.ItemLongClickListener;
import com.belsario.notification.business.notification.list.model.Notification2;
import com.belsario.notification.business.notification.list.callback.ListCallback;
import com.belsario.notification.business.notification.list.callback.task.FetchMessageListTask;

import java.util.ArrayList;

/**
 * Fields without a private modifier are package-private so that the handler and the listener
 * classes can read and change them directly.
 */
public class NotificationListActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CheckListener, ItemClickListener,
        ItemLongClickListener, ListCallback {
    ImageButton backButton;
    TextView titleText;
    NotificationAdapter adapter;// 列表适配器
    SwipeRefreshLayout refresher;// 刷新组件
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;// 布局管理器
    private TextView noDataText;// 加载失败时显示的TextView
    private LinearLayout bottomDialog;// 底部弹出提示框,全选,删除等Button
    TextView selectedCountText;// 选中消息条数的TextView
    TextView selectAllText;// 全选按钮上的文字
    Button deleteButton;// 删除的Button

    ImageView searchIcon;
    EditText searchEdit;

    String keyword;// 搜索关键字
    String selectAllLabel;// 全选按钮上的文字

    /**
     * Updated by the scroll listener on every scroll and compared with the item count to detect
     * reaching the bottom.
     */
    int lastVisiblePosition;// 最后可见列表条目的位置

    private ArrayList<Notification2> items = null;// 加载的消息列表数据
    /**
     * Page numbers are 1-based. The scroll listener increments the page, and refresh, delete and
     * onDestroy reset it to 1.
     */
    int page = 1;// 加载的消息页号
    private LinearLayout loadingView = null;// 进度条加载时候的View
    private boolean loadPending = false;

    int selectedCount = 0;// 选中消息的条数
    /**
     * Holds 1 when every row is selected, -1 after a clear-all, and 0 for a partial or fresh
     * selection.
     */
    int selectMode = 0;// 选择模式（0未选中）,实现全选与全不选功能,1表示全选，-1表示取消全选

    boolean searchMode = false;// 搜索模式

    @SuppressLint("HandlerLeak")
    Handler handler = new NotificationHandler(this);

    private TextWatcher searchWatcher = new SearchTextWatcher(this);

    // handler中的方法分别表示 0 下拉刷新 1上滑加载更多 2 全选功能 5 删除功能

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, which keeps the bottom bar
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 输入法弹出时调整布局
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // 没有数据显示
        noDataText = (TextView) findViewById(R.id.no_data_tv);
        // 加载中提示
        loadingView = (LinearLayout) findViewById(R.id.loading);

        // 标题部分
        backButton = (ImageButton) findViewById(R.id.notification_list_back);
        titleText = (TextView) findViewById(R.id.notification_list_title);
        backButton.setOnClickListener(this);
        titleText.setText(R.string.notification_title);

        // 列表部分
        recyclerView = (RecyclerView) findViewById(R.id.notification_list_recycler);
        recyclerView.setHasFixedSize(true);
        // 使用Listview样式的布局管理器
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new NotificationAdapter(this);
        adapter.setLongClickListener(this);// 长按条目选择监听
        adapter.setClickListener(this);// 点击条目选择监听
        adapter.setCheckListener(this);// 勾选监听

        // 开始加载数据
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        handler.sendEmptyMessageDelayed(1, 1000);
        recyclerView.setAdapter(adapter);

        // 底部滚动监听
        setupScrollListener();

        // 顶部刷新监听
        refresher = (SwipeRefreshLayout) findViewById(R.id.notification_refresher);
        // 设置下拉初始位置
        refresher.setProgressViewOffset(false, 20, 150);
        // 设置刷新颜色
        refresher.setColorSchemeResources(R.color.swipe_color_purple, R.color.swipe_color_blue, R.color.swipe_color_orange, R.color.swipe_color_red);
        refresher.setOnRefreshListener(this);// 刷新处理事件

        // 底部滑出窗口
        bottomDialog = (LinearLayout) findViewById(R.id.notification_bottom_dialog);

        // 底部的全选按钮
        selectAllText = (TextView) findViewById(R.id.notification_select_all);
        selectAllText.setOnClickListener(this);

        // 底部选择条数
        selectedCountText = (TextView) findViewById(R.id.selected_num_tv);

        // 底部的删除按钮
        deleteButton = (Button) findViewById(R.id.notification_delete_btn);
        deleteButton.setOnClickListener(this);

    }

    /**
     * 监听底部滚动
     */
    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new NotificationScrollListener(this));
    }

    /**
     * 加载消息列表
     */
    final void loadNotifications() {
        // Requests the current page with a page size of 10 and the stored token, and passes this
        // activity as the callback for the result.
        new FetchMessageListTask(NotificationListActivity.this, AppUtil.getServerUrl(this)
                + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService?wsdl", page + "", "10", SharedPrefs.getToken(getApplicationContext()),
                this);
    }

    /**
     * 加载成功
     */
    @Override
    public void onLoadSuccess(ArrayList<Notification2> items) {
        this.items = items;
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (noDataText.getVisibility() == View.VISIBLE) {
            noDataText.setVisibility(View.GONE);
        }
        // Rows are appended rather than replaced, which is why refresh and delete clear the
        // adapter first. A null or empty page only shows the "no more data" toast.
        if (this.items != null && this.items.size() > 0) {
            adapter.addNotifications(this.items);
        } else {
            Toast.makeText(this, R.string.no_data_more, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void onLoadFailed(String errorMsg) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        // On failure the loading view is hidden and the no-data text is shown; the rows already in
        // the adapter are kept.
        if (noDataText.getVisibility() == View.GONE) {
            noDataText.setVisibility(View.VISIBLE);
        }
        Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteSuccess() {
        Toast.makeText(NotificationListActivity.this, R.string.delete_sucess, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteFailed(String errorMsg) {
        Toast.makeText(NotificationListActivity.this, R.string.delete_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * 响应点击事件
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.notification_list_back) {
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);// 添加左右滑动动画
        } else if (id == R.id.notification_select_all) {
            handler.sendEmptyMessage(2);// 发送全选消息
        } else if (id == R.id.notification_delete_btn) {
            // Delete asks for confirmation first: the confirm listener posts message 5, and the
            // cancel listener hands the click to stopDialog.
            new AlertDialog(this).builder().setTitle(getResources().getString(R.string.dialog_delete_title))
                    .setMsg(getResources().getString(R.string.dialog_delete_message)).setPositiveButton("确认", new DeleteClickListener(this))
                    .setNegativeButton("取消", new CancelClickListener(this)).show();
        } else if (id == R.id.search_notification_iv) {
            // 搜索功能未启用
        }

    }

    /**
     * 监听下拉刷新
     */
    @Override
    public void onRefresh() {
        // The page is reset right away, and message 0 then clears the list, leaves select mode and
        // reloads after one second.
        page = 1;// 还原页号
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 退出界面时候，将加载的页号重新还原
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the page counter when the activity is destroyed.
        page = 1;
    }

    /**
     * 方法监听的长按方法
     */
    @Override
    public boolean onItemLongClick(ArrayList<Notification2> objects, int position) {
        // A long press only enters select mode; while the bottom bar is already visible it does
        // nothing but still consumes the event.
        if (bottomDialog.getVisibility() == View.GONE) {
            bottomDialog.setVisibility(View.VISIBLE);
            // 设置选中状态为取消全选
            selectMode = 0;
            adapter.setCheckState(selectMode);
            Notification2 not = objects.get(position);
            // Flips the pressed row's checked state and counts it as one selection, then message 3
            // redraws the count and enables the delete button.
            not.checkedState = not.checkedState != 1 ? 1 : 0;
            selectedCount++;
            adapter.setCheckable(true);
            handler.sendEmptyMessage(3);// 改变，条目状态方法监听
        }
        return true;
    }

    /**
     * 点击条目选择方法监听
     */
    @Override
    public boolean onItemClick(ArrayList<Notification2> objects, int position) {
        toggleItemSelection(objects, position);
        return true;
    }

    /**
     * 勾选条目方法监听
     */
    @Override
    public boolean onCheck(ArrayList<Notification2> objects, int position) {
        toggleItemSelection(objects, position);
        return true;
    }

    /**
     * 点击、勾选条目公共事件
     */
    private void toggleItemSelection(ArrayList<Notification2> objects, int position) {
        // Taps change the selection only in select mode; otherwise a toast tells the user how to
        // start selecting.
        if (bottomDialog.getVisibility() == View.VISIBLE) {
            // 设置选中状态为取消全选
            selectMode = 0;
            adapter.setCheckState(selectMode);
            Notification2 not = objects.get(position);
            // Each tap toggles one row and adjusts the count by one. For example, unchecking one
            // row of 4 selected gives 3.
            if (not.checkedState == 1) {
                not.checkedState = 0;
                selectedCount--;
            } else {
                not.checkedState = 1;
                selectedCount++;
            }
            handler.sendEmptyMessage(3);// 改变，条目状态方法监听
        } else {
            Toast.makeText(NotificationListActivity.this, R.string.item_click_notice, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 退出选择模式，默认处理方法
     */
    final void exitSelectMode() {
        // Does nothing outside select mode, so callers such as refresh and delete can call it
        // without checking first.
        if (bottomDialog.getVisibility() == View.VISIBLE) {
            adapter.setCheckable(false);
            adapter.setCheckState(-1);
            selectedCount = 0;
            bottomDialog.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 重写onBackPressed方法，实现当选择模式下，按下回退，退出选择模式
     */
    @Override
    public void onBackPressed() {
        // In select mode the back key only leaves the selection and does not close the screen.
        if (bottomDialog.getVisibility() == View.VISIBLE) {
            exitSelectMode();
        } else {
            super.onBackPressed();
        }
    }

}
