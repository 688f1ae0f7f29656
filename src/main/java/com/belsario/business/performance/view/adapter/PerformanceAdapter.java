/*
 * Feeds a RecyclerView with a list of Performance records, grouping consecutive rows by semester
 * with a header view that is shown only where the semester changes. setItems replaces the list and
 * forces a full rebind, and onCreateViewHolder and onBindViewHolder hand off to inflateViewHolder
 * and bindItem. Each row's itemView gets one of the three TAG_ constants and its semester as
 * content description, so code that inspects the list's child views can tell where a section
 * starts. The view holder looks up the row's subviews once, when it is created.
 */
package com.belsario.business.performance.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.performance.data.Performance;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

import java.util.ArrayList;

public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.PerformanceViewHolder>
{
    /**
     * Held by reference, not copied, so a caller that later changes this list must notify the
     * adapter itself.
     */
    private ArrayList<Performance> items = new ArrayList<Performance>();
    /**
     * Supplies each row icon's background color, keyed by the displayed course title in bindItem.
     */
    private ColorGenerator colorGenerator = ColorGenerator.MATERIAL;

    // itemView 的标签，标明该条目在分组中的位置
    public static final int TAG_FIRST = 1;
    public static final int TAG_NEW_SECTION=2;
    public static final int TAG_SAME_SECTION=3;
    /**
     * Precondition: items must not be null, since getItemCount calls size() on it.
     */
    public void setItems(ArrayList<Performance> items)
    {
        this.items=items;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(PerformanceViewHolder viewHolder, int i)
    {
        bindItem(viewHolder, i);
    }

    @Override
    public PerformanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        return inflateViewHolder(viewGroup, i);
    }
    /**
     * Grouping compares each row only with the row before it, so the list must already be ordered
     * by semester. Example: semesters A, A, B give tags FIRST, SAME_SECTION, NEW_SECTION, with
     * headers shown at rows 0 and 2. The header text is set only on the new-section branch, not
     * for row 0.
     */
    public void bindItem(PerformanceViewHolder viewHolder, int i)
    {
        Performance item = items.get(i);

        if (i == 0) {
            viewHolder.stickyView.setVisibility(View.VISIBLE);
            viewHolder.itemView.setTag(TAG_FIRST);
        } else {
            Performance previous = items.get(i-1);
            // TextUtils.equals treats two null semesters as equal, so consecutive rows without a
            // semester share one section.
            if (TextUtils.equals(item.getSemester(), previous.getSemester())) {
                // Holders are recycled, so a holder that showed a header for an earlier row must
                // hide it explicitly here.
                viewHolder.stickyView.setVisibility(View.GONE);
                viewHolder.itemView.setTag(TAG_SAME_SECTION);
            } else {
                viewHolder.stickyView.setVisibility(View.VISIBLE);
                viewHolder.stickyTitle.setText(items.get(i).getSemester());
                viewHolder.itemView.setTag(TAG_NEW_SECTION);
            }
        }
        // A missing course name falls back to a fixed placeholder, and that same string then
        // drives the icon letter and its color.
        String string = item.getCourseName() != null ? item.getCourseName() : "\u83b7\u53d6\u8bfe\u7a0b\u5931\u8d25";
        viewHolder.titleView.setText(string);
        //学分
        if (item.getCredit() != null) {
            // Both visibility branches are needed because a recycled row may still carry the
            // previous item's credit.
            viewHolder.creditView.setVisibility(View.VISIBLE);
            viewHolder.creditView.setText(item.getCredit());
        } else {
            viewHolder.creditView.setVisibility(View.GONE);
        }
        //成绩
        viewHolder.achievementView.setText(item.getScore() != null ? item.getScore() : "\u83b7\u53d6\u6210\u7ee9\u5931\u8d25");
        //补考及重修成绩
        if (item.getRetakeScore() != null) {
            // The retake view collapses when there is no retake score, so stale text from a
            // recycled row never shows.
            viewHolder.scoreView.setVisibility(View.VISIBLE);
            viewHolder.scoreView.setText(item.getRetakeScore());
        } else {
            viewHolder.scoreView.setVisibility(View.GONE);
        }
        // The round icon shows the title's first character, or nothing for an empty title; its
        // color is derived from the whole title.
        TextDrawable icon = TextDrawable.builder().buildRound(string.length() > 0 ? string.substring(0,1) : "",
                colorGenerator.getColor(string));
        viewHolder.stickyIcon.setImageDrawable(icon);
        viewHolder.itemView.setContentDescription(item.getSemester());
    }

    public PerformanceViewHolder inflateViewHolder(ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the layout's params are applied.
        View view = LayoutInflater.from(viewGroup.getContext())
                                  .inflate(
                                          ResourceIds.Layout.item_performannce,
                                          viewGroup, false);
        return new PerformanceViewHolder(view);
    }

    /**
     * stickyTitle is searched inside the header view only, while the other views are searched in
     * the whole row.
     */
    class PerformanceViewHolder extends RecyclerView.ViewHolder
    {
        ImageView stickyIcon;
        TextView stickyTitle;
        TextView titleView;
        TextView creditView;
        TextView achievementView;
        TextView scoreView;
        View stickyView;

        public PerformanceViewHolder(View itemView)
        {
            super(itemView);
            stickyView = itemView.findViewById(ResourceIds.Id.item_pf_sticky);
            stickyTitle=(TextView)stickyView.findViewById(ResourceIds.Id.performance_sticky_tv);
            stickyIcon=(ImageView)itemView.findViewById(ResourceIds.Id.pfsticky_ic);
            titleView=(TextView)itemView.findViewById(ResourceIds.Id.pfsticky_tv);
            creditView=(TextView)itemView.findViewById(ResourceIds.Id.pfsticky_xf);
            achievementView=(TextView)itemView.findViewById(ResourceIds.Id.pfsticky_tv_achievement);
            scoreView=(TextView)itemView.findViewById(ResourceIds.Id.pfsticky_bkcj);
        }
    }
}
