/*
 * Activity where the user picks and orders subscribed apps: a draggable grid of subscribed items
 * sits above a grid of all other apps. Loading is a chain of Handler messages. Message 1 calls the
 * inherited loadAllApps. The showAllApps callback posts 2, which hides the spinner and posts 3 to
 * fill the full-app grid. showSubscribed posts 4, which fills the subscribed grid, records its
 * starting order and posts 5 to load categories. The listener classes change mineList, allList and
 * the adapters directly. submit compares the current id order with the starting one and either
 * closes the page or sends the new order.
 */
package com.belsario.business.mh.homepage.view.SubFrameWork;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.homepage.controller.SubscribeFun;
import com.belsario.business.mh.homepage.view.adapter.AppItemAdapter;
import com.belsario.core.view.RotateLoading;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class NewSubscribePage extends SubscribeFun {

    private static final String TAG = "newSubscribePage";
    DragGridView dragGridView;
    private MyGridView gridAll;
    private TextView titleView;
    TextView editButton;
    private Button refreshButton;
    private Button backButton;
    LinearLayout allAppContainer;
    SubscribeAdapter mineAdapter;
    AppItemAdapter allAdapter;
    private RotateLoading loadingView;
    private TextView noDataView;

    /**
     * Removes every message type the handler uses (1 to 5), so no delayed step runs after
     * destruction, then drops the view and adapter references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler = null;
        loadingView = null;
        mineAdapter = null;
        allAdapter = null;
        dragGridView = null;
        gridAll = null;
    }

    /**
     * These lists are shared with the listener classes, which add, remove and clear them directly.
     * loadMineApps and loadAllApps2 replace them with lists taken from the loaded data.
     */
    ArrayList<AppItem> mineList = new ArrayList<>();
    ArrayList<AppItem> allList = new ArrayList<>();
    /**
     * Comma-joined ids of the subscribed grid, refreshed on load and on each submit.
     */
    private String currentResult = "";
    boolean editing = false;
    /**
     * The handler holds the page only weakly; see SubscribeHandler.
     */
    SubscribeHandler handler = new SubscribeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.new_page_subscribe);
        // noDataView is looked up before initViews, because the error callbacks and message 2 both
        // use it.
        noDataView = (TextView) findViewById(ResourceIds.Id._nodata);
        initViews();
    }

    private void initViews() {
        allAppContainer = (LinearLayout) findViewById(ResourceIds.Id.appList_all_contain);
        dragGridView = (DragGridView) findViewById(ResourceIds.Id.mDragGridView_mine);
        gridAll = (MyGridView) findViewById(ResourceIds.Id.mGridView_all);
        refreshButton = (Button) findViewById(ResourceIds.Id.btn_commmon_top_bar_login);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setText("刷新");
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        loadingView = (RotateLoading) findViewById(ResourceIds.Id.roloading);
        // The adapter starts with an empty list; loadMineApps swaps in the loaded items later.
        mineAdapter = new SubscribeAdapter(this, new ArrayList<AppItem>());
        dragGridView.setAdapter(mineAdapter);
        backButton = (Button) findViewById(ResourceIds.Id.btn_commmon_top_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView = (TextView) findViewById(ResourceIds.Id.tv_commmon_top_bar_title);
        titleView.setText("订阅中心");
        editButton = (TextView) findViewById(ResourceIds.Id.new_sub_edit);
        // The edit button stays hidden until message 2 shows it, after the full app list has
        // arrived.
        editButton.setVisibility(View.GONE);
        editButton.setOnClickListener(new EditClickListener(this));
        // Starts the loading chain described above.
        handler.sendEmptyMessage(1);
    }

    /**
     * Id string recorded when the subscribed items first load; submit compares against it. It
     * stays empty until then, so a back press before loading finds "" equal to "" and simply
     * closes the page.
     */
    private String initialOrder = "";

    /**
     * Example: the start order is "3,5,8" and the user drags 8 to the front, giving "8,3,5". The
     * strings differ and the list is non-empty, so "8,3,5" is sent. An empty subscribed list is
     * refused with a toast, and the page stays open.
     */
    final void submit() {
        currentResult = mineAdapter.getIdsString();
        if (currentResult.equals(initialOrder)) {
            finish();
        } else {
            if (mineList.size() == 0) {
                Toast.makeText(this, ResourceIds.StringIds.msg_ownedappcannotbenull, Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i(TAG, "提交结果 ：" + currentResult);
            // loadSubscribed is inherited. onRaw and onError below each show a toast and close the
            // page.
            this.loadSubscribed(currentResult);
        }
    }

    @Override
    protected void showSubscribed() {
        // This reads index 0, so subscribedApps must be non-empty when this callback runs.
        Log.e("Subscribe", "mAppItemList: " + subscribedApps.get(0).getItems().size());
        // After 500 ms, message 4 runs loadMineApps.
        handler.sendEmptyMessageDelayed(4, 500);
    }

    private void loadMineApps() {
        if (subscribedApps != null) {
            // Each pass replaces mineList, so only the last group's items remain. After setItems,
            // the adapter and mineList are the same list object.
            for (int i = 0; i < subscribedApps.size(); i++) {
                mineList = subscribedApps.get(i).getItems();
            }
            mineAdapter.setItems(mineList);
            // initialOrder and currentResult start equal, so submit with no edits just closes the
            // page.
            initialOrder = mineAdapter.getIdsString();
            Log.i("SubscribePage", "初始序列：" + initialOrder);
            currentResult = mineAdapter.getIdsString();
        }
        // The spinner restarts, and after 500 ms message 5 calls the inherited loadCategories.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        handler.sendEmptyMessageDelayed(5, 500);
    }

    @Override
    protected void showAllApps() {
        // After 1 s, message 2 hides the spinner and schedules the full-grid fill.
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    private void loadAllApps2() {
        if (allApps != null) {
            for (int i = 0; i < allApps.size(); i++) {
                // As in loadMineApps, only the last group's items are kept.
                allList = allApps.get(i).getItems();
            }
            // A new adapter is built on each load. RefreshClickListener and moveToAll call
            // allAdapter.setItems, so this method must have run first.
            allAdapter = new AppItemAdapter(this, allList);
            gridAll.setAdapter(allAdapter);
            gridAll.setOnItemClickListener(new ItemClickListener(this));
        }
    }

    @Override
    public void onRaw(String resp) {
        Log.i(TAG, resp);
        Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onError(String msg) {
        Log.e(TAG, msg);
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void showSubscribeError() {
        Log.e("Subscribe", "mAppItemList: error");
        // The no-data view stays visible until message 2 hides it again.
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showAllAppsError() {
        Log.e("Subscribe", "mAllAppItemList: error");
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:// 拦截返回键
                submit();
                result = false;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @SuppressLint("HandlerLeak")
    class SubscribeHandler extends Handler {
        WeakReference<NewSubscribePage> pageRef;

        public SubscribeHandler(NewSubscribePage activity) {
            pageRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NewSubscribePage page = pageRef.get();
            if (page == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    page.loadAllApps();
                    break;
                case 2:
                    // noDataView is read from the enclosing page instance rather than through
                    // page.
                    noDataView.setVisibility(View.GONE);
                    // The spinner is stopped only if it is running, then hidden in either case.
                    if (page.loadingView.isStart()) {
                        page.loadingView.stop();
                    }
                    page.loadingView.setVisibility(View.GONE);
                    page.editButton.setVisibility(View.VISIBLE);
                    // After 800 ms, message 3 fills the full-app grid.
                    sendEmptyMessageDelayed(3, 800);
                    break;
                case 3:
                    page.loadAllApps2();
                    break;
                case 4:
                    page.loadMineApps();
                    break;
                case 5:
                    page.loadCategories();
                    break;
            }
        }
    }

    /**
     * @description：内部类
     * 建立DragGridView中要安装的数据适配器
     */
    public class SubscribeAdapter extends BaseAdapter implements DragAdapterCallback {
        /**
         * After setItems(mineList), this is the page's own list, so swaps and removals here change
         * mineList too.
         */
        private ArrayList<AppItem> items;
        /**
         * -1 means no cell is hidden.
         */
        private int hiddenPosition = -1;
        Context context;
        private boolean editable = false;

        public SubscribeAdapter(Context context, ArrayList<AppItem> appItems) {
            super();
            items = appItems;
            this.context = context;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
            notifyDataSetChanged();
        }

        public void setItems(ArrayList<AppItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        // 身份资源id 1,2,3,4,5,6;
        public String getIdsString() {
            // Joins ids with commas in list order; for example, ids 4, 9, 2 give "4,9,2", and an
            // empty list gives "". submit compares these strings to detect a change.
            String ids = "";
            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    ids += items.get(i).getId();
                } else {
                    ids += "," + items.get(i).getId();
                }
            }
            return ids;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public AppItem getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            AppItem item = items.get(position);
            return item.getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //加载布局
            View view = LayoutInflater.from(context).inflate(ResourceIds.Layout.grid_item, null);

            // A new view is inflated on every call and convertView is ignored, so a cell made
            // INVISIBLE for dragging is never reused for another position.
            TextView txtVw = (TextView) view.findViewById(ResourceIds.Id.item_image);
            Button deleteButton = (Button) view.findViewById(ResourceIds.Id.item_delete);
            //根据position获取数据源的内容
            AppItem item = getItemAt(position);
            // 设置文本字段
            // 设置Application名称
            txtVw.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//清空icon
            txtVw.setPadding(20, 10, 20, 10);//设置padding
            txtVw.setBackgroundResource(ResourceIds.Drawable2.text_view_round_border);
            txtVw.setText(item.getName());
            //如果此view是用来被拖动的，就隐藏它
            if (position == hiddenPosition) {
                // Only the hidden position is changed; every other freshly inflated cell is
                // visible by default.
                view.setVisibility(View.INVISIBLE);
            }
            deleteButton.setVisibility(editable ? View.VISIBLE : View.GONE);
            // The position is captured at bind time, so a cell's delete acts on the index it was
            // drawn with.
            deleteButton.setOnClickListener(new DeleteClickListener(this, position));
            return view;
        }

        // 交换item
        @Override
        public void swapItems(int from, int to) {
            // Moves the item at from to to, shifting the items in between by one. Example:
            // [A,B,C,D] with from 0 and to 2 gives [B,A,C,D], then [B,C,A,D], and set(2, A) keeps
            // A there. The swaps already put temp at to. There is no notify here, so the grid
            // redraws only when something else notifies, such as setHiddenPosition.
            AppItem temp = items.get(from);
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(items, i, i + 1);
                }
            } else if (from > to) {
                for (int i = from; i > to; i--) {
                    Collections.swap(items, i, i - 1);
                }
            }
            items.set(to, temp);
        }

        /**
         * 设置哪个item隐藏
         */
        @Override
        public void setHiddenPosition(int position) {
            // Notifying redraws the grid, so the new hidden cell and any earlier swaps appear.
            hiddenPosition = position;
            notifyDataSetChanged();
        }

        /**
         * Clears the floating drag view first, then moves the item at position to the end of
         * allList. mineAdapter is this adapter, so setItems(items) only renotifies it. allAdapter
         * must already exist (see loadAllApps2).
         */
        public void moveToAll(int position) {
            dragGridView.removeDragView();
            allList.add(items.get(position));
            items.remove(position);
            mineAdapter.setItems(items);
            allAdapter.setItems(allList);
        }
    }
}
