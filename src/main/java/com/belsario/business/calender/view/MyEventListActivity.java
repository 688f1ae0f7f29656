/*
 * Lists every stored event in a RecyclerView with gray dividers and opens EventDetailActivity for
 * the tapped one. The list is rebuilt on each resume, so it reflects deletes and edits made in the
 * detail screen.
 */
package com.belsario.business.calender.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.belsario.business.calender.R;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.business.calender.model.ReminderOptions;
import com.belsario.business.calender.view.customcalendar.GridDividerDecoration;
import com.belsario.business.calender.view.customcalendar.adapter.EventRecyclerAdapter;

import java.util.ArrayList;

public class MyEventListActivity extends CalenderFun implements EventRecyclerAdapter.OnItemClickListener {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private EventRecyclerAdapter adapter;
    private ArrayList<ReminderOptions> events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_myeventlist);
        recyclerView = (RecyclerView) findViewById(R.id.mel_recycler);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        GridDividerDecoration decoration = new GridDividerDecoration(1, 10, 10);
        decoration.setDividerSize(1);
        decoration.setDividerColor(getResources().getColor(R.color.color_bg_gray1));
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh adapter is built on each resume rather than updating the old one.
        events = loadAllEvents();
        adapter = new EventRecyclerAdapter(this, events);
        recyclerView.setAdapter(adapter);
        // The listener is set on the new adapter each time; clicks route to onItemClick.
        adapter.setItemClickListener(this);
        // An empty list still gets an adapter and also shows a toast.
        if (events.size() == 0) {
            Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回
     */
    public void backView(View v) {
        finish();
    }

    @Override
    public void onItemClick(int eventId) {
        Intent intent = new Intent(this, EventDetailActivity.class);
        intent.putExtra("eventID", eventId);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
