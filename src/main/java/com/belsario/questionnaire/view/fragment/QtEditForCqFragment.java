/*
 * Edits a choice question: a title field, a single/multi-choice toggle, option fields in qc_ll
 * and, for multi-choice, a selection limit. onCreateView binds the views and routes all five
 * buttons to one CqOnceClickListener. In edit mode it rebuilds the option fields from the stored
 * selection string, which the listener later recreates by joining the fields again.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

public class QtEditForCqFragment extends Fragment {
	private RightTopTVInterface rightTopTV;
	FmgSkipListener skipListener;

    TextView tv_sqc;
    TextView tv_dqc;
    private TextView btn_ms;
    private TextView tv_addqs;
    EditText et_title;
    /**
     * Every child must be an EditText, since the listener casts each one when saving.
     */
    LinearLayout qc_ll;
    LinearLayout zdxz_contain;
    /**
     * Built on first use by the listener and reused afterwards.
     */
    AlertDialog dialog;
    TextView tvSelCount;
    private LinearLayout zdxz;
    SingleClickListener onceClickListener =new CqOnceClickListener(this);
	/**
	 * The type and mode keys are written into the caller's bundle itself. That bundle must also
	 * carry qnid and, for edits, modifyqtid, content, selection and maxsel.
	 */
	public static QtEditForCqFragment newInstance(Bundle bundle,int _type,boolean Imode){
		QtEditForCqFragment qtFmg =new QtEditForCqFragment();
		bundle.putInt("sqc_type", _type);
		bundle.putBoolean("mode",Imode);
		qtFmg.setArguments(bundle);
		return qtFmg;
	}


	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV =(RightTopTVInterface) activity;
		skipListener =(FmgSkipListener) activity;
		
	}

	int _type =8;
	Boolean Imode =false;
	/**
	 * 1 stands for a limit not yet chosen; for multi-choice the listener replaces it with the
	 * option count on save.
	 */
	int maxSele =1;
	int modifyqtid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Imode =getArguments().getBoolean("mode");
		_type=getArguments().getInt("sqc_type",-1);
		rightTopTV.setRightTopTV(4);
		View view =inflater.inflate(R.layout.fmg_qtcq, container,false);
		 et_title=(EditText) view.findViewById(R.id.q_title);
		 tv_sqc=(TextView) view.findViewById(R.id.q_sqc);
		 tv_dqc=(TextView) view.findViewById(R.id.q_dqc);
		 btn_ms=(TextView) view.findViewById(R.id.q_btn_makesure);
		 tv_addqs=(TextView) view.findViewById(R.id.q_addqs);
		 qc_ll=(LinearLayout) view.findViewById(R.id.q_qclinear);
		 zdxz_contain=(LinearLayout) view.findViewById(R.id.zdxz_contain);
		 zdxz=(LinearLayout) view.findViewById(R.id.zdxz);
		 tvSelCount=(TextView) view.findViewById(R.id.tvselcount);
		

		 zdxz.setOnClickListener(onceClickListener);
		tv_sqc.setOnClickListener(onceClickListener);
		tv_dqc.setOnClickListener(onceClickListener);
		btn_ms.setOnClickListener(onceClickListener);
		tv_addqs.setOnClickListener(onceClickListener); 
		// Type 16 starts in the multi-choice look, the same repaint the multi-choice button
		// performs.
		if(_type==16){
			tv_sqc.setBackgroundColor(getResources().getColor(R.color.white));
			tv_sqc.setTextColor(getResources().getColor(R.color.color_topbar));
			tv_dqc.setBackgroundColor(getResources().getColor(R.color.color_topbar));
			tv_dqc.setTextColor(getResources().getColor(R.color.white));
			zdxz_contain.setVisibility(View.VISIBLE);
		}
		if(Imode){
			//修改题目
			modifyqtid =getArguments().getInt("modifyqtid");
			et_title.setText(getArguments().getString("content"));
			String qc_str=getArguments().getString("selection");
			maxSele=getArguments().getInt("maxsel");
			// String.split drops trailing empty strings, so a stored A\r\nB\r\n comes back as two
			// fields, not three.
			String qc_array[]=qc_str.split("\\r\\n");
			// Removes any children qc_ll already holds, so the stored options are not appended
			// after them.
			qc_ll.removeAllViews();
			for(int index=0;index<qc_array.length;index++){
				EditText child =new EditText(getActivity());
				ViewGroup.LayoutParams lp =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				child.setLayoutParams(lp);
				child.setTextSize(13);
				child.setHint("修改选项");
				child.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
				child.setTextColor(getActivity().getResources().getColor(R.color.color_black));
				child.setBackgroundResource(R.drawable.qnet_squarebotton);
				child.setText(qc_array[index]);
				qc_ll.addView(child);
			}

			// 上限等于选项总数时显示为不限
			if(maxSele==qc_ll.getChildCount()){
				tvSelCount.setText("不限");
			}else{
				tvSelCount.setText(String.valueOf(maxSele));
			}
		}
		return view;
	}


}
