/*
 * An abstract list screen that loads scenery pages for a catalog from the mobile web service and
 * is the listener for those requests. loadCatalog asks for a first batch of 10, and loadNextPage
 * asks for the next page of 8. The canLoadNext flag allows only one next-page request at a time,
 * and each callback resets it. A null result, an empty result or an error sets reloadPending, so a
 * single retryLoad can send the request again. Accepted pages replace currentPage, and subclasses
 * draw them through loadImage, clearViews, showEmpty and showError. The per-position getters read
 * currentPage and return "" when the page, the item or the field is missing.
 */
package com.belsario.business.mh.schoolscenery.controller;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.schoolscenery.listener.SceneryListListener;
import com.belsario.business.mh.schoolscenery.listener.request.SceneryListRequest;
import com.belsario.business.mh.schoolscenery.model.SceneryPage;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.ImageDownloader;
import com.belsario.core.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页校园风采
 */
public abstract class HomePageSchoolSceneryFun extends AppBaseActivity implements SceneryListListener {
    /**
     * 缓存
     */
    private Map<String, SceneryPage> pageCache = new HashMap<String, SceneryPage>();
    /**
     * 当前页
     */
    private SceneryPage currentPage = null;


    /**
     * releaseLoader cancels this downloader and sets it back to null.
     */
    public ImageDownloader loader = null;

    /**
     * 选中项
     */
    private int selectedPosition = 0;

    /**
     * This value must not be null when a page arrives, because onListLoaded calls equals on it.
     */
    private String catalogId = "";
    private int pageIndex = 1;
    private int scrollPosition=0;
    private boolean loading;
    /**
     * Set by errors and empty first pages. Cleared by retryLoad or by a page that is accepted.
     */
    private boolean reloadPending;
    /**
     * Cleared when a next-page request may be sent and set again by either listener callback.
     */
    private boolean canLoadNext=true;


    public HomePageSchoolSceneryFun() {
        this.addView(this);
    }

    public void resetLoading() {
        if (this.loading) {
            this.loading = false;
        }
    }

    /**
     * True only while the page on display is page 1.
     */
    public boolean isCurrentPageValid() {
        return pageCache != null && this.currentPage != null && this.currentPage.getPage() == 1;
    }

