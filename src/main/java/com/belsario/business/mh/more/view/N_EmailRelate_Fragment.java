/*
 * Shows one of two states of an email binding page, chosen from the host activity's
 * getEmailIsbinded: an input field with a bind button, or the bound email with an unbind button.
 * The host must be N_Relation_Activity, because the fragment casts getActivity() to it to read the
 * binding state and email and to reach the activity's top bar. Button clicks hand the trimmed
 * email text and the clicked view to the two listeners passed to the constructor. With the no-arg
 * constructor both listeners stay null, so clicks do nothing.
 */
package com.belsario.business.mh.more.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.more.view.n_setting.N_Relation_Activity;

/**
 * 邮箱绑定/解绑
 */
public class N_EmailRelate_Fragment extends Fragment {
	private Button button_goto_relate;// 关联
	private Button button_goto_unbunding;// 解绑
	private TextView txnext;// 顶栏下一步
	/**
	 * Set only by the two-argument constructor; while null, the bind button click is ignored.
	 */
	OnEmailRelateClickListener mListener;// 回调接口

	onEmailUnbundingClicklintener unListener;// 回调接口

	EditText editText_et_email;
	TextView textView_tv_email;
	private TextView textView_tip;

	/**
	 * constructor
	 * 
	 * @param l
	 * @param ll
	 */

	public N_EmailRelate_Fragment() {
	}

	/**
	 * Only stores the callbacks; they are first called when a button is clicked after onCreateView
	 * has wired the buttons.
	 */
	public N_EmailRelate_Fragment(OnEmailRelateClickListener l,
			onEmailUnbundingClicklintener ll) {

		this.mListener = l;
		this.unListener = ll;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup vg,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to vg
		// itself.
		View v = inf.inflate(ResourceIds.Layout.n_fmg_noemailrelate, vg, false);
		editText_et_email = (EditText) v
				.findViewById(ResourceIds.Id.fmg_et_email);
		editText_et_email.requestFocus();
		textView_tv_email = (TextView) v
				.findViewById(ResourceIds.Id.fmg_tv_email);

		textView_tip = (TextView) v
				.findViewById(ResourceIds.Id.textView_tip);
		button_goto_relate = (Button) v
				.findViewById(ResourceIds.Id.btn_goto_relate);
		button_goto_unbunding = (Button) v
				.findViewById(ResourceIds.Id.btn_goto_unbunding);
		// The top-bar "next" view belongs to the activity's layout, not this fragment's, so it is
		// found through the activity and hidden here. A host of any other type makes this cast
		// throw ClassCastException.
		txnext = (TextView) ((N_Relation_Activity) getActivity())
				.findViewById(ResourceIds.Id.n_topbar_next);
		txnext.setVisibility(View.INVISIBLE);
		if (((N_Relation_Activity) getActivity()).getEmailIsbinded()) {
			// 绑定后的email
			editText_et_email.setVisibility(View.INVISIBLE);
			// This text is what the unbind click later sends to unListener.
			textView_tv_email.setText(((N_Relation_Activity) getActivity())
					.getEmail());
			textView_tip.setText(ResourceIds.StringIds.email_isundbunded);
			button_goto_relate.setVisibility(View.INVISIBLE);
			button_goto_unbunding.setVisibility(View.VISIBLE);
		} else {
			// 未绑定的email
			editText_et_email.setVisibility(View.VISIBLE);
			textView_tv_email.setVisibility(View.INVISIBLE);
			textView_tip.setText(ResourceIds.StringIds.email_notundbunded);
			button_goto_relate.setVisibility(View.VISIBLE);
			button_goto_unbunding.setVisibility(View.INVISIBLE);
			editText_et_email.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					editText_et_email.setSelection(editText_et_email.getText()
							.toString().length());
				}
			});
		}

		// Both click listeners are attached in either state, but only the button made VISIBLE
		// above can be tapped.
		button_goto_relate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (mListener != null) {
					mListener.onEmailRelateClick(editText_et_email.getText()
							.toString().trim(), v);
				}
			}
		});

		button_goto_unbunding.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Sends the bound email shown in textView_tv_email, not the contents of the input
				// field.
				if (unListener != null)
					unListener.onEmailUnbundingClick(textView_tv_email
							.getText().toString().trim(), v);

			}
		});

		return v;
	}

	/**
	 * 关联回调接口
	 */
	public interface OnEmailRelateClickListener {
		void onEmailRelateClick(String email, View v);
	}

	/**
	 * 解绑回调接口
	 */
	public interface onEmailUnbundingClicklintener {
		void onEmailUnbundingClick(String email, View v);
	}


}
