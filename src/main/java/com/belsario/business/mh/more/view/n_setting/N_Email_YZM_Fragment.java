/*
 * Shows the email address taken from the hosting N_Relation_Activity above a code input field, and
 * hands the trimmed input to the OnPostYzmClickListener when the button is pressed. Empty input
 * only raises a short toast. The listener can be set only through the one-argument constructor, so
 * a fragment built with the no-argument constructor ignores non-empty submissions.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;

//邮箱填写验证码Fragment
public class N_Email_YZM_Fragment extends Fragment{
	EditText editText_yzm;
	OnPostYzmClickListener mListener;
	private Button btn_post_yzm;
	private TextView emailText;
	
	public N_Email_YZM_Fragment(){
	}
	
	/**
	 * Only place mListener is assigned; it is kept as a field and read at click time.
	 */
	public N_Email_YZM_Fragment(OnPostYzmClickListener mListener){
		this.mListener = mListener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				ResourceIds.Layout.n_fmg_email_yzm, container, false);
		
		emailText = (TextView) view.findViewById(ResourceIds.Id.emailText);
		// The cast means this fragment must be hosted by N_Relation_Activity, otherwise a
		// ClassCastException is thrown here.
		emailText.setText(((N_Relation_Activity)getActivity()).getEmail());
		
		editText_yzm = (EditText)view.findViewById(ResourceIds.Id.fmg_et_yzm);
		editText_yzm.requestFocus();
		editText_yzm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field moves the cursor to the end of the current text.
				editText_yzm.setSelection(editText_yzm.getText().toString().length());
			}
		});
		
		
		btn_post_yzm = (Button)view.findViewById(ResourceIds.Id.btn_post_yzm);
		btn_post_yzm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input such as "  " become "", which the empty
				// check below rejects.
				String content = editText_yzm.getText().toString().trim();
				
				if(TextUtils.isEmpty(content)){
					// A duration of 0 equals Toast.LENGTH_SHORT.
					Toast.makeText(getActivity(), "请输入邮箱", 0).show();
				}else if(mListener!=null){
					mListener.OnPostYzmClick(content);
				}
			}
		});
		return view;
	}
	
	public interface OnPostYzmClickListener{
		void OnPostYzmClick(String yzm);
	}

}
