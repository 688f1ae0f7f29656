/*
 * Shows the full grade list passed in through the fragment arguments. A sticky header shows the
 * top row's text, and a notice gives the data date. onCreateView reads the list, sets up the
 * RecyclerView with PerformanceAdapter and a 1 px divider, and seeds the header and notice from
 * the first item. It then attaches ListScrollListener, which reads and updates the package-private
 * fields topItem, currentDate, recyclerView, stickyHeader and stickyText.
 */
package com.belsario.business.performance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.performance.data.Performance;
import com.belsario.business.performance.view.adapter.PerformanceAdapter;
import com.belsario.onecard.view.custom.SpaceItemDecoration;

import java.util.ArrayList;

public class PerformanceListFragment extends Fragment{

    private static final String ARG_DATA = "data";
    View topItem;
    String currentDate;
    private PerformanceAdapter adapter;
    private ArrayList<Performance> performances;
    RecyclerView recyclerView;
    private TextView noticeView;
    View stickyHeader;
    TextView stickyText;

    public static PerformanceListFragment newInstance(ArrayList<Performance> data){
        PerformanceListFragment fragmentA = new PerformanceListFragment();
        Bundle bundle = new Bundle();
        // The records travel through their Parcelable form, so the list survives fragment
        // recreation.
        bundle.putParcelableArrayList(ARG_DATA, data);
        fragmentA.setArguments(bundle);
        return fragmentA;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments exist only when the fragment was created through newInstance.
        performances = getArguments().getParcelableArrayList(ARG_DATA);
        View view = inflater.inflate(ResourceIds.Layout.fragment_performance,container,false);
        recyclerView = (RecyclerView) view.findViewById(ResourceIds.Id.perform_recycler);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        stickyHeader = view.findViewById(ResourceIds.Id.performance_sticky);
        noticeView = (TextView) view.findViewById(ResourceIds.Id.tv_notice);
        // The notice is shown even for an empty list, in which case it keeps the layout's own
        // text.
        noticeView.setVisibility(View.VISIBLE);

        stickyText = (TextView) stickyHeader.findViewById(ResourceIds.Id.performance_sticky_tv);
        // Only the first item is used: its semester, which may be null, seeds the header, its
        // isRetake picks the source sentence, and its date (or the fallback message) fills the
        // notice.
        if (performances!=null && performances.size()>0){
            stickyText.setText(performances.get(0).getSemester());
            String s = performances.get(0).isRetake()
                    ? "数据以研究生教育系统为准,此处数据仅供参考"
                    : "数据以教务系统为准,此处数据仅供参考";
            noticeView.setText("成绩数据提供日期: "+performances.get(0).getCreateTime()+"\n"+s);
        }
        adapter = new PerformanceAdapter();
        // The list is handed over as received, including the null case.
        adapter.setItems(performances);
        recyclerView.setAdapter(adapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1,1,1);
        spaceItemDecoration.setDividerColor(getResources().getColor(ResourceIds.ColorRes.color_bg_gray1));
        spaceItemDecoration.setDividerSize(1);
        recyclerView.addItemDecoration(spaceItemDecoration);
        setupScrollListener();
        return view;
    }

    /**
     * <p>Description: 设置滑动监听</p>
     */
    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new ListScrollListener(this));
    }
}
