/*
 * Shows a single text field for a question of the given type, prefilled from the arguments when an
 * existing question is edited. newInstance stores the type and mode in the bundle, and onAttach
 * takes the host activity's callbacks. onCreateView reads type and mode back and wires the confirm
 * button to ComplOnceClickListener, which reads this fragment's fields when saving.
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

public class QtEditForComplFragment extends Fragment {
	private RightTopTVInterface rightTopTV;
	FmgSkipListener skipListener;
	private TextView tv_ms; 
	EditText editText;
	
	/**
	 * Created together with the fragment, but the listener reads editText, _type, Imode and
	 * modifyqtid only when clicked, after onCreateView has set them.
	 */
	SingleClickListener onceClickListener =new ComplOnceClickListener(QtEditForComplFragment.this);
	
	public static QtEditForComplFragment newInstance(Bundle bundle,int _type,boolean Imode){
		QtEditForComplFragment qtForComplFmg =new QtEditForComplFragment();
		bundle.putInt("sqc_type", _type);
		bundle.putBoolean("mode",Imode);
		qtForComplFmg.setArguments(bundle);
		return qtForComplFmg;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both interfaces, otherwise these casts throw
		// ClassCastException.
		rightTopTV =(RightTopTVInterface) activity;
		skipListener =(FmgSkipListener) activity;
		
	}
	int modifyqtid;
	int _type=12;
	Boolean Imode=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A missing type argument yields -1, replacing the default of 12.
		_type=getArguments().getInt("sqc_type",-1);
		rightTopTV.setRightTopTV(4);
		View view =inflater.inflate(R.layout.fmg_compl, container,false);
		//全局变量赋值
		view.findViewById(R.id.checkbox_container).setVisibility(View.GONE); 
		editText=(EditText) view.findViewById(R.id.et_comp_timu);
		tv_ms = (TextView) view.findViewById(R.id.btn_comp_mas);
		tv_ms.setOnClickListener(onceClickListener);
		
		Imode =getArguments().getBoolean("mode");
		if(Imode){
			editText.setText(getArguments().getString("content"));
			modifyqtid =getArguments().getInt("modifyqtid");
		}
		return view;
	}

}
