/*
 * Lists the questions of one questionnaire, whose id comes from the qnid argument. The adapter is
 * made once in onCreate, while each onCreateView reloads the question rows and title from
 * QnDbUtil, so a recreated view shows the current list. A header carries the title and a footer
 * the add button. Add clicks and the adapter's modifyTopic calls are forwarded to the host
 * activity through FmgSkipListener.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.adapter.QtListAdapter;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

public class QtListFragment extends Fragment implements QtListAdapter.TopicModifyListener{
	FmgSkipListener skipListener;
	private RightTopTVInterface rightTopTV;
	private QtListAdapter mAdapter;
	private RecyclerView recyclerView;
	public static QtListFragment newInstance(Bundle bundle){
		QtListFragment qtlistfmg =new QtListFragment();
		qtlistfmg.setArguments(bundle);
		return qtlistfmg;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV=(RightTopTVInterface) activity;
		skipListener =(FmgSkipListener) activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here rather than in onCreateView, so the same adapter is kept while this fragment
		// instance lives; the fragment is passed as its TopicModifyListener.
		mAdapter = new QtListAdapter(getActivity(),this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int qnid=getArguments().getInt("qnid");
		String qt_title =QnDbUtil.qnTitleQuery(getActivity(),qnid);
		rightTopTV.setRightTopTV(2);
		View view =inflater.inflate(R.layout.fmg_hfqtlist, container,false);
		
		recyclerView=(RecyclerView) view.findViewById(R.id.hfrecycler);
		
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDatas(QnDbUtil.qtQuery(getActivity(), qnid));
        setHeaderAndFooter(recyclerView,qt_title);
		return view;
	}
	
	private void setHeaderAndFooter(RecyclerView recyclerView,String title) {
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_hfqtlist, recyclerView, false);
        ((TextView)header.findViewById(R.id.qt_title)).setText(title==null?"问卷调查":title);

        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_hfqtlist, recyclerView, false);
        TextView qtadd =(TextView) footer.findViewById(R.id.qtadd);
        qtadd.setOnClickListener(new SingleClickListener(){
			@Override
			public void onOnceClick(View v) {
				// Passes null with code 3 to the host, which decides what that code selects.
				skipListener.SkipFragment(null, 3);
			}
        	
        });
        mAdapter.setHFView(header, footer);
	}
	@Override
	public void modifyTopic(int id) {
		skipListener.modifyTopic(id);
	}

}
