/*
 * Shows the step where the user types a verification code for a phone binding, inside an
 * N_Relation_Activity host. On view creation it hides the host's top-bar next button, shows the
 * host's phone number, sets the top-bar title and sizes the code box. The host's unbinding flag
 * decides which of the two constructor-supplied listeners gets the trimmed code when the submit
 * button is pressed.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.ResourceIds;

//手机绑定,填写验证码
public class N_Phone_YZM_Fragment extends Fragment{
	OnPostBtnClickListener btnListener;
	OnRegetYZMClickListener tvListener;
	private Button btn_post_yzm;
	private TextView tv_no_yzm,phoneText;
	EditText et ;
	/**
	 * Screen width from the constructor; the no-argument constructor leaves it 0 and both
	 * listeners null.
	 */
	private int width;
	String yzm;
	
	public N_Phone_YZM_Fragment(){
	}
	
	public N_Phone_YZM_Fragment(int width,OnPostBtnClickListener btnListener,
			OnRegetYZMClickListener tvListener){
		this.btnListener = btnListener;
		this.tvListener = tvListener;
		this.width = width;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceIds.Layout.n_fmg_phone_yzm,
				container, false);
		
		//topbar状态修改
		View tv_next = getActivity().findViewById(ResourceIds.
						Id.n_topbar_next);
		tv_next.setVisibility(View.GONE);
				
		phoneText = (TextView)view.findViewById(ResourceIds.Id.phone);
		// The host activity must be an N_Relation_Activity, or this cast throws
		// ClassCastException.
		phoneText.setText(((N_Relation_Activity)getActivity()).getPhone());
		
		btn_post_yzm = (Button)view.findViewById(ResourceIds.Id.btn_post_yzm);
		
		tv_no_yzm = (TextView)view.findViewById(ResourceIds.Id.tv_no_yzm);
		
		et = (EditText)view.findViewById(ResourceIds.Id.fmg_et_yzm);
		LayoutParams lp = et.getLayoutParams();
		// The code box takes 45% of the given width, truncated: width 1080 gives 486.
		lp.width = (int)(width*0.45);
		et.setLayoutParams(lp);
		et.requestFocus();
		et.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap puts the cursor after the last character.
				et.setSelection(et.getText().toString().length());
			}
		});
		//未绑定手机跳到填写验证码与解绑跳转到填写验证码不一样
		if(((N_Relation_Activity)getActivity()).getIsUnbundingCommit()){
			//解绑提交手机号的时候
			btn_post_yzm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					yzm = et.getText().toString().trim();
					if(tvListener!=null){
						// In unbinding mode the typed code goes to the reget listener, not the
						// post listener.
						tvListener.OnRegetYZMClick(yzm);
					}
				}
			});
		}else{
			//绑定手机号
			btn_post_yzm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						yzm = et.getText().toString().trim();
						if(btnListener!=null){
							btnListener.OnPostYZMClick(yzm);
						}
					}
			});
		}
		
		// The title view belongs to the host activity, so it must exist in the activity's layout.
		TextView tv_yzm = (TextView) getActivity().findViewById(ResourceIds.Id.n_topbar_title);
		tv_yzm.setText("填写验证码");
		return view;
	}
	
	public interface OnPostBtnClickListener{
		void OnPostYZMClick(String yzm);
	}
	
	public interface OnRegetYZMClickListener{
		void OnRegetYZMClick(String yzm);
	}

}
