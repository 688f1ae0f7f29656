/*
 * Runs the questionnaire list screen with two tabs that swap a QnListFragment of type 1 or type 2
 * into the qnframe container, plus an add icon that opens QnAddActivity. The type 1 list is added
 * only on first creation, since after recreation the fragment manager restores the fragment
 * itself. Activity results reach the fragment shown in qnframe only when it is of type 1.
 */
package com.belsario.questionnaire.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.view.fragment.QnListFragment;

import java.util.List;

/**
 * 
 * @ClassName: QuestionNaireActivity
 * @Description: 微调查
 */
public class QuestionNaireActivity extends QuestionNaireFun {
	QnListFragment qlf1 = null;
	QnListFragment qlf2 = null;
	private ImageView iv_add;
	TextView tv_iss;
	TextView tv_unr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_questionnaire);

		iv_add = (ImageView) findViewById(R.id.qn_add);
		tv_iss = (TextView) findViewById(R.id.qn_issue);
		tv_unr= (TextView) findViewById(R.id.qn_unrelease);
		// Adding again after recreation would stack a second fragment over the restored one.
		if (savedInstanceState == null) {
			qlf1 = QnListFragment.newInstance(1);
			getSupportFragmentManager().beginTransaction()
			.add(R.id.qnframe, qlf1).commit();
		}

		tv_iss.setOnClickListener(onceClickListener);
		tv_unr.setOnClickListener(onceClickListener);
		iv_add.setOnClickListener(onceClickListener);

	}

	public void qnBackView(View v){
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back, and returns false for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//返回按钮
			finish();
		}
		return false;
	}
	SingleClickListener onceClickListener=new SingleClickListener() {
		@Override
		public void onOnceClick(View v) {
			// Disabling the chosen tab keeps it from being clicked again, and the colors mark
			// which tab is active.
			if(v.getId()==R.id.qn_issue){
				tv_iss.setEnabled(false);
				tv_iss.setTextColor(getResources().getColor(R.color.color_topbar));
				tv_unr.setEnabled(true);
				tv_unr.setTextColor(getResources().getColor(R.color.color_white));
				// Each tab switch builds a new fragment instead of reusing the one held in qlf1 or
				// qlf2.
				qlf1 = QnListFragment.newInstance(1);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.qnframe, qlf1).commit();
			}else if(v.getId()==R.id.qn_unrelease){
				tv_iss.setEnabled(true);
				tv_iss.setTextColor(getResources().getColor(R.color.color_white));
				tv_unr.setEnabled(false);
				tv_unr.setTextColor(getResources().getColor(R.color.color_topbar));
				qlf2 = QnListFragment.newInstance(2);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.qnframe, qlf2).commit();
			}else if(v.getId()==R.id.qn_add) {
				skipActivity(QuestionNaireActivity.this, QnAddActivity.class);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// findFragmentById gives the fragment currently in qnframe, possibly null, which the
		// instanceof check below filters out.
		List<Fragment> list = java.util.Collections.singletonList(getSupportFragmentManager().findFragmentById(R.id.qnframe));
		for(Fragment f : list){
			if(f instanceof QnListFragment){
				// Results arriving while the type 2 list is shown are not forwarded anywhere.
				if (((QnListFragment)f).get_Type() == 1)f.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
