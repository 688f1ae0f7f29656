/*
 * Shows a single question text field for the given type and, in edit mode, fills it from the
 * content argument and keeps modifyqtid. The confirm button goes to MarkingOnceClickListener,
 * which reads marking_et, _type, Imode and modifyqtid from this fragment when clicked and saves
 * through QnDbUtil.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

public class QtEditForMarkingFmg extends Fragment{

	private RightTopTVInterface rightTopTV;
	FmgSkipListener skipListener;
	private TextView tv_ms;
	EditText marking_et;
	SingleClickListener onceClickListener =new MarkingOnceClickListener(QtEditForMarkingFmg.this);
	public static QtEditForMarkingFmg newInstance(Bundle bundle,int _type,boolean Imode) {
		QtEditForMarkingFmg markingForEditFmg=new QtEditForMarkingFmg();
		bundle.putInt("sqc_type", _type);
		bundle.putBoolean("mode",Imode);
		markingForEditFmg.setArguments(bundle);
		return markingForEditFmg;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts require the host activity to implement RightTopTVInterface and
		// FmgSkipListener.
		rightTopTV =(RightTopTVInterface) activity;
		skipListener =(FmgSkipListener) activity;
		
	}

	int _type =24;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without a type argument _type becomes -1 rather than the default 24.
		_type=getArguments().getInt("sqc_type",-1);
		rightTopTV.setRightTopTV(4);
		View view =inflater.inflate(R.layout.fmg_markingedit, container,false);
		marking_et=(EditText) view.findViewById(R.id.marking_et);
		tv_ms = (TextView) view.findViewById(R.id.btn_marking_mas);
		tv_ms.setOnClickListener(onceClickListener);
		// Imode and modifyqtid, declared below, are package-visible so the listener can choose
		// between updating and adding.
		Imode =getArguments().getBoolean("mode");
		if(Imode){
			marking_et.setText(getArguments().getString("content"));
			modifyqtid =getArguments().getInt("modifyqtid");
		}
		return view;
	}
	int modifyqtid;
	boolean Imode ;

}
