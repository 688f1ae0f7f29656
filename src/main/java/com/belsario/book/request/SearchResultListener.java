/*
 * Search outcome callback; the success method receives no result data.
 */
package com.belsario.book.request;

public interface SearchResultListener {
    public void getQueryResultSucess(  );
    public void getQueryResultErr(String errMessage);
}
