/*
 * Binds a list of ReminderOptions to RecyclerView rows showing the year and month, day, weekday,
 * time and event text, all cut from the event's start-date string. Each row's holder keeps the
 * event ID and reports it to the OnItemClickListener that was set when the holder was created.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.ReminderOptions;
import com.belsario.business.calender.view.customcalendar.util.DateUtils2;

import java.util.ArrayList;

/**
 * 事项 Adapter
 */
public class EventRecyclerAdapter extends RecyclerView.Adapter {
    private ArrayList<ReminderOptions> events;
    private Context context;
    OnItemClickListener itemClickListener;

    public EventRecyclerAdapter(Context context, ArrayList<ReminderOptions> events) {
        this.events = events;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    public void bindEvent(ItemViewHolder holder, int position) {
        ReminderOptions event = events.get(position);
        // The start date must hold a yyyy-MM-dd date and a time separated by a space; without a
        // space, indexing [1] below throws ArrayIndexOutOfBoundsException.
        String date = event.getStartDate().split(" ")[0];
        // Month and day go through Integer.valueOf, which drops leading zeros, so a month field of
        // 03 is shown as 3.
        String yam = date.split("-")[0] + "年" + Integer.valueOf(date.split("-")[1]) + "月";
        String day = "" + Integer.valueOf(date.split("-")[2]);
        holder.yamView.setText(yam);
        holder.dayView.setText(day);
        holder.timeView.setText(event.getStartDate().split(" ")[1]);
        holder.eventView.setText(event.getEventText());
        holder.weekdayView.setText(DateUtils2.weekdayName(DateUtils2.parseDate(event.getStartDate().split(" ")[0])));
        // Stores the event ID, not the adapter position, for the click callback.
        holder.position = event.getEventId();
        // 同月的事项只在第一条显示年月
        if((position > 0) && (events.get(position-1).getStartDate().split(" ")[0].substring(0,7).equals(event.getStartDate().split(" ")[0].substring(0,7)))){
            holder.yamView.setVisibility(View.GONE);
        } else {
            holder.yamView.setVisibility(View.VISIBLE);
        }
    }

    public ItemViewHolder createHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_event, parent, false);
        // The listener is captured when the holder is created, so setItemClickListener must be
        // called before rows are created for them to get it.
        ItemViewHolder holder = new ItemViewHolder(view, itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEvent((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 事项列表项，点击时回调事项ID
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView yamView;
        private TextView dayView;
        private TextView weekdayView;
        private TextView eventView;
        private TextView timeView;
        public int position;
        private OnItemClickListener listener;

        public ItemViewHolder(View v, OnItemClickListener listener) {
            super(v);
            yamView= (TextView) v.findViewById(R.id.item_tv_yam);
            dayView= (TextView) v.findViewById(R.id.item_tv_day);
            weekdayView = (TextView) v.findViewById(R.id.item_tv_weekday);
            eventView = (TextView) v.findViewById(R.id.item_tv_event);
            timeView = (TextView) v.findViewById(R.id.item_tv_time);
            this.listener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
}
