/*
 * Shows a ranking of vote items in a window pinned to the bottom of the screen. onResume puts up
 * the loading view and calls the inherited requestRankList. The result arrives through
 * showRankList, which refills the list and reveals the RecyclerView, or through showError, which
 * toasts the message and closes the page. The adapter shares rankList with the page, so every
 * update goes through that one list.
 */
package com.belsario.vote.business.vote.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.belsario.vote.business.R;
import com.belsario.vote.business.vote.controller.RankListFun;
import com.belsario.vote.business.vote.model.VoteItem;
import com.belsario.vote.business.vote.view.adapter.RankAdapter;

import java.util.ArrayList;

public class RankListPage extends RankListFun {
    private RecyclerView rankRecyclerView;
    private RankAdapter rankAdapter;
    private ArrayList<VoteItem> rankList = new ArrayList<VoteItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the views it inflates pick up that style.
        setTheme(R.style.mViewTheme);
        setContentView(R.layout.layout_ranklist);
        rankRecyclerView = (RecyclerView) findViewById(R.id.rank_recyclerview);
        //创建一个LinearLayoutManager的实例
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //给RecyclerView设置LayoutManager
        rankRecyclerView.setLayoutManager(manager);
        //设置RecyclerView的adapter
        rankAdapter = new RankAdapter(this, rankList);
        rankRecyclerView.setAdapter(rankAdapter);
        //给条目设置点击事件监听器
        rankAdapter.setOnItemClickListener(new RankItemClickListener(this));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        int win_width = getScreenWidth();
        View decorView = getWindow().getDecorView();//得到PhoneWindow的DecorView
        WindowManager.LayoutParams wl = (WindowManager.LayoutParams) decorView.getLayoutParams();//得到对应布局参数
        wl.gravity = Gravity.BOTTOM;
        wl.width = win_width;
        // The window spans the full screen width and is two thirds as tall: a 1080 pixel wide
        // screen gives 1080 * 0.66 = 712.8, truncated to 712.
        wl.height = (int) (win_width * 0.66);
        getWindowManager().updateViewLayout(decorView, wl); //改变对应的属性值
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, so the ranking is fetched again every time the page comes back
        // to the front.
        findViewById(R.id.rank_loading).setVisibility(View.VISIBLE);
        rankRecyclerView.setVisibility(View.GONE);
        requestRankList();
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void showRankList(ArrayList<VoteItem> rankList) {
        // The list is refilled in place rather than replaced because RankAdapter holds this same
        // ArrayList instance.
        this.rankList.clear();
        this.rankList.addAll(rankList);
        rankAdapter.notifyDataSetChanged();
        findViewById(R.id.rank_loading).setVisibility(View.GONE);
        rankRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rankRecyclerView = null;
        rankAdapter = null;
        rankList = null;
    }
}
