/*
 * Lets the user start a new questionnaire. Pressing the add button reads the title and intro
 * fields and inserts a row through QnDbUtil, stamped with the current time as its save time. The
 * new id is then handed to the host activity's SkipFragment in a Bundle under "qnid". The host
 * must implement both RightTopTVInterface and FmgSkipListener, because onAttach casts to them and
 * onCreateView uses those references.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.custom.DateUtils;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

import java.util.Calendar;

/**
 *新增问卷的Fragment
 *
 */
public class QnAdd_NewQnFragment extends Fragment {

	EditText et_title,et_content;
	FmgSkipListener skipListener;
	
	public static QnAdd_NewQnFragment newInstance(){
		return new QnAdd_NewQnFragment();
	}

	private RightTopTVInterface rightTopTV;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each cast throws ClassCastException if the host activity does not implement that
		// interface.
		rightTopTV=(RightTopTVInterface) activity;
		skipListener=(FmgSkipListener)activity;
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rightTopTV.setRightTopTV(1);
		View v=inflater.inflate(R.layout.fmg_qnadd_newqn, container, false);
		
		et_title=(EditText)v.findViewById(R.id.newqn_title);
		et_content=(EditText)v.findViewById(R.id.newqn_content);
		((Button)v.findViewById(R.id.btn_newadd)).setOnClickListener(new SingleClickListener() {
			@Override
			public void onOnceClick(View v) {
				// Only an exactly empty title is rejected; a title made only of spaces passes and
				// is stored as typed.
				if("".equals(et_title.getText().toString())){
					Toast.makeText(getActivity(), R.string._str_qsrtoast, Toast.LENGTH_SHORT).show();
				}else{
					ContentValues contentValues=new ContentValues();
					contentValues.put("qn_name", et_title.getText().toString());
					contentValues.put("qn_intro",  et_content.getText().toString());
					contentValues.put("savetime",  DateUtils.getMTimeStr(Calendar.getInstance()));
					// The remark column is written as an empty string when the questionnaire is
					// first created.
					contentValues.put("qn_remark", "");
					
					// The returned id is passed on under "qnid", the same key that
					// QnPreviewFragment and QnSubmitFragment read from their arguments.
					int qnId=QnDbUtil.insertQN(getActivity(), contentValues);
					Bundle b=new Bundle();
					b.putInt("qnid", qnId);
					skipListener.SkipFragment(b, 2);
				}
			}
		});
		return v;
	}

}
