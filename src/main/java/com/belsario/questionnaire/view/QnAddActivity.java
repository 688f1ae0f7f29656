/*
 * Hosts the screens for building a questionnaire as fragments swapped inside qnadd_frame: new
 * questionnaire, topic list, type selection, topic editors, preview and submit. Fragments drive
 * navigation through SkipFragment and modifyTopic, and set the title bar through setRightTopTV.
 * The text setRightTopTV writes on the next button then decides whether a click saves or
 * publishes. mArgs carries the questionnaire's "qnid" between screens. backToList records whether
 * back should rebuild the topic list or close the activity.
 */
package com.belsario.questionnaire.view;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.view.custom.DateUtils;
import com.belsario.questionnaire.view.custom.FmgSkipListener;
import com.belsario.questionnaire.view.custom.RightTopTVInterface;
import com.belsario.questionnaire.view.fragment.QnAdd_NewQnFragment;
import com.belsario.questionnaire.view.fragment.QnPreviewFragment;
import com.belsario.questionnaire.view.fragment.QnSubmitFragment;
import com.belsario.questionnaire.view.fragment.QtEditForComplFragment;
import com.belsario.questionnaire.view.fragment.QtEditForCqFragment;
import com.belsario.questionnaire.view.fragment.QtEditForMarkingFmg;
import com.belsario.questionnaire.view.fragment.QtListFragment;
import com.belsario.questionnaire.view.fragment.QtSelectFragment;

import java.util.Calendar;

/**
 * 新建问卷的activity
 */
