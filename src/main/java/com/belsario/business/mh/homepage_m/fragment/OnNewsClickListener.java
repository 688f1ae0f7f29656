/*
 * Receives a tapped news row's URL, title and first image URL, which is null for text-only rows.
 */
package com.belsario.business.mh.homepage_m.fragment;

public interface OnNewsClickListener {

    public void onNewsClick(String url, String title, String uri);

}
