/*
 * Saves the question typed into a QtEditForComplFragment when its confirm button is pressed. It
 * reads the fragment's package-visible fields at click time, writes the row through QnDbUtil, then
 * asks the host activity to switch fragments with code 2.
 */
package com.belsario.questionnaire.view.fragment;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;

class ComplOnceClickListener extends SingleClickListener{
	final QtEditForComplFragment fragment;
	ComplOnceClickListener(QtEditForComplFragment fragment){
		this.fragment =fragment;
	}
	
	@Override
	public void onOnceClick(View v) {
		if(v.getId()==R.id.btn_comp_mas){
			// Only an exactly empty string is rejected with a toast; text made only of spaces
			// passes and is saved.
			if("".equals(fragment.editText.getText().toString())){
				Toast.makeText(fragment.getActivity(), "请输入题目内容", Toast.LENGTH_SHORT).show();
			}else{
				ContentValues values =new ContentValues();
				values.put("qt_name", fragment.editText.getText().toString());
				values.put("qn_id", fragment.getArguments().getInt("qnid"));
				values.put("qt_selection", "");
				values.put("qt_type",  fragment._type);
				if(fragment.Imode){
					QnDbUtil.updateQT(fragment.getActivity(), values, fragment.modifyqtid);
				}else{
					QnDbUtil.intertQT(fragment.getActivity(), values);
				}
				fragment.skipListener.SkipFragment(null, 2);
			}		
		}
		
	}

}
