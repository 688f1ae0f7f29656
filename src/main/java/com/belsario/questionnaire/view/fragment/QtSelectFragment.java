package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

/**
 * 选择题目类型的Fragment
 */
public class QtSelectFragment extends Fragment {
	private RightTopTVInterface rightTopTV;
	private FmgSkipListener skipListener;

	public static QtSelectFragment newInstance() {
		return new QtSelectFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV = (RightTopTVInterface) activity;
		skipListener = (FmgSkipListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rightTopTV.setRightTopTV(3);
		View v = inflater.inflate(R.layout.fmg_qtselect, container, false);
		SingleClickListener l = new SingleClickListener() {
			@Override
			public void onOnceClick(View v) {
				int id = v.getId();
				Bundle b = new Bundle();
				b.putInt(QuestionNaireFun.KEY_QT, id == R.id.qts_tv_dx ? QuestionNaireFun.QT_SINGLECHOICE
						: id == R.id.qts_tv_dxt ? QuestionNaireFun.QT_MCQ
						: id == R.id.qts_tv_tk ? QuestionNaireFun.QT_COMPLET : QuestionNaireFun.QT_MARKING);
				skipListener.SkipFragment(b, 4);
			}
		};
		v.findViewById(R.id.qts_tv_dx).setOnClickListener(l);
		v.findViewById(R.id.qts_tv_dxt).setOnClickListener(l);
		v.findViewById(R.id.qts_tv_tk).setOnClickListener(l);
		v.findViewById(R.id.qts_tv_df).setOnClickListener(l);
		return v;
	}
}
