package com.belsario.business.mh.homepage_m.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.mh.homepage.callback.NewsListCallback;
import com.belsario.business.mh.homepage.connection.NewsListConn;
import com.belsario.business.mh.homepage.model.NewsPage;
import com.belsario.business.mh.homepage_m.video_player_manager.manager.VideoPlayerManager;
import com.belsario.business.mh.homepage_m.video_player_manager.meta.MetaData;
import com.belsario.business.mh.newhomepage.model.NewsItem;
import com.belsario.business.mh.newhomepage.view.IntentHandler;
import com.belsario.core.util.AppUtil;
import com.belsario.webmodule.view.WebModuleActivity;

import java.util.ArrayList;

/**
 * 首页某个新闻栏目的列表：分页加载，滑到底部加载下一页，点击打开新闻页面
 */
public class NewsFragment extends Fragment implements NewsListCallback, OnNewsClickListener {

    private static final int PAGE_SIZE = 10;

    /**
     * 栏目编号
     */
    private String tabId;

    RecyclerView listView;

    private TextView emptyView;

    /**
     * 还有更多时显示在列表末尾的“正在加载”
     */
    private View moreView;

    NewsListAdapter adapter;

    /**
     * 最近加载的一页
     */
    NewsPage newsPage;

    boolean loading = false;

    private VideoPlayerManager<MetaData> playerManager = new VideoPlayerManager<MetaData>();

    public static NewsFragment newInstance(String tabId) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("tabId", tabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabId = getArguments().getString("tabId");
        View view = inflater.inflate(R.layout.fmgm_news, container, false);
        listView = (RecyclerView) view.findViewById(R.id.fmgm_news_list);
        emptyView = (TextView) view.findViewById(R.id.fmgm_news_empty);
        moreView = inflater.inflate(R.layout.item_newslist_more, null);
        moreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter = new NewsListAdapter(getActivity());
        adapter.setNewsClickListener(this);
        adapter.setVideoPlayerManager(playerManager);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new NewsScrollListener(this));
        newsPage = null;
        loadPage(1);
        return view;
    }

    /**
     * 加载第page页新闻
     */
    void loadPage(int page) {
        loading = true;
        new NewsListConn(tabId, page, PAGE_SIZE, this,
                AppUtil.getServerUrl(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
    }

    @Override
    public void onNewsListLoaded(NewsPage page) throws Exception {
        loading = false;
        if (getActivity() == null) {
            return;
        }
        newsPage = page;
        ArrayList<NewsItem> items = new ArrayList<NewsItem>();
        for (int i = 0; i < page.getTotal(); i++) {
            com.belsario.business.mh.homepage.model.NewsItem item = page.getItems().get(i);
            ArrayList<String> logos = new ArrayList<String>();
            if (item.getLogoPath() != null && item.getLogoPath().length() > 0) {
                logos.add(item.getLogoPath());
            }
            items.add(new NewsItem(item.getNewsTitle(), item.getSubtitle(), item.getUrl(), logos, null, null));
        }
        adapter.appendItems(items, moreView, page.hasMore());
        emptyView.setText("暂无资讯");
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNewsListError(String error) {
        loading = false;
        if (getActivity() == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            emptyView.setText(error);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点击新闻：打开新闻页面
     */
    @Override
    public void onNewsClick(String url, String title, String uri) {
        Intent intent = new Intent(getActivity(), WebModuleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("newsTitle", title);
        intent.putExtra("homepagetype", "TELETEXT_SHOW");
        intent.putExtra("shareable", true);
        intent.putExtra("shareTitle", title);
        intent.putExtra("shareImage", uri);
        if (getActivity() instanceof IntentHandler) {
            ((IntentHandler) getActivity()).handleIntent(intent);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        playerManager.stopAnyPlayback();
    }
}
