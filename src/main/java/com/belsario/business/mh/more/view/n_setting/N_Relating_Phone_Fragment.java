/*
 * Collects a phone number and uses the host's top-bar "next" view as its submit control. It shows
 * that view again, since the other pages hide it. A press checks that the trimmed text is exactly
 * 11 characters, then asks for confirmation in a dialog. Confirming passes the trimmed number to
 * the listener. The title depends on the host's bind state; when bound, it also shows two message
 * views and hides the top-bar "more" view. The listener comes only from setOnTvNextClickListener
 * and is read at click time.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.core.view.AlertDialog;

//绑定手机号Fragment
public class N_Relating_Phone_Fragment extends Fragment{
	OnGetYZMClickListener mListener;
	private TextView tv_msg1,tv_msg2,tv_next;
	EditText et;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceIds.Layout.n_fmg_relating_phone, 
				container, false);
		//topbar的改变
		tv_next = (TextView)getActivity().findViewById(ResourceIds.
						Id.n_topbar_next);
		tv_next.setVisibility(View.VISIBLE);
		tv_msg1 = (TextView)view.findViewById(ResourceIds.Id.n_tvmsg1);
		tv_msg2 = (TextView)view.findViewById(ResourceIds.Id.n_tvmsg2);
		TextView tv = (TextView) getActivity().findViewById(ResourceIds.Id.n_topbar_title);
		
		if(((N_Relation_Activity)getActivity()).getBindState()){
			tv.setText(ResourceIds.StringIds.nstr_phonerelate_msg2);
			tv_msg1.setVisibility(View.VISIBLE);
			tv_msg2.setVisibility(View.VISIBLE);
			getActivity().findViewById(ResourceIds.Id.n_topbar_more).setVisibility(View.GONE);
		}else{
			tv.setText(ResourceIds.StringIds.nstr_phonerelate_msg5);
		}

		//Edittext手机号
		et = (EditText)view.findViewById(ResourceIds.Id.fmg_et_phone);

		tv_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check counts characters, not digits. "138 0000 0000" keeps its inner spaces
				// after trim, so its length is 13 and it gets the error toast.
				if(et.getText().toString().trim().length()==11){
					new AlertDialog(getActivity()).builder()
					.setTitle("获取验证码")
					.setMsg("我们将会向您的手机发送验证码,继续?")
					.setPositiveButton("确定", new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(mListener!=null){
								// The text is read and trimmed again at confirm time rather than
								// reusing the value checked above.
								mListener.OnGetYZMClick(v, et.getText().toString().trim());
							}
						}
					})
					.setNegativeButton("取消", new OnClickListener() {
						@Override
						public void onClick(View v) {}
					}).show();
				}else{
					Toast.makeText(getActivity(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return view;
	}
	
	/**
	 * Can be called before or after the view exists, because the click handlers read mListener
	 * only when tapped.
	 */
	public void setOnTvNextClickListener(OnGetYZMClickListener mListener){
		this.mListener = mListener;
	}
	
	public interface OnGetYZMClickListener{
		void OnGetYZMClick(View v,String phoneNum);
	}
}
