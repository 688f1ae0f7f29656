/*
 * Shows questionnaires in a paged, pull-to-refresh list, in one of two modes chosen by the "type"
 * argument. In TYPE_ISSUE mode it fetches pages of 8 from the server through GetQnListConn: page 1
 * loads on creation, and further pages load when the user scrolls toward the end. Replies arrive
 * in getQnListSucess, noMoreData or getQnListErr. The raw QnAsLocal records are kept in localList
 * at the same indexes as their display QnItems in dataList, and change and onActivityResult use
 * this to find the record behind a row. In TYPE_UNRELEASE mode the list is reloaded from the local
 * database on each onResume, and refresh fetches nothing.
 */
package com.belsario.questionnaire.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.CoRecyclerView;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnAsLocal;
import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.db.QnDbUtil;
import com.belsario.questionnaire.protocol.GetQnListConn;
import com.belsario.questionnaire.protocol.impl.GetQnListInterface;
import com.belsario.questionnaire.view.JoinQnActivity;
import com.belsario.questionnaire.view.QnAddActivity;
import com.belsario.questionnaire.view.QnResultActivity;
import com.belsario.questionnaire.view.adapter.QnListAdapter;

import java.util.ArrayList;

/**
 * 问卷列表的Fragment
 */
public class QnListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,GetQnListInterface,QnListAdapter.skpiAtywithFmg
{
	private static final String KEY_TYPE="type";
	/** 
	 * 查询问卷情况
	 */
	public final static int TYPE_ISSUE=1;//1：查询问卷情况
	/**
	 * 参与未提交问卷界面
	 */
	public final static int TYPE_UNRELEASE=2;//2：参与未提交问卷
	private int type;
	private String account;
	private QnListAdapter qnListAdapter;
	
	CoRecyclerView recyclerView;
	SwipeRefreshLayout swiper;
	/**
	 * 当前页
	 */
	int pageIndex=1;
	LinearLayoutManager manager;
	/**
	 * 是否上滑
	 */
	boolean isSlidingToLast =false;
	/**
	 * true : 最后一页数据 ;  false : 不是最后一页数据
	 */
	boolean noMore =false;
	/**
	 * 是否正在加载数据
	 */
	boolean isLoading =false;
	/**
	 * Display items bound to the adapter; in TYPE_UNRELEASE mode onResume replaces this list with
	 * a fresh database query.
	 */
	ArrayList<QnItem> dataList;
	
