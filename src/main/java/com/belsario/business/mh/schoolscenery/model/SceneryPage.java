/*
 * One page of a scenery list as parsed from the server: page number, count, total, the list of
 * items, the catalog, and whether it came from the cache.
 */
package com.belsario.business.mh.schoolscenery.model;

import java.util.List;

public class SceneryPage {

    private int page;
    private int count;
    private int total;
    private List<SceneryItem> items;
    private String catalog;
    private boolean fromCache;

    /**
     * Appends the first page.getCount() items of the other page, so that count must not be larger
     * than its item list, and this page's items must not be null. It then copies the other page's
     * number and total and sets count to the new item total; for example, 10 items merged with a
     * page of count 8 gives a count of 18.
     */
    public SceneryPage merge(SceneryPage page){
        List<SceneryItem> list = page.getItems();
        for (int i = 0; i < page.getCount(); i++) {
            items.add(list.get(i));
        }

        this.setPage(page.getPage());
        this.setTotal(page.getTotal());
        this.setCount(items.size());

        return this;
    }

    public void setPage(int page) {
        this.page = page;
    }
    public int getPage() {
        return page;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public int getTotal() {
        return total;
    }
    public void setItems(List<SceneryItem> items) {
        this.items = items;
    }
    public List<SceneryItem> getItems() {
        return items;
    }
    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

}
