/*
 * Saves the question text from a QtEditForMarkingFmg when its confirm button is pressed. In edit
 * mode it updates the row modifyqtid, otherwise it passes the values to intertQT, then asks the
 * host to switch fragments with code 2.
 */
package com.belsario.questionnaire.view.fragment;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;

class MarkingOnceClickListener extends SingleClickListener{
   final QtEditForMarkingFmg fragment;
   MarkingOnceClickListener(QtEditForMarkingFmg fragment){
	   this.fragment =fragment;
   }
	
	@Override
	public void onOnceClick(View v) {
		if(v.getId()==R.id.btn_marking_mas){
			if("".equals(fragment.marking_et.getText().toString())){
				Toast.makeText(fragment.getActivity(), "题目不能为空", Toast.LENGTH_SHORT).show();
			}else{
				ContentValues values =new ContentValues();
				values.put("qt_name", fragment.marking_et.getText().toString());
				values.put("qn_id", fragment.getArguments().getInt("qnid"));
				// This question type keeps no options, so the selection column is stored as an
				// empty string.
				values.put("qt_selection", "");
				values.put("qt_type", fragment._type);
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
