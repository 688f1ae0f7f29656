/*
 * Shows the topics passed in the launching intent as a vertical list, with a title header and a
 * submit footer. Pressing submit walks the adapter's topics and turns each answer into a KVPair
 * keyed by question id, with the format chosen by topic type. It stops at the first unanswered
 * topic, scrolls to it and shows a toast. Otherwise it drops repeated question ids, signs the
 * pairs and hands them to the inherited submitQnAns. The inherited flow then calls onSubmitResult,
 * which reports the caller's position on success and closes the screen in every case.
 */
package com.belsario.questionnaire.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.common.json.RequestSigner;
import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;
import com.belsario.questionnaire.data.KVPair;
import com.belsario.questionnaire.data.TopicAsLocal;
import com.belsario.questionnaire.view.adapter.JoinQnAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 参与问卷页面
 */
public class JoinQnActivity extends QuestionNaireFun {

	private RecyclerView recyclerView;
	private JoinQnAdapter adp;
	private ArrayList<TopicAsLocal> dataList;
	/**
	 * Position supplied by the caller, echoed back in the result so the caller knows which entry
	 * was answered.
	 */
	private int pos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joinqn);
		recyclerView = (RecyclerView) findViewById(R.id.joinqn_hfrecycler);
		// Assumes the caller always supplies extras; getExtras() returning null would throw here.
		dataList = getIntent().getExtras().getParcelableArrayList("dataList");
		String title = getIntent().getExtras().getString("title");
		pos = getIntent().getExtras().getInt("pos");
		adp = new JoinQnAdapter(JoinQnActivity.this);
		LinearLayoutManager llm = new LinearLayoutManager(JoinQnActivity.this,
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(llm);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The adapter, header and submit footer are attached only for a non-empty list, so an
		// empty list leaves a screen with no submit button.
		if (dataList != null&&dataList.size()>0) {
			recyclerView.setAdapter(adp);
			adp.addDatas(dataList);
			setHeaderAndFooter(recyclerView,title);
		}
	}

	private void setHeaderAndFooter(RecyclerView recyclerview,String title) {
		View header = LayoutInflater.from(JoinQnActivity.this).inflate(
				R.layout.header_hfqtlist, recyclerview, false);
		((TextView)header.findViewById(R.id.qt_title)).setText(title==null?"问卷调查":title);
		View footer = LayoutInflater.from(JoinQnActivity.this).inflate(
				R.layout.footer_submit, recyclerview, false);
		footer.findViewById(R.id.btn_submit).setOnClickListener(new SingleClickListener() {
			
			@Override
			public void onOnceClick(View v) {
				checkResult();
			}
		});
		adp.setHFView(header, footer);
	}

	@Override
	protected void onSubmitResult(boolean res) {
		super.onSubmitResult(res);
		if(res){
			Intent i = new Intent();
			i.putExtra("pos", pos);
			// Result code 1 plus "pos" marks success; on failure no result is set, but the
			// activity still finishes below.
			setResult(1, i);
		}
		finish();
	}
	
	/**
	 * 检查结果
	 */
	public void checkResult() {
		ArrayList<KVPair> l = new ArrayList<>();
		ArrayList<TopicAsLocal> dataList = adp.getDataList();
		for (int i = 0; i < dataList.size(); i++) {
			String qResult;
			// The type string is parsed as an integer, so a non-numeric value throws
			// NumberFormatException.
			switch (Integer.valueOf(dataList.get(i).getType())) {
			case 0:
				// Stores the selected index as 1-based, e.g. selectItem 2 is submitted as "3".
				qResult = String.valueOf(dataList.get(i).getSelectItem() + 1);
				break;
			case 1:
				ArrayList<String> selectArray = dataList.get(i).getSelectArray();
				qResult = "";
				for (int j = 0; j < selectArray.size(); j++) {
					if (j == 0) {
						qResult += selectArray.get(j);
					} else {
						qResult += "," + selectArray.get(j);
					}
				}
				break;
			case 2:
				String compSrt = dataList.get(i).getCompSrt();
				// Both null and the literal text "null" count as unanswered.
				if (compSrt == null || "null".equals(compSrt)) {
					recyclerView.smoothScrollToPosition(i);
					Toast.makeText(JoinQnActivity.this, "您有题目没有填写", 0).show();
					l.clear();
					return;
				}
				qResult = compSrt;
				break;
			case 3:
				int s = dataList.get(i).getStar();
				// A star value of 0 counts as unanswered.
				if (s == 0) {
					recyclerView.smoothScrollToPosition(i);
					Toast.makeText(JoinQnActivity.this, "您有题目没有填写", 0).show();
					l.clear();
					return;
				}
				qResult = String.valueOf(s);
				break;
			default:
				// Topics of any other type are skipped and send no answer.
				continue;
			}
			if ("".equals(qResult)) {
				recyclerView.smoothScrollToPosition(i);
				Toast.makeText(JoinQnActivity.this, "您有题目没有填写", 0).show();
				l.clear();
				return;
			}
			l.add(new KVPair(this.dataList.get(i).getQuestionid(), qResult));
		}

		// If a question id repeats, the first answer given for it is kept.
		ArrayList<KVPair> listWithoutDuplicates = removeDuplicateWithOrder(l);
		// 请求参加问卷的接口
		submitQnAns(new RequestSigner().sign(listWithoutDuplicates));
	}
	
	
	/**
	 * Keeps the first pair for each key and preserves order, e.g. keys 5,7,5 yield 5,7; the key's
	 * equals/hashCode decides what counts as a duplicate.
	 */
	public static ArrayList<KVPair> removeDuplicateWithOrder(ArrayList<KVPair> list) {
		ArrayList<KVPair> newList = new ArrayList<>();
		Iterator<KVPair> iter = list.iterator();
		HashSet<Object> set = new HashSet<Object>();
		while (iter.hasNext()) {
			KVPair element = iter.next();
			if (!set.contains(element.key)) {
				set.add(element.key);
				newList.add(element);
			}
		}
		return newList;
	}
	
	/**
	 * 点击返回键的方法
	 * @param v
	 */
	public void back(View v) {
		finish();
	}
	
}