public class QnAddActivity extends QuestionNaireFun implements
		FmgSkipListener,RightTopTVInterface {

	/**
	 * The button text doubles as state: the click handler compares against these, so they must
	 * match what setRightTopTV writes.
	 */
	private final String SAVE = "保存";
	private final String SUBMIT = "发布";

	private QnAdd_NewQnFragment newQnFragment;

	/**
	 * -1 means no existing questionnaire was passed, so creation of a new one starts.
	 */
	private int previewQnid = -1;
	/**
	 * True while a screen other than the topic list is shown, so back returns to the list; false
	 * makes back finish the activity.
	 */
	boolean backToList = false;
	/**
	 * Shared arguments whose "qnid" is used by save, preview, submit and the topic list.
	 */
	Bundle mArgs = new Bundle();

	/** 问卷添加标题栏 */
	private TextView tv_qnadd_title;
	/** 问卷添加页面标题栏的下一步 */
	TextView tv_next;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_qnadd);

		previewQnid = getIntent().getIntExtra("PREVIEWQNID", -1);
		tv_qnadd_title = (TextView) findViewById(R.id.qnadd_title);
		tv_next = (TextView) findViewById(R.id.qnadd_next);
		// 如果数据表不存在的话创建数据表
		QnDbUtil.createTable(QnAddActivity.this);
		if (previewQnid != -1) {
			// TAB 1 opens the topic list, 2 the submit screen and 3 the preview; any other value
			// adds no fragment, though mArgs still receives the qnid.
			int tab = getIntent().getIntExtra("TAB", -1);
			Bundle preArgs = new Bundle();
			preArgs.putInt("qnid", previewQnid);
			if (tab == 1) {
				// 如果是进入问卷列表的界面的话,首先出栈,栈空,然后置换问卷列表界面
				getSupportFragmentManager().popBackStackImmediate(null, 1);
				commitTransaction(R.id.qnadd_frame,QtListFragment.newInstance(preArgs));
				backToList = false;
			} else if (tab == 2) {
				commitTransaction(R.id.qnadd_frame, QnSubmitFragment.newInstance(preArgs));
				backToList = false;
			} else if (tab == 3) {
				commitTransaction(R.id.qnadd_frame,QnPreviewFragment.newInstance(preArgs));
				backToList = false;
			}
			mArgs = preArgs;
		} else {
			newQnFragment = QnAdd_NewQnFragment.newInstance();
			// Added without a back-stack entry; mArgs is replaced only when SkipFragment case 2
			// receives non-null args.
			getSupportFragmentManager().beginTransaction().add(R.id.qnadd_frame, newQnFragment).commit();
			backToList = false;
		}

		tv_next.setOnClickListener(new SingleClickListener() {
			@Override
			public void onOnceClick(View v) {
				// 保存的时候更新qn表savetime时间并跳转到下一个页面
				if (SAVE.equals(tv_next.getText().toString())) {
					// 保存问卷列表的时候更新保存时间
					ContentValues esp = new ContentValues();
					// Stamps the questionnaire's save time before moving to the preview.
					esp.put("savetime", DateUtils.getMTimeStr(Calendar.getInstance()));
					QnDbUtil.updateQN(QnAddActivity.this, esp, mArgs.getInt("qnid"));
					commitTransaction(R.id.qnadd_frame, 
							QnPreviewFragment.newInstance(mArgs));
					backToList = true;
				} else if (SUBMIT.equals(tv_next.getText().toString())) {
					commitTransaction(R.id.qnadd_frame, 
							QnSubmitFragment.newInstance(mArgs));
					backToList = true;
				}
			}
		});
	}

	/**
	 * 从Fragment中切换Fragment的方法
	 */
	@Override
	public void SkipFragment(Bundle args, int SourcePageType) {
		// 2 opens the topic list after clearing the back stack; 3 pushes type selection onto the
		// back stack with animations; 4 opens a topic editor; 6 finishes; other codes are ignored.
		switch (SourcePageType) {
		case 2:
			if (args != null) {
				mArgs = args;
			}
			// 如果是进入问卷列表的界面的话,首先出栈,栈空,然后置换问卷列表界面
			getSupportFragmentManager().popBackStackImmediate(null, 1);
			commitTransaction(R.id.qnadd_frame, QtListFragment.newInstance(mArgs));
			backToList = false;
			break;
		case 3:
			// 问卷列表跳选择问题类型的页面
			QtSelectFragment qtSelectFragment = QtSelectFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_up, 0, R.anim.push_left_in, R.anim.push_left_out)
					.replace(R.id.qnadd_frame, qtSelectFragment)
					.addToBackStack(null).commit();
			backToList = true;
			break;
		case 4:
			// 问卷列表跳题目编辑
			int type = args.getInt("q_type", -1);
			if (type == 8) {
				commitTransaction(R.id.qnadd_frame, 
						QtEditForCqFragment.newInstance(mArgs, 8, false));
			} else if (type == 16) {
				commitTransaction(R.id.qnadd_frame,
						QtEditForCqFragment.newInstance(mArgs, 16, false));
			} else if (type == 12) {
				commitTransaction(R.id.qnadd_frame,
						QtEditForComplFragment.newInstance(mArgs, 12, false));
			} else if (type == 24) {
				commitTransaction(R.id.qnadd_frame,
						QtEditForMarkingFmg.newInstance(mArgs, 24, false));
			}
			backToList = true;
			break;

		case 6:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 从问题列表修改问题的方法
	 */
	@Override
	public void modifyTopic(int qtid) {
		// Rebuilds the editor arguments from the stored topic and passes true, where SkipFragment
		// passes false for a new topic.
		Topic qt = QnDbUtil.queryQtdetail(QnAddActivity.this, qtid);
		int qType = qt.get_Type();
		Bundle args = new Bundle();
		args.putInt("qnid", qt.getQn_id());
		args.putInt("modifyqtid", qtid);
		args.putInt("maxsel", qt.getMaxSel());
		args.putString("selection", qt.getQt_selection());
		args.putString("content", qt.getQt_name());
		if(qType==8||qType==16){
			commitTransaction(R.id.qnadd_frame, 
					QtEditForCqFragment.newInstance(args, qType, true));
		}
		if(qType==12){
			commitTransaction(R.id.qnadd_frame, 
					QtEditForComplFragment.newInstance(args, qType, true));
		}
		if(qType==24){
			commitTransaction(R.id.qnadd_frame,
					QtEditForMarkingFmg.newInstance(args, qType, true));
		}
		backToList = true;
	}

	@Override
	public void setRightTopTV(int flag) {
		// Only flags 2 and 5 show the next button, and they set its text to SAVE or SUBMIT, which
		// the click handler reads.
		switch (flag) {
		case 1:
			tv_qnadd_title.setText("新建问卷");
			tv_next.setVisibility(View.GONE);
			break;
		case 2:
			tv_qnadd_title.setText("编辑问卷");
			tv_next.setVisibility(View.VISIBLE);
			tv_next.setText(SAVE);
			break;
		case 3:
			tv_qnadd_title.setText("选择题目类型");
			tv_next.setVisibility(View.GONE);
			break;
		case 4:
			tv_qnadd_title.setText("编辑题目");
			tv_next.setVisibility(View.GONE);
			break;
		case 5:
			tv_qnadd_title.setText("预览问卷");
			tv_next.setVisibility(View.VISIBLE);
			tv_next.setText(SUBMIT);
			break;
		case 6:
			tv_qnadd_title.setText("提交问卷");
			tv_next.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 问卷添加界面的返回键
	 * @param v
	 */
	public void qnAdd_BackView(View v) {
		// Clears the whole back stack, then either rebuilds the topic list or closes the activity,
		// depending on backToList.
		getSupportFragmentManager().popBackStackImmediate(null, 1);
		if (backToList) {
			commitTransaction(R.id.qnadd_frame, QtListFragment.newInstance(mArgs));
			backToList = false;
		} else {
			finish();
		}
	}

	/**
	 * 按下键盘的返回键的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the hardware back key the same way as qnAdd_BackView.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getSupportFragmentManager().popBackStackImmediate(null, 1);
			if (backToList) {
				commitTransaction(R.id.qnadd_frame, 
						QtListFragment.newInstance(mArgs));
				backToList = false;
			} else {
				finish();
			}
		}
		return false;
	}

}
