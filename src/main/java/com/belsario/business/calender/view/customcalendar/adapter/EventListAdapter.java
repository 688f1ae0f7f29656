/*
 * Shows a list of ReminderOptions through a BaseAdapter, each row giving the start date, the
 * repeat text and the event text. Rows are recycled through a ViewHolder kept in the view's tag.
 * The holder also carries the event ID, so getPositionOf can map a row view back to its event.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.ReminderOptions;

import java.util.ArrayList;

/**
 * 事件列表Adapter
 */
public class EventListAdapter extends BaseAdapter {

    private ArrayList<ReminderOptions> events;
    private Context context;

    public EventListAdapter(Context context, ArrayList<ReminderOptions> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int i) {
        return getEvent(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the list index, not the event ID; the ID is reachable only through
        // getPositionOf.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        ReminderOptions event = events.get(position);
        // Only new rows are inflated and looked up; recycled rows reuse the holder stored in their
        // tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_eventlist, null);
            holder.timeView = (TextView) view.findViewById(R.id.event_time);
            holder.contentView = (TextView) view.findViewById(R.id.event_context);
            holder.typeView = (TextView) view.findViewById(R.id.event_retype);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.timeView.setText(event.getStartDate());
        holder.typeView.setText(event.getRepeatText());
        holder.contentView.setText(event.getEventText());
        holder.position = event.getEventId();
        return view;
    }

    class ViewHolder {
        TextView timeView;
        TextView typeView;
        TextView contentView;
        /**
         * Holds the event ID of the bound event, not the row index.
         */
        public int position;
    }

    /**
     * Keeps the given list reference rather than a copy, then asks the attached list view to
     * redraw.
     */
    public void setEvents(ArrayList<ReminderOptions> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    public int getPositionOf(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        return holder.position;
    }

    public ReminderOptions getEvent(int position){
        return events.get(position);
    }

}
