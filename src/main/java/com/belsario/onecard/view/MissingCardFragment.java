/*
 * Shows the card-loss page: on creation it sets the host title, fills in the holder's number and
 * name from UserInfo, and labels the number as a staff or student number according to the role.
 * The host activity is cast to OneCardPageCallback in onAttach, which must run before onCreateView
 * uses it; an activity that does not implement that interface fails with ClassCastException at
 * attach.
 */
package com.belsario.onecard.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.core.codes.UserInfo;
import com.belsario.onecard.R;
import com.belsario.onecard.view.custom.OneCardPageCallback;

@SuppressLint("NewApi")
public class MissingCardFragment extends Fragment implements View.OnClickListener{
	private TextView numberLabel;
	private TextView numberValue;
	private TextView nameView;
	private TextView cardNumberView;
	private Button publishButton;
	private OneCardPageCallback host;

	public static MissingCardFragment newInstance(){
		return new MissingCardFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (OneCardPageCallback) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		host.setTitle("一卡通挂失");

		View view = inflater.inflate(R.layout.n_fmg_missingcard, container, false);
		numberLabel = (TextView) view.findViewById(R.id.cardmiss_num);
		numberValue = (TextView) view.findViewById(R.id.cardmiss_num_value);
		nameView = (TextView) view.findViewById(R.id.cardmiss_name);
		cardNumberView = (TextView) view.findViewById(R.id.cardmiss_cardnumber);
		publishButton = (Button) view.findViewById(R.id.cardmiss_publish_lost);
		publishButton.setOnClickListener(this);

		// Account and real name come from the UserInfo instance for the attached activity, so this
		// needs the fragment to be attached.
		String number = UserInfo.getInstance(getActivity()).getAccount();
		String name = UserInfo.getInstance(getActivity()).getRealName();
		if(isStaffType(UserInfo.getInstance(getActivity()).getRole())){
			numberLabel.setText("工号");
		}else{
			numberLabel.setText("学号");
		}
		numberValue.setText(number);
		nameView.setText(name);
		cardNumberView.setText("123123123123123");

		return view;
	}

	@SuppressLint("DefaultLocale")
	private boolean isStaffType(String role){
		return "js".equals(role.toLowerCase());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if(R.id.cardmiss_publish_lost == id){

		}
	}
}
