/*
 * Shows ContactInfo steps in a RecyclerView as a timeline, in the reverse of the order given.
 * onCreateViewHolder inflates one row layout and FlowViewHolder caches its views. onBindViewHolder
 * passes each row to bindFlow. bindFlow hides the connector line above the first row and below the
 * last, splits a time string into two parts, copies the other fields into text views, and picks
 * the node image from the position, the item count and showNewFlow.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.data.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>功能描述 ：办理流程列表适配器</p>
 */
public class FlowAdapter extends RecyclerView.Adapter {

    Context context = null;
    List<ContactInfo> flows = null;
    /**
     * When true, the first node gets its own image and the item count decides how position 1
     * looks.
     */
    boolean showNewFlow = false;

    /**
     * The field ends up holding the caller's own list, and Collections.reverse turns that list
     * around in place, so the caller sees the reversed order too.
     */
    public FlowAdapter(Context context, List<ContactInfo> flows, boolean showNewFlow) {
        this.context = context;
        this.flows = new ArrayList<ContactInfo>();
        this.flows = flows;
        Collections.reverse(this.flows);
        this.showNewFlow = showNewFlow;
    }

    @Override
    public int getItemCount() {
        return flows.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder flowViewHolder, int position) {
        bindFlow((FlowViewHolder) flowViewHolder, position);
    }

    public void bindFlow(FlowViewHolder flowViewHolder, int position) {

        ContactInfo contactInfo = new ContactInfo();
        contactInfo = flows.get(position);

        // With a single item both lines are hidden, because position 0 is also the last position.
        if (position == 0) {
            flowViewHolder.topLine.setVisibility(View.INVISIBLE);
        } else {
            flowViewHolder.topLine.setVisibility(View.VISIBLE);
        }

        if (position == flows.size() - 1) {
            flowViewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            flowViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        flowViewHolder.operator.setText(contactInfo.getName());

        // The trimmed value is split only if it is longer than 11 characters. The first 10 go to
        // timePart1 and everything from index 11 goes to timePart2, skipping index 10, so
        // "0123456789 ABCDE" gives "0123456789" and "ABCDE". Shorter values leave both parts
        // empty.
        String time = contactInfo.getPhone().trim();
        String timePart1 = "";
        String timePart2 = "";
        if (null != time && !time.equals("")) {
            if (time.length() > 11) {
                timePart1 = time.substring(0, 10);
                timePart2 = time.substring(11);
            }
        }

        flowViewHolder.timePart1.setText(timePart1);
        flowViewHolder.timePart2.setText(timePart2);
        flowViewHolder.name.setText(contactInfo.getEmail());
        flowViewHolder.comment.setText(contactInfo.getRemark());
        flowViewHolder.deal.setText(contactInfo.getDepartment());

        // With showNewFlow and 3 items, position 0 uses new_flow_iamge, position 1 uses
        // bule_one_cricle and position 2 uses bule_two_circle; with 2 items, position 1 uses
        // bule_two_circle. Without showNewFlow, only position 0 uses bule_one_cricle.
        if (showNewFlow) {
            if (position == 0) {
                flowViewHolder.image.setBackgroundResource(R.drawable.new_flow_iamge);
            } else if (getItemCount() > 2){
                if (position == 1) {
                    flowViewHolder.image.setBackgroundResource(R.drawable.bule_one_cricle);
                } else {
                    flowViewHolder.image.setBackgroundResource(R.drawable.bule_two_circle);
                }
            } else {
                flowViewHolder.image.setBackgroundResource(R.drawable.bule_two_circle);
            }
        } else {
           if (position == 0) {
              flowViewHolder.image.setBackgroundResource(R.drawable.bule_one_cricle);
           } else {
              flowViewHolder.image.setBackgroundResource(R.drawable.bule_two_circle);
           }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFlowHolder(parent, viewType);
    }

    public FlowViewHolder createFlowHolder(ViewGroup parent, int viewType) {
        // viewType is not read, because every row uses the same layout.
        View view = LayoutInflater.from(context).inflate(R.layout.affairs_flow_item, null);
        FlowViewHolder flowViewHolder = new FlowViewHolder(view);
        return flowViewHolder;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class FlowViewHolder extends RecyclerView.ViewHolder {
        TextView timePart1;
        TextView timePart2;
        TextView operator; // 操作人
        TextView deal; // 处理
        TextView name;
        TextView comment;
        ImageView image;
        View topLine;
        View bottomLine;

        public FlowViewHolder(View itemView) {
            super(itemView);
            timePart1 = (TextView) itemView.findViewById(R.id.affairs_flow_Timepart1);
            operator = (TextView) itemView.findViewById(R.id.affairs_flow_opreat);
            timePart2 = (TextView) itemView.findViewById(R.id.affairs_flow_Timepart2);
            deal = (TextView) itemView.findViewById(R.id.affairs_flow_deal);
            name = (TextView) itemView.findViewById(R.id.affairs_flow_name);
            comment = (TextView) itemView.findViewById(R.id.affairs_flow_comment);
            image = (ImageView) itemView.findViewById(R.id.flow_item_image);
            topLine = itemView.findViewById(R.id.affairs_flow_line1);
            bottomLine = itemView.findViewById(R.id.affairs_flow_line2);
        }
    }
}
