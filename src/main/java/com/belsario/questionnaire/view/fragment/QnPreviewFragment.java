/*
 * Shows a read-only preview of a questionnaire stored locally. The "qnid" argument selects it:
 * onCreateView reads its title and questions through QnDbUtil and feeds them to a PreviewAdapter
 * created in onCreate. It adds a header showing the title and a footer whose submit button is
 * hidden. The host activity must implement RightTopTVInterface and FmgSkipListener, since onAttach
 * casts to both.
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

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.adapter.PreviewAdapter;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

/**
 * 问卷预览Fragment
 */
public class QnPreviewFragment extends Fragment {

	private RecyclerView recyclerView;
	private PreviewAdapter adapter;

	public static QnPreviewFragment newInstance(
			Bundle bundle) {
		QnPreviewFragment qnPreviewFragment = new QnPreviewFragment();
		qnPreviewFragment.setArguments(bundle);
		return qnPreviewFragment;
	}

	private RightTopTVInterface rightTopTV;

	private FmgSkipListener skipListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV = (RightTopTVInterface) activity;
		skipListener = (FmgSkipListener) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created once per fragment instance, while onCreateView may run each time
		// the view is rebuilt.
		adapter = new PreviewAdapter(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rightTopTV.setRightTopTV(5);
		Bundle b = getArguments();
		// getInt yields 0 when "qnid" is absent from the arguments.
		int qnId = b.getInt("qnid");

		String title = QnDbUtil.qnTitleQuery(getActivity(), qnId);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity(), LinearLayoutManager.VERTICAL, false);
		View view = inflater
				.inflate(R.layout.fmg_hfqtlist, container, false);
		recyclerView = (RecyclerView) view.findViewById(R.id.hfrecycler);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		adapter.addDatas(QnDbUtil.qtQuery(getActivity(), qnId));
		// Header and footer are attached after the question data has been added to the adapter.
		setHeaderAndFooter(recyclerView, title);
		return view;
	}

	/**
	 * When the title query returns null, the header falls back to a default title. The footer
	 * reuses the submit layout with its button INVISIBLE, so it still takes up its space.
	 */
	private void setHeaderAndFooter(RecyclerView r, String s) {
		View header = LayoutInflater.from(getActivity()).inflate(
				R.layout.header_hfqtlist, r, false);
		((TextView) header.findViewById(R.id.qt_title)).setText(s == null ? "问卷调查"
				: s);

		View footer = LayoutInflater.from(getActivity()).inflate(
				R.layout.footer_submit, r, false);
		footer.findViewById(R.id.btn_submit).setVisibility(View.INVISIBLE);
		adapter.setHFView(header, footer);
	}
}