	Handler handler =new Handler();
	/**
	 * Posted one second after each server reply. It stops the spinner, re-enables the touch that
	 * onRefresh disabled, and shows the no-data toast when the list is still empty.
	 */
	Runnable runnable=new Runnable() {
		public void run() {
			swiper.setRefreshing(false);
			recyclerView.enableTouch();
			if(dataList.size()==0){
				Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Scratch list reused for each page's converted items; it is cleared before every conversion.
	 */
	ArrayList<QnItem> tempist=null;
	/**
	 * Raw server records in the same order as dataList; created lazily on the first successful
	 * page.
	 */
	ArrayList<QnAsLocal> localList=null;

	/**
	 * The type is stored in the arguments so onCreateView can read it back whenever the view is
	 * built.
	 */
	public static QnListFragment newInstance(int type){
		QnListFragment qnListFragment=new QnListFragment();
		Bundle b=new Bundle();
		b.putInt(KEY_TYPE, type);
		qnListFragment.setArguments(b);
		return qnListFragment;
	}
	
	public int get_Type() {
		return type;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		type=getArguments().getInt(KEY_TYPE);
		
		dataList =new ArrayList<QnItem>();
		handler =new Handler();
		LinearLayoutManager manager=new LinearLayoutManager(getActivity());
		
		View v=inflater.inflate(R.layout.fmg_qnlist, container, false);
		recyclerView=(CoRecyclerView) v.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(manager);
		qnListAdapter=new QnListAdapter(getActivity(), dataList, type,this);
		recyclerView.setAdapter(qnListAdapter);
		
		swiper=(SwipeRefreshLayout) v.findViewById(R.id.swiper);
		swiper.setOnRefreshListener(this);
		swiper.setColorSchemeResources(R.color.swipe_qn_purple, R.color.swipe_qn_blue, R.color.swipe_qn_orange, R.color.swipe_qn_red);
		
		// Page 1 is requested while pageIndex is still 1, so the success callback raises it to 2
		// ready for the first scroll load.
		if (type==TYPE_ISSUE) {
			GetQnList(1);
		}
		
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// A positive dy means the content moved up, i.e. the user scrolled toward the end
				// of the list.
				if (dy > 0){
					isSlidingToLast = true;
				}else{
					isSlidingToLast = false;
				}
			}
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				QnListFragment.this.manager=(LinearLayoutManager) recyclerView.getLayoutManager();
				// Example: with 20 items, a load starts only once scrolling has stopped, the last
				// visible position is above 17 (18 or 19), and the last movement was toward the
				// end.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && (QnListFragment.this.manager.findLastVisibleItemPosition()> (QnListFragment.this.manager.getItemCount()-3)) && isSlidingToLast) {
					// Blocks duplicate requests while one is running, and any request after the
					// last page has been reported.
					if(!noMore&&!isLoading){
						GetQnList(pageIndex);
					}
					
				}
			}
		});
		
		account = UserInfo.getInstance().getAccount();
		
		return v;
	}
	
	/**
	 * Marks a load as in progress and creates GetQnListConn with the account, the page number as a
	 * string, page size "8", the service URL and the stored token. Results come back through this
	 * fragment's GetQnListInterface callbacks.
	 */
	final void GetQnList(int i) {
		isLoading=true;
		new GetQnListConn(getActivity(),this,UserInfo.getInstance(getActivity()).getAccount(),String.valueOf(i),"8",AppUtil.getServerUrl(getActivity())+"/zftal-mobile/webservice/newmobile/MobileLoginXMLService",SharedPrefs.getToken(getActivity().getApplicationContext()));
	}
	
	/**
	 * Restarts paging at page 1 and clears both lists together so their indexes stay aligned. It
	 * also resets noMore and disables touch until the delayed runnable or the error callback
	 * re-enables it.
	 */
	public void onRefresh() {
		if(type==TYPE_ISSUE){
			recyclerView.disableTouch();
			pageIndex=1;
			dataList.clear();
			if(localList!=null)localList.clear();
			noMore=false;
			GetQnList(pageIndex);
		}else{
			// In database mode there is nothing to fetch, so the spinner is simply stopped.
			if(dataList.size()==0){
				Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
			}
			swiper.setRefreshing(false);
		}
	}
	
	public void getQnListSucess(ArrayList<QnAsLocal> list) {
		// Advanced only on success, so the next scroll load asks for the following page.
		pageIndex++;
		isLoading=false;

		// The handler is null after onDestroyView, so no runnable is posted once the view is gone.
		if(handler!=null)handler.postDelayed(runnable, 1000);
		if(tempist==null){
			tempist=new ArrayList<QnItem>();
		}
		if(localList==null){
			localList=new ArrayList<QnAsLocal>();
		}
		
		tempist.clear();
		
		for (int i = 0; i < list.size(); i++) {
			QnAsLocal qn=list.get(i);
			QnItem qnItem = new QnItem(qn.getPapermainname(),qn.getCreatetimeStr(),qn.getInstruction(), QnItem.getQnState(qn.getCreatetimeStr(), qn.getEndtimeStr()),qn.getPapermainid());
			
			qnItem.setEndTime(qn.getEndTimel());
			// A row is joinable only when both the record's flag and the computed state are "0".
			// canNotWatch uses the same owner/creator test that change applies before opening
			// results.
			qnItem.setJoinable(qn.getFlag().equals("0")&&qnItem.getQnState().equals("0"));
			qnItem.setCanNotWatch(qn.isQn_owner()&&!qn.getCreater().equals(account));
			
			tempist.add(qnItem);
		}
		dataList.addAll(tempist);
		// The whole accumulated list is passed to the adapter, not just the new page.
		qnListAdapter.changeData(dataList,1);
		localList.addAll(list);
	}
	
	public void onDestroyView() {
		super.onDestroyView();
		// Removing pending callbacks and nulling the handler keeps the runnable from touching
		// views after they are destroyed.
		handler.removeCallbacks(runnable);
		handler=null;
	}

	public void noMoreData() {
		if (swiper.isRefreshing()) {
			swiper.setRefreshing(false);
		}
		// Stops scroll-triggered loading until onRefresh clears the flag again.
		noMore =true;
		isLoading=false;
		
		if(handler!=null)handler.postDelayed(runnable, 1000);
		if(dataList!=null&&dataList.size()!=0){
			Toast.makeText(getActivity(), R.string._toast_nomore, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * pageIndex is not advanced here, so the next scroll load retries the same page.
	 */
	public void getQnListErr(String err) {
		if (swiper.isRefreshing()) {
			swiper.setRefreshing(false);
		}
		isLoading=false;
		recyclerView.enableTouch();
		Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
	}
	

	public void onResume() {
		super.onResume();
		if(type==TYPE_UNRELEASE){//2：参与未提交问卷
			// The list is re-queried on every resume, so questionnaires saved elsewhere appear
			// when the user returns to this screen.
			dataList=QnDbUtil.qnQuery(getActivity());
			if(dataList.size()==0){
				Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
			}
			qnListAdapter.changeData(dataList,2);
		}
	}

	/**
	 * Passes location as the PREVIEWQNID extra and copies fmgFlag 1 to 3 into TAB; any other value
	 * leaves TAB unset.
	 */
	public void skip(int fmgFlag,int location) {
		Intent intent =new Intent(getActivity(),QnAddActivity.class);
		intent.putExtra("PREVIEWQNID", location);
		switch (fmgFlag) {
		case 1:
			intent.putExtra("TAB", 1);
			break;
		case 2:
			intent.putExtra("TAB", 2);
			break;
		case 3:
			intent.putExtra("TAB", 3);
			break;
		}
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * location indexes localList, so it must be a position in the current server-loaded list.
	 */
	public void change(int flag, int location) {
		switch (flag) {
		case 2://参与问卷
			// A record already flagged "1" is refused. An empty or null question list is also
			// refused before JoinQnActivity is opened with request code 1.
			if(localList.get(location).getFlag().equals("1")){
				Toast.makeText(getActivity(), "您已经参与过了", Toast.LENGTH_SHORT).show();
			}else{
				//"dataList"得到的是所用题目，弹出Activity的意思是为了填写其中的题目
				Intent intent = new Intent(getActivity(),JoinQnActivity.class);
				Bundle bundle = new Bundle();
				if(localList.get(location).getArrayList()==null||localList.get(location).getArrayList().size()==0){
					Toast.makeText(getActivity(), "这张问卷的内容是空的！", Toast.LENGTH_SHORT).show();
				}else{
					bundle.putParcelableArrayList("dataList", localList.get(location).getArrayList());
					bundle.putString("title", localList.get(location).getPapermainname());
					// The row position travels to JoinQnActivity so that its result can identify
					// which row was joined.
					bundle.putInt("pos",location);
					intent.putExtras(bundle);
					getActivity().startActivityForResult(intent, 1);
					getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			}
			break;
		case 3://问卷结果 - 问卷结果
			// Results are blocked when qn_owner is true and the creator differs from the logged-in
			// account.
			if(localList.get(location).isQn_owner()&&!localList.get(location).getCreater().equals(account)){
				//当"问卷调查结果开放对象"这个选项为真，且该问卷创建的人员编号与当前登录的人员编号不符时
				Toast.makeText(getActivity(), "没有权限查看", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(getActivity(), QnResultActivity.class);
				Bundle bundle =new Bundle();
				bundle.putString("url", localList.get(location).getResultUrl());
				bundle.putString("StrName", localList.get(location).getPapermainname());
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with result code 1 is handled. A missing pos extra yields -1 and
		// changes nothing; otherwise the record is flagged "1" so a second join is refused.
		if (requestCode == 1 && resultCode == 1) {
			int pos = data.getIntExtra("pos", -1);
			if(pos!=-1){
				localList.get(pos).setFlag("1");
				dataList.get(pos).setJoinable(false);
				// The show-down state is turned off only when the row can no longer be joined and
				// also cannot be watched.
				if(!dataList.get(pos).isJoinable()&&dataList.get(pos).canNotWatch()){
					dataList.get(pos).setShowDown(false);
				}
				qnListAdapter.notifyDataSetChanged();
			}
		}
	}

	public void reloadData() {
		// The spinner is started first because calling onRefresh directly does not start it.
		swiper.setRefreshing(true);
		onRefresh();
	}
}
