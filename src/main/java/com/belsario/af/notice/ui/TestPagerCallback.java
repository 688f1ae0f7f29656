/*
 * Generates placeholder pages for the test pager. Each reload builds fresh title and view lists of
 * the configured count, adds the views to the fragment's adapter, and sets the data with the first
 * page selected. Selection events are only logged.
 */
package com.belsario.af.notice.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.NaviBarViewPager.NaviBarViewPagerCallback;
import com.belsario.core.R;

import java.util.ArrayList;

class TestPagerCallback implements NaviBarViewPagerCallback {
    
    final TestNoticeFragment outer;
    private final int pageCount;
    
    TestPagerCallback(TestNoticeFragment outer, int count) {
        this.outer = outer;
        this.pageCount = count;
    }
    
    @Override
    public void onReload(NaviBarViewPager pager) {
        this.outer.titles = new ArrayList<String>();
        this.outer.pageViews = new ArrayList<View>();
        // With a count of 4, this yields titles ni_0 to ni_3 and pages labelled vp_child_0 to
        // vp_child_3.
        for(int i = 0; i < this.pageCount; i++) {
            this.outer.titles.add("ni_"+i);
            this.outer.pageViews.add(createPageView("vp_child_"+i));
        }
        this.outer.adapter.addPages(this.outer.pageViews); 
        this.outer.pager.setData(this.outer.titles, this.outer.adapter, 0);
    }

    @Override
    public void onItemSelected(NaviBarViewPager pager, int pos) {
        Log.e("== NoticeFragmentTest.java ==", "viewPageSelected() " + pos);
    }
    
    private View createPageView(String title) {
        // Inflated without a parent and not attached to anything here.
        View view =  LayoutInflater.from(this.outer.context).inflate(R.layout.af_notice_fragment_test_vc, null, false);
        ((TextView)view.findViewById(R.id.af_notice_test_vc_title)).setText(title);
        return view;
    }
}
