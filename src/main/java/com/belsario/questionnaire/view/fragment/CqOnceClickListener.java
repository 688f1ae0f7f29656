/*
 * Handles every click in a QtEditForCqFragment. The two type buttons repaint themselves and set
 * _type, and the add button appends an option field to qc_ll. The limit row opens a cached list
 * dialog that sets maxSele. The confirm button joins the option fields and stores the question
 * through QnDbUtil. All state lives in the fragment's fields, so the dialog and confirm steps see
 * whatever the other buttons last changed.
 */
package com.belsario.questionnaire.view.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.custom.NsListView;

class CqOnceClickListener extends SingleClickListener{
	final QtEditForCqFragment fragment;
	CqOnceClickListener(QtEditForCqFragment fragment){
		this.fragment =fragment;
	}
	@Override
	public void onOnceClick( View v) {
		if(v.getId()==R.id.q_sqc){
			//单选菜单键
		
			fragment.tv_sqc.setBackgroundColor(fragment.getResources().getColor(R.color.color_topbar));
			fragment.tv_sqc.setTextColor(fragment.getResources().getColor(R.color.white));
			fragment.tv_dqc.setBackgroundColor(fragment.getResources().getColor(R.color.white));
			fragment.tv_dqc.setTextColor(fragment.getResources().getColor(R.color.color_topbar));
			// Single choice needs no upper bound, so the limit row is hidden; maxSele keeps any
			// value set earlier and is saved as it is.
			fragment.zdxz_contain.setVisibility(View.GONE);
			fragment._type =8;
		}else if(v.getId()==R.id.q_dqc){		
			//多选菜单键
			
			fragment.tv_sqc.setBackgroundColor(fragment.getResources().getColor(R.color.white));
			fragment.tv_sqc.setTextColor(fragment.getResources().getColor(R.color.color_topbar));
			fragment.tv_dqc.setBackgroundColor(fragment.getResources().getColor(R.color.color_topbar));
			fragment.tv_dqc.setTextColor(fragment.getResources().getColor(R.color.white));
			fragment.zdxz_contain.setVisibility(View.VISIBLE);
			fragment._type =16;
		
		}else if(v.getId()==R.id.q_btn_makesure){
			//确认按钮
			if("".equals(fragment.et_title.getText().toString())){
				Toast.makeText(fragment.getActivity(), "您还没有输入题目名称", Toast.LENGTH_SHORT).show();
			}else{
				// Only the first two option fields must be non-empty; later ones may be blank and
				// are still joined, so options A, B and an empty third give A\r\nB\r\n.
				if(!"".equals(((EditText)fragment.qc_ll.getChildAt(0)).getText().toString())&&!"".equals(((EditText)fragment.qc_ll.getChildAt(1)).getText().toString())){
					// 选项以\r\n连接保存
					String QTSELE="";
					for(int index=0;index< fragment.qc_ll.getChildCount();index++){
						if(index==fragment.qc_ll.getChildCount()-1){
							QTSELE=QTSELE+((EditText)fragment.qc_ll.getChildAt(index)).getText().toString();
						}else{
							QTSELE=QTSELE+((EditText)fragment.qc_ll.getChildAt(index)).getText().toString()+"\r\n";
						}
					}
					// A multi-choice question whose limit was never picked in the dialog gets the
					// option count, which the fragment shows as unlimited; with four options
					// maxSele becomes 4.
					if(fragment._type==16&&fragment.maxSele==1){
						fragment.maxSele=fragment.qc_ll.getChildCount();
					}
					ContentValues values =new ContentValues();
					values.put("qt_name", fragment.et_title.getText().toString());
					values.put("qn_id", fragment.getArguments().getInt("qnid"));
					values.put("qt_maxsel", fragment.maxSele);
					values.put("qt_selection",QTSELE);
					values.put("qt_type", fragment._type);
					
					if(fragment.Imode){
						QnDbUtil.updateQT(fragment.getActivity(), values, fragment.modifyqtid);
					}else{
						QnDbUtil.intertQT(fragment.getActivity(), values);
					}
					
					fragment.skipListener.SkipFragment(null, 2);
				}else{
					Toast.makeText(fragment.getActivity(), "至少两个选项", Toast.LENGTH_SHORT).show();
				}
			}
			
		}else if(v.getId()==R.id.q_addqs){
			//添加选项按钮
	
			EditText child =new EditText(fragment.getActivity());
			ViewGroup.LayoutParams lp =new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			child.setLayoutParams(lp);
			child.setTextSize(13);
			// New fields get the same 20-character limit and styling as the fields
			// QtEditForCqFragment builds in edit mode.
			child.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
			child.setTextColor(fragment.getActivity().getResources().getColor(R.color.color_black));
			child.setHint("添加新选项");
			child.setBackgroundResource(R.drawable.qnet_squarebotton);
			fragment.qc_ll.addView(child);
			child.requestFocus();
			
		}else if(v.getId()==R.id.zdxz){	
			// The limit list starts at 2, so it is offered only with three or more options; four
			// options give the entries 2, 3 and 4.
			if(fragment.qc_ll.getChildCount()>2){
				String[] array =new String[fragment.qc_ll.getChildCount()-1];
				for(int index=0;index<array.length;index++){
					array[index]=String.valueOf(index+2);
				}
				ArrayAdapter<String> adapter=new ArrayAdapter<String>(fragment.getActivity(), R.layout.dialog, array);
				if(fragment.dialog==null){		
					// The dialog is built once and kept in the fragment. show() comes before
					// setContentView so the custom layout replaces the content AlertDialog
					// installs on its first show.
					fragment.dialog =new AlertDialog.Builder(fragment.getActivity()).create();
					fragment.dialog.show();
					fragment.dialog.setContentView(R.layout.item_preview_sele);
					fragment.dialog.setTitle("设置选择上限");
					fragment.dialog.findViewById(R.id.tv_qtname).setVisibility(View.GONE);
					NsListView nlv =(NsListView) fragment.dialog.findViewById(R.id.nslv_qt);
					nlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {	
							// Position 0 maps to a limit of 2. The child count is read at click
							// time, so picking the last entry matches it and shows unlimited.
							fragment.maxSele=position+2;
							if(fragment.maxSele==fragment.qc_ll.getChildCount()){
								fragment.tvSelCount.setText("不限");
							}else{
								fragment.tvSelCount.setText(String.valueOf(fragment.maxSele));
							}
							
							fragment.dialog.dismiss();
						}
					});

					nlv.setAdapter(adapter);
				}else{
					fragment.dialog.show();
					NsListView nlv =(NsListView) fragment.dialog.findViewById(R.id.nslv_qt);
					// Reopening only swaps in a fresh adapter, so the entries follow any options
					// added since the dialog was built.
					nlv.setAdapter(adapter);
				}
			}
			
			
		}
	
	}

}
