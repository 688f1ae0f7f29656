/*
 * Base activity for a news detail screen. It reads the news id and header texts from the launching
 * intent, shows the header at once, and then requests the full item from the backmh news service.
 * The reply arrives in onNewsInfoLoaded, which stores it in newsDetail and calls the subclass's
 * showNews. The protected getters and getContentSpanned read from newsDetail without a null check,
 * so they must only run after a non-null item has arrived.
 */
package com.belsario.business.mh.homepage.controller;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.homepage.model.HomeTitle;
import com.belsario.business.mh.homepage.model.NewsItem;
import com.belsario.business.mh.homepage.callback.NewsInfoCallback;
import com.belsario.business.mh.homepage.connection.NewsInfoConn;
import com.belsario.core.util.AppUtil;

import java.util.List;

/**
 * 功能描述：news详情页面的内容加载
 */
public abstract class HomeNewsFun extends AppBaseActivity implements
        NewsInfoCallback {
    protected NewsItem newsDetail = null;
    protected List<HomeTitle> newsList = null;
    // 默认1
    private int page = 1;
    private String newsId = "";

    public HomeNewsFun() {
        this.addView(this);
    }

    /**
     * 功能描述：读取intent参数，显示标题信息并加载详情
     */
    public void loadFromIntent() {
        Intent intent = this.getIntent();

        // Without extras nothing is requested, and newsId keeps its initial empty string.
        if (intent != null && intent.getExtras() != null) {
            setNewsId(intent.getExtras().getString("newsId"));
            showNewsInfo(intent.getExtras().getString(
                            "newsTitle"),
                    intent.getExtras().getString("newsFrom"),
                    intent.getExtras().getString("newsTime"));
            loadNews(getNewsId());
        }
    }

    // 加载新闻Info
    protected void loadNews(String newsId) {
        // 显示进度框
        this.showLoading();
        // The connection object is not kept. This activity is passed as the NewsInfoCallback, and
        // the URL is the configured base URL plus the fixed service path.
        new NewsInfoConn(
                this,
                newsId,
                this,
                AppUtil.getBaseUrl(this)
                        + "/zftal-mobile/webservice/backmh/NewsInformationXMLService");
    }

    public void refresh() {
        loadNews(getNewsId());
    }

    protected String getNewsTitle() {
        return newsDetail.getNewsTitle();
    }

    protected String getNewsTime() {
        return newsDetail.getSubtitle();
    }

    protected String getNewsFrom() {
        // A null logo path becomes an empty string; any other value is returned as is.
        if (newsDetail.getLogoPath() != null
                && !"".equals(newsDetail.getLogoPath())) {
            return newsDetail.getLogoPath();
        }
        return "";
    }

    protected String getNewsContent() {
        return newsDetail.getContent();
    }

    protected String getNewsSource() {
        return newsDetail.getSource();
    }

    protected String getShortTitle() {
        String str = newsDetail.getSource();
        // Example: a 14-character source yields its first 10 characters plus "...", 13 characters
        // in all. A source of 10 or fewer characters is returned unchanged. The source must not be
        // null.
        if (newsDetail.getSource().length() > 10) {
            str = newsDetail.getSource().substring(0, 10) + "...";
        }
        return str;
    }

    /**
     * newsList is only initialised to null in this class, so these index helpers need a subclass
     * to fill it first. Indexes must be in range.
     */
    protected int getNewsCount() {
        return newsList.size();
    }

    protected String getNewsTitleAt(int index) {
        return newsList.get(index).getHomeTitle();
    }

    protected String getNewsIdAt(int index) {
        return newsList.get(index).getId();
    }

    /**
     * 功能描述：加载news详情页面内容
     */
    public abstract void showNews() throws Exception;

    /**
     * 功能描述：显示news的title信息
     */
    public abstract void showNewsInfo(String newsTitle, String newsFrom,
                                      String newsTime);

    /**
     * 功能描述：显示加载状态
     */
    public abstract void showLoading();

    /**
     * 功能描述：显示内容
     */
    public abstract void showContent();

    /**
     * 功能描述：显示错误页面
     */
    public abstract void showError();

    @Override
    public void onNewsInfoLoaded(NewsItem data) throws Exception {
        // A null item shows the error view. Otherwise the content view is shown, then newsDetail
        // is set before showNews runs, so showNews can use the getters.
        if (data == null) {
            this.showError();
        } else {
            this.showContent();

            this.newsDetail = data;
            showNews();
        }
    }

    @Override
    public void onNewsInfoError(String error) {
        // Dismisses the dialog, shows the error text, then switches to the error view.
        this.stopDialog();
        contextUtil.showMessage(this, error);
        this.showError();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Parses the item's HTML content, with NewsImageGetter supplying images for img tags and no
     * tag handler.
     */
    public Spanned getContentSpanned() {
        return Html.fromHtml(getNewsContent(), new NewsImageGetter(this), null);
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }
}