    /**
     * SceneryListRequest sends its call from its own constructor, so no reference to it is kept.
     */
    public void loadCatalog(String catalogId) throws Exception {
        setCatalogId(catalogId);
        LogUtil.log("getSceneryUrl", "page = " + getPageIndex());
        new SceneryListRequest(this, getCatalogId(), getPageIndex(), 10, this, AppUtil.getBaseUrl(HomePageSchoolSceneryFun.this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", true);
    }

    public void retryLoad(String catalogId) throws Exception {
        // Does nothing unless the last result was an error or empty, and clears the flag so
        // repeated calls send only one request.
        if (reloadPending) {
            reloadPending = false;
            loadCatalog(catalogId);
        }
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {

        // The flag is cleared before the cache check. When no page is cached, or the cached page
        // number has reached total (page 3 with total 3, say), no request is sent and paging stays
        // blocked until the next callback.
        if (canLoadNext) {
            canLoadNext = false;
            SceneryPage cachedPage = pageCache.get(getCatalogId());
            if (cachedPage != null && cachedPage.getPage() < cachedPage.getTotal()) {
                LogUtil.log("getNext", "start = " + (cachedPage.getPage() + 1));
                LogUtil.log("getNext", "count = " + 8);
                new SceneryListRequest(this, getCatalogId(), cachedPage.getPage() + 1, 8, this, AppUtil.getBaseUrl(HomePageSchoolSceneryFun.this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", false);
            }
        }
    }

    public void onItemSelected(int position) {
    }

    /**
     * The outer try catches every exception, so nothing thrown here reaches the request that
     * called it.
     */
    @Override
    public void onListLoaded(SceneryPage page) throws Exception {
        try {
            // Reset first, so that every branch, including errors and empty results, allows paging
            // again.
            canLoadNext = true;
            if (page == null) {
                reloadPending = true;
                showError();
            } else if (page.getPage() == 1 && (page.getCount() == 0 || page.getTotal() == 0)) {
                reloadPending = true;
                pageCache.remove(getCatalogId());
                showEmpty();
            } else {
                LogUtil.log("", "11111111111  data.size = " + page.getItems().size());
                canLoadNext = true;
                // Only a page whose catalog matches the current one is shown, so a late reply for
                // an earlier catalog does not replace the view.
                if (getCatalogId().equals(page.getCatalog())) {
                    clearViews();
                    currentPage = page;
                    // The map is rebuilt with only the current catalog, and the new page replaces
                    // the old one instead of being merged, so page 2's items take the place of
                    // page 1's.
                    pageCache = new HashMap<String, SceneryPage>();
                    pageCache.put(getCatalogId(), currentPage);
                    for (int i = 0; i < page.getItems().size(); i++) {
                        loadImageSync(page.getItems().get(i).getPicPath());
                    }
                }
                reloadPending = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void loadImage(String path);

    /**
     * Runs loadImage calls one at a time on this activity's lock.
     */
    public synchronized void loadImageSync(String path) {
        loadImage(path);
    }

    public abstract void showEmpty();

    public abstract void showError();

    public abstract void clearViews();

    public abstract void showContent();

    @Override
    public void onError(String message) {
        // Both flags are set so that the user can retry and paging is unblocked.
        reloadPending = true;
        canLoadNext = true;
        contextUtil.showToast(this, message);
        showError();
    }

    /**
     * 获取当前总数
     * @return 当前总数
     */
    public int getCount() {
        // Returns the count value stored in the page, which can differ from the number of items in
        // it.
        return currentPage != null ? currentPage.getCount() : 0;
    }

    /**
     * Returns the item's getTitle() from TextInfo, not getTitle10(); the parser passes the id
     * element to setTitle.
     */
    public String getTimeCreate(int position) {
        if (currentPage != null && currentPage.getItems() != null && currentPage.getItems().size() > position &&
                currentPage.getItems().get(position) != null && currentPage.getItems().get(position).getTitle() != null) {
            return currentPage.getItems().get(position).getTitle();
        }
        return "";
    }

    public String getPicPath(int position) {
        if (currentPage != null && currentPage.getItems() != null && currentPage.getItems().size() > position &&
                currentPage.getItems().get(position) != null && currentPage.getItems().get(position).getPicPath() != null) {
            return currentPage.getItems().get(position).getPicPath();
        }
        return "";
    }

    public String getBlogPath(int position) {
        if (currentPage != null && currentPage.getItems() != null && currentPage.getItems().size() > position &&
                currentPage.getItems().get(position) != null && currentPage.getItems().get(position).getBlogPath() != null) {
            return currentPage.getItems().get(position).getBlogPath();
        }
        return "";
    }

    public String getImagePath(int position) {
        if (currentPage != null && currentPage.getItems() != null && currentPage.getItems().size() > position &&
                currentPage.getItems().get(position) != null && currentPage.getItems().get(position).getPicPath() != null) {
            return currentPage.getItems().get(position).getPicPath();
        }
        return "";
    }

    /**
     * Returns getTitle10(), which the parser fills from the title element.
     */
    public String getTitle(int position) {
        if (currentPage != null && currentPage.getItems() != null && currentPage.getItems().size() > position &&
                currentPage.getItems().get(position) != null && currentPage.getItems().get(position).getTitle10() != null) {
            return currentPage.getItems().get(position).getTitle10();
        }
        return "";
    }

    public String getAuthor(int position) {
        if (currentPage != null && currentPage.getItems() != null && currentPage.getItems().size() > position &&
                currentPage.getItems().get(position) != null && currentPage.getItems().get(position).getAuthor() != null) {
            return currentPage.getItems().get(position).getAuthor();
        }
        return "";
    }

    /**
     * Applies the same scale factor to both sides, and only to bitmaps narrower than the screen.
     * For example, a 400-pixel-wide image with scale 2.0 becomes a new bitmap about 800 wide.
     * Wider bitmaps are returned unchanged, and the source bitmap is not recycled in either case.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, double scale) {
        float scakeWidth = 0;
        float scakeHeight = 0;
        LogUtil.log("myError", "setBitBitmapBig() scale = " + scale);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        LogUtil.log("myError", "bitmapWidth = " + bitmapWidth + " bitmapHeight = " + bitmapHeight);


        if (bitmapWidth < getScreenWidth()) {
            scakeWidth = (float) (1.0f * scale);
            scakeHeight = (float) (1.0f * scale);
            LogUtil.log("myError","scakeWidth = "+scakeWidth+" scakeHeight = "+scakeHeight);

            Matrix matrix = new Matrix();
            matrix.postScale(scakeWidth, scakeHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }

        return bitmap;
    }

    public void releaseLoader() {
        if (loader != null) {
            loader.cancel();
            loader = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the page map when the activity is destroyed.
        pageCache.clear();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public SceneryPage getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(SceneryPage currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }

}
