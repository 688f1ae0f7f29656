/*
 * Filters the grade list by course name as the user types. It reuses the list layout but hides the
 * notice and shows the search EditText, and it hides the sticky header until something matches.
 * Each edit runs afterTextChanged, which rebuilds filteredResults from performances and passes it
 * to PerformanceAdapter. SearchScrollListener then keeps the header text matching the top row as
 * the list scrolls, through the package-private fields.
 */
package com.belsario.business.performance.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.performance.data.Performance;
import com.belsario.business.performance.view.adapter.PerformanceAdapter;
import com.belsario.onecard.view.custom.SpaceItemDecoration;

import java.util.ArrayList;

public class PerformanceSearchFragment extends Fragment implements TextWatcher {

    private static final String ARG_DATA = "data";
    private EditText searchInput;
    private ArrayList<Performance> performances;
    /**
     * One list object is cleared and refilled on every edit and then passed to the adapter again.
     */
    private ArrayList<Performance> filteredResults;
    private PerformanceAdapter adapter;
    RecyclerView recyclerView;
    View stickyHeader;
    TextView stickyText;
    String currentDate;
    View topItem;

    public static PerformanceSearchFragment newInstance(ArrayList<Performance> data){
        PerformanceSearchFragment searchFragment = new PerformanceSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_DATA, data);
        searchFragment.setArguments(bundle);
        return searchFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; the activity passes its loaded performances.
        performances = getArguments().getParcelableArrayList(ARG_DATA);
        filteredResults = new ArrayList<>();
        View view = inflater.inflate(ResourceIds.Layout.fragment_performance,container,false);
        recyclerView = (RecyclerView) view.findViewById(ResourceIds.Id.perform_recycler);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        stickyHeader = view.findViewById(ResourceIds.Id.performance_sticky);
        // Hidden at first because nothing is listed until a query is typed.
        stickyHeader.setVisibility(View.GONE);
        view.findViewById(ResourceIds.Id.tv_notice).setVisibility(View.GONE);
        searchInput = (EditText) view.findViewById(ResourceIds.Id.search_pfet);
        searchInput.setVisibility(View.VISIBLE);
        searchInput.addTextChangedListener(this);
        stickyText = (TextView) stickyHeader.findViewById(ResourceIds.Id.performance_sticky_tv);
        adapter = new PerformanceAdapter();
        recyclerView.setAdapter(adapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1,1,1);
        spaceItemDecoration.setDividerColor(getResources().getColor(ResourceIds.ColorRes.color_bg_gray1));
        spaceItemDecoration.setDividerSize(1);
        recyclerView.addItemDecoration(spaceItemDecoration);
        setupScrollListener();
        return view;
    }

    private void setupScrollListener() {
        recyclerView.setOnScrollListener(new SearchScrollListener(this));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        filteredResults.clear();
        // An empty query yields no results rather than the full list. Matching is a case-sensitive
        // substring test: "Math" matches "Applied Math" but not "math".
        if (s.toString().length()>0){
            for (int i = 0; i < performances.size(); i++) {
                String courseName = performances.get(i).getCourseName();
                // getCourseName returns null for empty or "null" names, so those courses never
                // match.
                if (courseName != null && courseName.contains(s.toString())) {
                    filteredResults.add(performances.get(i));
                }
            }
        }
        // When there are matches, the header starts from the first match's semester.
        if (filteredResults!=null && filteredResults.size()>0){
            stickyHeader.setVisibility(View.VISIBLE);
            stickyText.setText(filteredResults.get(0).getSemester());
        }
        // With no matches the header is hidden, so stale text is never shown.
        if (filteredResults.size() ==0){
            stickyHeader.setVisibility(View.GONE);
        }
        adapter.setItems(filteredResults);
    }


}
