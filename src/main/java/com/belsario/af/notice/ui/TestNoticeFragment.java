/*
 * Test screen that fills a paging view with four generated pages. After inflating the layout it
 * hooks up the back button. It then builds the pager through a TestPagerCallback, which writes its
 * titles and page views back into this fragment's fields.
 */
package com.belsario.af.notice.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belsario.af.NaviBarViewPager;
import com.belsario.af.notice.ViewPagerAdapter;
import com.belsario.core.R;

import java.util.List;

/**
 * 测试通知公告滑动列表
 *
 */
public class TestNoticeFragment extends Fragment {
    
    private View rootView = null;
    ImageButton backButton = null;
    Context context = null;
    NaviBarViewPager pager = null;
    ViewPagerAdapter adapter = null;
    List<String> titles = null;
    List<View> pageViews = null;
    
    private View.OnClickListener backListener = new TestNoticeClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        rootView = inflater.inflate(R.layout.af_notice_fragment_test, container, false);
        initViews(this.getActivity());
        initPager(4);
        
        return rootView;
    }
    
    public void initViews(Context context) {
        this.context = context;
        backButton = (ImageButton) rootView.findViewById(R.id.af_notice_btn_back);
        backButton.setOnClickListener(backListener);
    }
    
    public void initPager(int count) {
        this.pager = (NaviBarViewPager) rootView.findViewById(R.id.af_test_nbvp);
        // The callback reads pager, adapter and context from this fragment, so all three must be
        // set before reload.
        TestPagerCallback cb = new TestPagerCallback(this, count);
        pager.setCallback(cb);
        this.adapter = new ViewPagerAdapter();
        // The adapter is created before reload because the callback's onReload adds pages to it.
        pager.reload();
    }

}
