/*
 * Builds the phone-binding status page inside N_Relation_Activity and forwards its two button taps
 * to the listeners passed to the constructor. A null listener makes that tap do nothing. The given
 * width sets the icon size. The page hides the host's top-bar "next" view and sets the title. When
 * the host reports a bound state, it switches to the bound look: bound icon, the phone number, the
 * bound message, the relate button hidden and the unbind button shown. Otherwise the layout's
 * defaults stay as they are.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;

//未绑定手机Fragment
public class N_NoPhoneRelate_Fragment extends Fragment{
	OnRelateClickListener mListener;
	OnUnbundingClickListener UnbundListener;
	private Button btn_gotoUnbunding;
	private Button btn_gotoRelate;
	private TextView tv_phoneNum,tv_log;
	private ImageView iv;
	/**
	 * mWidth is derived from width in onCreate; width is only set by the three-argument
	 * constructor and stays 0 otherwise.
	 */
	private int mWidth,width;
	
	public N_NoPhoneRelate_Fragment(){
	}
	
	public N_NoPhoneRelate_Fragment(int width,OnRelateClickListener mListener,OnUnbundingClickListener UnbundListener){
		
		this.width = width;
		this.mListener = mListener;
		this.UnbundListener = UnbundListener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 16% of the given width, truncated by the int cast, for example 1080 gives 172.8 and then
		// 172. This runs in onCreate, so it is ready before onCreateView applies it to the icon.
		mWidth = (int) (width*0.16);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceIds.Layout.n_fmg_nophonerelate, 
				container, false);
		
		//topbar的改变
		View tv_next = getActivity().findViewById(ResourceIds.
						Id.n_topbar_next);
		// This page has no next step. N_Relating_Phone_Fragment makes this same view visible again
		// when it is shown.
		tv_next.setVisibility(View.GONE);
		
		//解除绑定
		btn_gotoUnbunding = (Button)view.findViewById(ResourceIds.Id.btn_goto_unbunding);
		btn_gotoUnbunding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(UnbundListener!=null){
					UnbundListener.OnUnbundingClick(v);
				}
			}
		});
		
		//绑定手机
		btn_gotoRelate = (Button)view.findViewById(ResourceIds.Id.btn_goto_relate);
		btn_gotoRelate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onRelateClick(v);
				}
			}
		});
		
		tv_phoneNum = (TextView)view.findViewById(ResourceIds.Id.textView);
		tv_log = (TextView)view.findViewById(ResourceIds.Id.textView2);
		iv = (ImageView)view.findViewById(ResourceIds.Id.fmg_phone_iv);
		LayoutParams lp = iv.getLayoutParams();
		lp.width = mWidth;
		// Reapplying the params makes the new icon width take effect. With the no-argument
		// constructor the width becomes 0.
		iv.setLayoutParams(lp);
		
		TextView tv = (TextView) getActivity().findViewById(ResourceIds.Id.n_topbar_title);
		tv.setText("绑定手机号");
		if(((N_Relation_Activity)getActivity()).getBindState()){
			iv.setBackgroundResource(ResourceIds.Drawable2.n_binded);
			tv_phoneNum.setText(((N_Relation_Activity)getActivity()).getPhone());
			tv_log.setText(ResourceIds.StringIds.nstr_phonerelate_msg1);
			btn_gotoRelate.setText(ResourceIds.StringIds.nstr_phonerelate_msg2);
			// INVISIBLE keeps the button's space in the layout, unlike GONE, so the unbind button
			// appears without the layout shifting.
			btn_gotoRelate.setVisibility(View.INVISIBLE);
			btn_gotoUnbunding.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	public interface OnRelateClickListener{
		void onRelateClick(View v);
	}
	
	public interface OnUnbundingClickListener{
		void OnUnbundingClick(View v);
	}
}
