/*
 * Base activity for a recommendation detail screen. It reads the id and header texts from the
 * launching intent, shows the header, and requests the full recommendation from the backmh
 * recommend service. The reply is stored in recommend and rendered by the subclass in showDetail.
 * The protected getters read from it, mapping some fields to display values with fallbacks. The
 * getters require a loaded recommendation, and onDestroy clears both fields.
 */
package com.belsario.business.mh.homepage.controller;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.homepage.model.Recommend;
import com.belsario.business.mh.homepage.callback.RecommendInfoCallback;
import com.belsario.business.mh.homepage.connection.RecommendInfoConn;
import com.belsario.core.util.AppUtil;

/**
 * 功能描述：推荐内容的详情页
 */
public abstract class RecommendDetailFun extends AppBaseActivity implements
        RecommendInfoCallback {
    private Recommend recommend = null;// 推荐详情实体
    private String recommendId = "";// 跳转到详情页的recommendId
    public RecommendDetailFun() {
        this.addView(this);
    }

    /**
     * 功能描述：intent加载intent中的内容进行展示
     */
    public void loadFromIntent() {
        Intent intent = this.getIntent();
        // Without extras nothing is requested, and recommendId stays empty.
        if (intent != null && intent.getExtras() != null) {
            setRecommendId(intent.getExtras().getString(
                    "recommendId"));
            showInfo(intent.getExtras().getString(
                            "recommendTitle"),
                    intent.getExtras().getString("recommendFrom"),
                    intent.getExtras().getString("recommendTime"));
            loadDetail(getRecommendId());
        }
    }

    /**
     * 功能描述：联网加载详情页of推荐内容
     */
    protected void loadDetail(String recommendId) {
        // 显示进度
        showLoading();

        // This activity is passed as the RecommendInfoCallback, and no reference to the connection
        // is kept.
        new RecommendInfoConn(
                recommendId,
                this,
                AppUtil.getBaseUrl(this)
                        + "/zftal-mobile/webservice/backmh/HomeRecommendXMLService");
    }

    /**
     * 功能描述：刷新网络连接重新加载info
     */
    public void reload() {
        loadDetail(getRecommendId());
    }

    /**
     * 功能描述：显示推荐内容
     *
     * @throws Exception
     */
    public abstract void showDetail() throws Exception;

    /**
     * 功能描述：显示title的数据
     */
    public abstract void showInfo(String title, String from, String time);

    /**
     * 功能描述：显示错误页面
     */
    public abstract void showError();

    /**
     * 功能描述：显示加载页面
     */
    public abstract void showLoading();

    /**
     * 功能描述：取消加载框
     */
    public abstract void hideLoading();

    /**
     * 功能描述：推荐详情加载完成
     */
    @Override
    public void onRecommendInfoLoaded(Recommend data) throws Exception {
        // A null result goes to the error view without hideLoading. A real result hides loading,
        // then is stored before showDetail runs, so the getters work inside showDetail.
        if (data == null) {
            showError();
        } else {
            hideLoading();

            this.recommend = data;
            showDetail();// 显示内容部分
        }
    }

    @Override
    public void onRecommendInfoError(String error) {
        // The error text is shown to the user before switching to the error view.
        contextUtil.showMessage(this, error);
        showError();
    }

    /**
     * 功能描述：推荐标题
     */
    protected String getRecommendTitle() {
        return recommend.getRecommendTitle();
    }

    /**
     * 功能描述：来源
     */
    protected String getRecommendFrom() {
        // The source text comes from the item's title field, the same field HomePageFun sends as
        // recommendId.
        return recommend.getTitle();
    }

    /**
     * 功能描述：时间
     */
    protected String getRecommendTime() {
        // The time is read from the logo path field, and null becomes an empty string.
        String str = recommend.getLogoPath();
        if (str == null || "".equals(str)) {
            str = "";
        }
        return str;
    }

    /**
     * 功能描述：推荐内容
     */
    protected String getRecommendContent() {
        return recommend.getContent();
    }

    protected String getRecommendAuthor() {
        String author = recommend.getSubtitle();

        // A null or empty subtitle falls back to the str_tv_notice_unknown resource text. For
        // example, an author of "" is shown as that string.
        if ((author == null) || "".equals(author)) {
            author = getString(ResourceIds.StringIds.str_tv_notice_unknown);
        }
        return author;
    }

    protected String getRecommendSource() {
        String source = recommend.getDataSource();

        // Same fallback as the author, applied to the data source field.
        if ((source == null) || "".equals(source)) {
            source = getString(ResourceIds.StringIds.str_tv_notice_unknown);
        }
        return source;
    }

    /**
     * 功能描述：加载html内容
     */
    public Spanned getSpannedContent() {
        // Parses the HTML content, with RecommendImageGetter supplying images and no tag handler.
        return Html.fromHtml(getRecommendContent(), new RecommendImageGetter(this), null);
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recommend = null;
        recommendId = null;
    }

}
