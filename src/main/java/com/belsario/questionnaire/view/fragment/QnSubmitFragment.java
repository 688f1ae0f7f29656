/*
 * Final step of submitting a locally saved questionnaire. The user may enter a remark of up to 100
 * characters and tick a checkbox. Submit loads the questionnaire for "qnid" from the database,
 * sets the remark and the qn_owner value, serializes it with Gson and sends it through
 * QnSubmitConn. The outcome arrives through QnSubmitInterface: success deletes the local copy, and
 * both outcomes call the host's SkipFragment with 6.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.Questionnaire;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.protocol.QnSubmitConn;
import com.belsario.questionnaire.protocol.impl.QnSubmitInterface;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;

/**
 * 问卷提交备注 Fragment
 *
 */
public class QnSubmitFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,QnSubmitInterface{

	private TextView tv;
	
	private CheckBox checkBox;
	
	EditText et;
	private TextView btn_comp_mas;
	
	
	public static QnSubmitFragment newInstance(Bundle b){
		QnSubmitFragment qnSubmitFragment = new QnSubmitFragment();
		qnSubmitFragment.setArguments(b);
		return qnSubmitFragment;
	}
	
	
	private RightTopTVInterface rightTopTV;

	private FmgSkipListener skipListener;
	
	int qnID;
	
	/**
	 * "1" while the checkbox is ticked, "0" otherwise. It starts at "0" to match the unchecked box
	 * set up in onCreateView.
	 */
	String qn_owner="0";
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		rightTopTV = (RightTopTVInterface) activity;
		skipListener = (FmgSkipListener) activity;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Bundle b = getArguments();
		qnID = b.getInt("qnid");
		
		rightTopTV.setRightTopTV(6);
		View v = inflater.inflate(R.layout.fmg_compl, container, false);
		// The empty listener consumes taps on the root view, so they are not passed to views
		// beneath it.
		v.setOnClickListener(new View.OnClickListener() {//拦截触发
			@Override
			public void onClick(View v) {
			}
		});
		
		checkBox=(CheckBox) v.findViewById(R.id.checkbox);
		// The box is reset before the listener is attached, so this call does not fire
		// onCheckedChanged.
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(this);
		
		tv=(TextView) v.findViewById(R.id.cmppl_tv);
		tv.setText("填写备注");
		
		et=(EditText) v.findViewById(R.id.et_comp_timu);
		et.setHint(R.string._hint_burabura);
		
		// Caps the remark at 100 characters as it is typed.
		et.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});
		
		btn_comp_mas = (TextView) v.findViewById(R.id.btn_comp_mas);
		btn_comp_mas.setText(R.string._str_tijiao);
		btn_comp_mas.setOnClickListener(new SingleClickListener() {
			@Override
			public void onOnceClick(View v) {
				Gson requestSigner=new Gson();
				// The questionnaire is re-read from the database on every tap. The request body
				// sent is the Gson JSON of that object.
				Questionnaire mQnBean=QnDbUtil.qnDetailQuery(getActivity(),qnID);
				mQnBean.setQn_owner(qn_owner);
				mQnBean.setQn_marking(et.getText().toString());
				String  requestXml =requestSigner. toJson(mQnBean);
				new QnSubmitConn(getActivity(), UserInfo.getInstance(getActivity()).getAccount(), requestXml, QnSubmitFragment.this,AppUtil.getServerUrl(getActivity())+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService",SharedPrefs.getToken(getActivity().getApplicationContext()));
			}
		});
		return v;
	}
	
	@Override
	public void submitSucess() {
		Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
		// The local copy is deleted only on success, so a failed submission leaves the
		// questionnaire stored.
		QnDbUtil.delateQnById(getActivity(), qnID);
		skipListener.SkipFragment(null, 6);
	}
	
	@Override
	public void submitErr(String e) {
		Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
		// Failure navigates with the same value as success, after showing its own toast.
		skipListener.SkipFragment(null, 6);
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			qn_owner="1";
		}else{
			qn_owner="0";
		}
	}

}
