/*
 * Backs a list of affair rows in one of two modes fixed at construction: mode 0 reads MailDraft
 * entries and any other mode reads AffairGroup entries. The constructor creates only that mode's
 * list. addAffairs or addAlreadyAffairs then adopt or append pages of data, and the clear methods
 * empty them. getCount, getItem and getView all branch on the same mode, so the add method a
 * caller uses must match it. getView fills four text views from a cached holder, cuts the time
 * text to 10 characters and colors the type text with a color from colorGenerator.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

import java.util.ArrayList;

/**
 * 查看待办事宜
 */
public class AffairListAdapter extends BaseAdapter {

    private ArrayList<MailDraft> affairs;
    private Context context;
    TextDrawable textDrawable;
    private ArrayList<AffairGroup> alreadyAffairs;
    /**
     * 0 selects the MailDraft list, and every other value selects the AffairGroup list.
     */
    private int mode = 0;
    private int color;
    private ColorGenerator colorGenerator;

    public AffairListAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        colorGenerator = ColorGenerator.MATERIAL;
        // Only this mode's list is created; the other stays null until an add method adopts a list
        // for it.
        if (mode == 0) {
            affairs = new ArrayList<MailDraft>();
        } else {
            alreadyAffairs = new ArrayList<AffairGroup>();
        }
    }

    /**
     * When the field is null, the argument itself is kept by reference. Otherwise its items are
     * appended, so repeated calls build up successive pages.
     */
    public void addAffairs(ArrayList<MailDraft> affairs) {
        if (this.affairs == null) {
            this.affairs = affairs;
        } else {
            this.affairs.addAll(affairs);
        }
    }

    public void addAlreadyAffairs(ArrayList<AffairGroup> affairs) {
        if (alreadyAffairs == null) {
            this.alreadyAffairs = affairs;
        } else {
            this.alreadyAffairs.addAll(affairs);
        }
    }

    @Override
    public int getCount() {
        // The list that does not match mode may be null, so only the mode's list is sized.
        int size = mode == 0 ? affairs.size() : alreadyAffairs.size();
        return size;
    }

    @Override
    public Object getItem(int position) {
        return mode == 0 ? affairs.get(position) : alreadyAffairs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AffairListViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AffairListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.affairs_list_item, null);
            viewHolder.operator = (TextView) convertView
                    .findViewById(R.id.list_affairs_opreator);
            viewHolder.time = (TextView) convertView
                    .findViewById(R.id.list_affairs_time);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.list_affairs_title);
            viewHolder.type = (TextView) convertView
                    .findViewById(R.id.list_affairs_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AffairListViewHolder) convertView.getTag();
        }

        if (mode == 0) {
            // The drafter label is filled from getSendTime, and the time label below from
            // getSender.
            viewHolder.operator.setText("起草人:" + affairs.get(position).getSendTime());
            // Text longer than 10 characters is cut to its first 10: a 16-character value shows
            // characters 0 to 9, and shorter text is shown whole.
            if (affairs.get(position).getSender().length() > 10) {
                viewHolder.time.setText("起草时间："
                        + affairs.get(position).getSender().substring(0, 10));
            } else {
                viewHolder.time.setText("起草时间："
                        + affairs.get(position).getSender());
            }
            viewHolder.type.setText(affairs.get(position).getContent());
            viewHolder.title.setText(affairs.get(position).getSubject());
            // color is a field shared across calls; each branch sets it before the setTextColor
            // below, so no row keeps an earlier row's color.
            color = colorGenerator.getColor(affairs.get(position).getContent());
        } else {
            // Fills the same four views as mode 0, from getSender, getStatus, getReceiver and
            // getTitle3.
            viewHolder.operator.setText("起草人:" + alreadyAffairs.get(position).getSender());
            if (alreadyAffairs.get(position).getStatus().length() > 10) {
                viewHolder.time.setText("起草时间："
                        + alreadyAffairs.get(position).getStatus().substring(0, 10));
            } else {
                viewHolder.time.setText("起草时间："
                        + alreadyAffairs.get(position).getStatus());
            }
            viewHolder.type.setText(alreadyAffairs.get(position).getReceiver());
            viewHolder.title.setText(alreadyAffairs.get(position).getTitle3());
            color = colorGenerator.getColor(alreadyAffairs.get(position).getReceiver());

        }
        viewHolder.type.setTextColor(color);
        return convertView;
    }

    class AffairListViewHolder {
        TextView operator;
        TextView title;
        TextView time;
        TextView type;
    }

    /**
     * The null checks cover the list that this adapter's mode never created.
     */
    public void clearAffairs() {
        if (affairs != null) {
            affairs.clear();
        }
    }

    public void clearAlreadyAffairs() {
        if (alreadyAffairs != null) {
            this.alreadyAffairs.clear();
        }
    }
}
