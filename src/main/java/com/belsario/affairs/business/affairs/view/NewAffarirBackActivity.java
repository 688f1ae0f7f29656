/*
 * Lets the user pick which earlier step an affair is sent back to. It shows the NewBackInfo list
 * passed in the "list" extra, and a tap opens New_AffairsBackPage for that entry. The affair id
 * from the "id" extra is passed on as "AffairsID", which is the key the next page reads.
 */
package com.belsario.affairs.business.affairs.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.AppBaseActivity;
import com.belsario.affairs.business.affairs.data.NewBackInfo;
import com.belsario.affairs.business.affairs.view.adapter.BackInfoAdapter;

import java.util.ArrayList;

public class NewAffarirBackActivity extends AppBaseActivity implements AdapterView.OnItemClickListener{
	ListView listView;
	ArrayList<NewBackInfo> backInfos;
	BackInfoAdapter adapter;
	ImageView backButton;
	TextView titleView;
	String affairsId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newaffairback);
		listView = (ListView) this.findViewById(R.id.list_new_affair_back);
		listView.setOnItemClickListener(this);
		backButton = (ImageView) this.findViewById(R.id.bt_affairs_common_back);
		backButton.setOnClickListener(new BackButtonListener(this));
		titleView = (TextView) this.findViewById(R.id.tv_affairs_common_title);
		titleView.setText("退回流程选择");
		// New_AffairsDetailPage.onBackInfoLoaded puts both extras, and it only starts this screen
		// with a non-null, non-empty list.
		backInfos = getIntent().getParcelableArrayListExtra("list");
		affairsId = getIntent().getStringExtra("id");
		adapter = new BackInfoAdapter(this, backInfos);;
		listView.setAdapter(adapter);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, New_AffairsBackPage.class);
		// The tapped position indexes backInfos directly, so the adapter must show this same list
		// in the same order.
		intent.putExtra("data", backInfos.get(position));
		intent.putExtra("AffairsID",affairsId);
		startActivity(intent);
	}
	
}
