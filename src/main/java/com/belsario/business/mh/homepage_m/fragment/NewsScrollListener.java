package com.belsario.business.mh.homepage_m.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑到列表末尾时加载下一页
 */
class NewsScrollListener extends RecyclerView.OnScrollListener {
    final NewsFragment fragment;

    NewsScrollListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (!fragment.loading && fragment.newsPage != null && fragment.newsPage.hasMore()
                && manager.findLastVisibleItemPosition() >= fragment.adapter.getItemCount() - 1) {
            fragment.loadPage(fragment.newsPage.getCurrentPage() + 1);
        }
    }
}
