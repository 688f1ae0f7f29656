/*
 * Builds a read-only preview of Topic questions between a header row at position 0 and a footer
 * row at the last position. Each topic's int type picks the layout: 8 and 16 use the selection
 * layout, 12 the text-answer layout and 24 the rating layout. Option rows get nested
 * PreviewSgAdapter or PreviewMcAdapter lists without callbacks. Text and rating rows only get a
 * title, and nothing entered is written back to the topics.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.view.custom.RatingBar;

import java.util.ArrayList;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewHolder> {
    private Context mContext;
    private ArrayList<Topic> mDatas = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;

    public PreviewAdapter(Context context) {
        mContext = context;
    }

    /**
     * The header and footer slots are counted from the start, so both views should be set before
     * those rows are created.
     */
    public void setHFView(View headerView, View footerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
        mFooterView = footerView;
        notifyItemInserted(getItemCount());
    }

    /**
     * Appends to the existing topics and refreshes the whole list.
     */
    public void addDatas(ArrayList<Topic> topicList) {
        mDatas.addAll(topicList);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // 第一个位置是HeaderView, 最后一个位置是FooterView, 其余按题目类型
        if (position == 0) { // 第一个位置
            return TYPE_HEADER;
        } else if (position == mDatas.size() + 1) { // 最后一个位置
            return TYPE_FOOTER;
        }
        // The header and footer checks come first, so positions 0 and size+1 never read a topic;
        // any other position uses its topic's get_Type value directly.
        return mDatas.get(position - 1).get_Type();
    }

    @Override
    public int getItemCount() {
        // Always the topic count plus the header and footer slots.
        return mDatas.size() + 2;
    }


    /**
     * These are not among the topic types 8, 12, 16 and 24, so the ranges do not overlap.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;

    @Override
    public PreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type without a branch below.
        PreviewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            holder = new PreviewHolder(mHeaderView);
        } else if (viewType == TYPE_FOOTER) {
            holder = new PreviewHolder(mFooterView);
        } else if (viewType == 8 || viewType == 16) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_sele, parent, false);
            holder = new PreviewHolder(view);
        } else if (viewType == 12) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_comp, parent, false);
            holder = new PreviewHolder(view);
        } else if (viewType == 24) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_marking, parent, false);
            holder = new PreviewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(PreviewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        // Shifted by one for the header; adapter position 1 is topic 0.
        Topic topic = mDatas.get(position - 1);
        switch (getItemViewType(position)) {
            case 8:
                holder.tv_title.setText(topic.getQt_name() + " (单选)");
                String[] datas = topic.getQt_selection().split("\r\n");
                // Passes -1 and no callback, so the list only displays options and reports nothing
                // back.
                holder.listview.setAdapter(new PreviewSgAdapter(mContext, datas, -1, null));
                break;
            case 16:
                // The title shows getMaxSel, but the nested adapter's limit is set to the option
                // count: with 4 options, all 4 can be ticked in the preview.
                holder.tv_title.setText(topic.getQt_name() + " (多选,最多选择" + topic.getMaxSel() + "项)");
                String[] datas2 = topic.getQt_selection().split("\r\n");
                // A null selection list makes PreviewMcAdapter start from an empty one.
                PreviewMcAdapter adapter2 = new PreviewMcAdapter(mContext, datas2, null, null);
                adapter2.setMaxSel(datas2.length);
                holder.listview.setAdapter(adapter2);
                break;
            case 12:
                // Only the title is set; the EditText and the RatingBar keep whatever state the
                // layout or an earlier bind left.
                holder.tv_comp_title.setText(topic.getQt_name() + " (简答)");
                break;
            case 24:
                holder.tv_rating.setText(topic.getQt_name() + " (打分)");
                break;
        }
    }

    /**
     * One holder for every layout; views absent from a layout stay null and are never touched for
     * that type.
     */
    class PreviewHolder extends RecyclerView.ViewHolder {
        ListView listview;
        TextView tv_title, tv_comp_title, tv_rating;
        EditText et_comp_title;
        RatingBar ratingBar;

        public PreviewHolder(View view) {
            super(view);
            listview = (ListView) view.findViewById(R.id.nslv_qt);
            tv_title = (TextView) view.findViewById(R.id.tv_qtname);
            tv_comp_title = (TextView) view.findViewById(R.id.tv_comp_answer);
            et_comp_title = (EditText) view.findViewById(R.id.et_comp_answer);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
            tv_rating = (TextView) view.findViewById(R.id.rating_tv);
        }
    }
}
