/*
 * Shows a list of TopicAsLocal questions for answering between a header row at position 0 and a
 * footer row at the last position, and writes each answer back into its TopicAsLocal as the user
 * edits. The topic's type string picks the row. Types 0 and 1 use a selection layout with a nested
 * ListView run by PreviewSgAdapter or PreviewMcAdapter. Type 2 uses a text-answer layout with an
 * EditText, and type 3 uses a rating layout. Answers come back through ResultInterface callbacks,
 * a TextWatcher and a rating listener, each bound to the list index of its row, and getDataList
 * exposes the same list so callers can read them.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.TopicAsLocal;
import com.belsario.questionnaire.view.custom.RatingBar;

import java.util.ArrayList;

public class JoinQnAdapter extends RecyclerView.Adapter<JoinQnAdapter.JoinQnHolder> {
    private Context mContext;
    /**
     * Holds the topics and the answers written into them; addDatas appends to it, and getDataList
     * returns this same list object.
     */
    ArrayList<TopicAsLocal> mDatas = new ArrayList<>();

    private View mHeaderView;
    private View mFooterView;

    /**
     * The stored context is handed to the nested option adapters during binding.
     */
    public JoinQnAdapter(Context context) {
        mContext = context;

    }

    /**
     * The header and footer slots are counted from the start and onCreateViewHolder wraps whatever
     * views are stored here, so both should be set before those rows are created.
     */
    public void setHFView(View headerView, View footerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
        mFooterView = footerView;
        notifyItemInserted(getItemCount());
    }

    /**
     * Appends instead of replacing, then refreshes the whole list.
     */
    public void addDatas(ArrayList<TopicAsLocal> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * One holder class serves all layouts; lookups for views a layout lacks give null, and binding
     * touches only the views of its own type.
     */
    public class JoinQnHolder extends RecyclerView.ViewHolder {
        ListView listview;
        TextView tv_title, tv_comp_title, tv_rating;
        EditText et_comp;
        RatingBar ratingBar;
        // 当前绑定在 et_comp 上的监听, 复用时需先移除
        TextWatcher compWatcher;

        public JoinQnHolder(View view) {
            super(view);
            listview = (ListView) view.findViewById(R.id.nslv_qt);
            tv_title = (TextView) view.findViewById(R.id.tv_qtname);
            tv_comp_title = (TextView) view.findViewById(R.id.tv_comp_answer);
            et_comp = (EditText) view.findViewById(R.id.et_comp_answer);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingbar);
            tv_rating = (TextView) view.findViewById(R.id.rating_tv);
        }

        /**
         * Reads the text straight from the EditText, not from the stored topic.
         */
        public String getEtCompStr() {
            return et_comp.getText().toString();
        }

        public String getRatingBarIndex() {
            return String.valueOf(ratingBar.getIndex());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 第一个位置是HeaderView, 最后一个位置是FooterView, 其余按题目类型
        if (position == 0) { // 第一个位置
            return TYPE_HEADER;
        } else if (position == mDatas.size() + 1) { // 最后一个位置
            return TYPE_FOOTER;
        }
        // The type string is parsed with Integer.valueOf, so a non-numeric type throws
        // NumberFormatException. Example with 2 topics: 0 is the header, 1 and 2 map to topics 0
        // and 1, and 3 is the footer.
        return Integer.valueOf(mDatas.get(position - 1).getType());
    }

    @Override
    public int getItemCount() {
        // Always two more than the topic count, with or without header and footer views.
        return mDatas.size() + 2;
    }

    public ArrayList<TopicAsLocal> getDataList() {
        return mDatas;
    }

    /**
     * These sit outside the topic types 0 to 3 handled in onCreateViewHolder, so the two ranges
     * cannot collide.
     */
    public static final int TYPE_HEADER = 50;
    public static final int TYPE_FOOTER = 51;

    @Override
    public JoinQnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the listed ones.
        JoinQnHolder holder = null;
        if (viewType == TYPE_HEADER) {
            holder = new JoinQnHolder(mHeaderView);
        } else if (viewType == TYPE_FOOTER) {
            holder = new JoinQnHolder(mFooterView);
        } else if (viewType == 0 || viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_sele, parent, false);
            holder = new JoinQnHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_comp, parent, false);
            holder = new JoinQnHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_marking, parent, false);
            holder = new JoinQnHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(JoinQnHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            return;
        }
        // Final so the callbacks below can capture it; adapter position 3 gives topic index 2.
        final int position_now = position - 1;
        TopicAsLocal topicAsLocal = mDatas.get(position_now);
        switch (getItemViewType(position)) {
            case 0:
                holder.tv_title.setText(topicAsLocal.getTitle() + " (单选)");
                // Options are split on CRLF. The stored selected index is passed in, and the
                // callback writes the chosen number back to the topic.
                String[] datas0 = topicAsLocal.getItems().split("\r\n");
                holder.listview.setAdapter(new PreviewSgAdapter(mContext, datas0, topicAsLocal.getSelectItem(), new ResultInterface() {

                    @Override
                    public void onResult(int number, ArrayList<String> result_list) {
                        mDatas.get(position_now).setSelectItem(number);
                    }
                }));
                break;
            case 1:
                holder.tv_title.setText(topicAsLocal.getTitle() + " (多选,最多选择" + topicAsLocal.getMaxItem() + "项)");
                String[] datas = topicAsLocal.getItems().split("\r\n");
                // The topic's current selection list goes into the option adapter, and each change
                // stores the returned list on the topic.
                PreviewMcAdapter adapter = new PreviewMcAdapter(mContext, datas, topicAsLocal.getSelectArray(), new ResultInterface() {
                    @Override
                    public void onResult(int number, ArrayList<String> result_list) {
                        mDatas.get(position_now).setSelectArray(result_list);
                    }
                });
                // The limit is applied only for a non-empty max string; otherwise PreviewMcAdapter
                // keeps its default of -1.
                if (!"".equals(topicAsLocal.getMaxItem())) {
                    adapter.setMaxSel(Integer.valueOf(topicAsLocal.getMaxItem()));
                }
                holder.listview.setAdapter(adapter);
                break;
            case 2:
                holder.tv_comp_title.setText(topicAsLocal.getTitle() + " (简答)");
                // The old watcher must go first: setText would otherwise fire it and write this
                // topic's text into the topic the holder was last bound to.
                if (holder.compWatcher != null) {
                    holder.et_comp.removeTextChangedListener(holder.compWatcher);
                }
                holder.et_comp.setText(mDatas.get(position_now).getCompSrt());
                // A fresh watcher is tied to this row's index and kept on the holder so the next
                // bind can remove it.
                holder.compWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        mDatas.get(position_now).setCompSrt(editable.toString());
                    }
                };
                holder.et_comp.addTextChangedListener(holder.compWatcher);
                break;
            case 3:
                holder.tv_rating.setText(topicAsLocal.getTitle() + " (打分)");
                // The stored star value is shown first; the listener is replaced on each bind and
                // saves the new count to this row's topic.
                holder.ratingBar.setStar(Float.valueOf(mDatas.get(position_now).getStar()));
                holder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(int RatingCount) {
                        mDatas.get(position_now).setStar(RatingCount);
                    }
                });
                break;
        }
    }


    /**
     * Single-choice rows report the chosen number. Multi-choice rows report the selection list,
     * with PreviewMcAdapter passing -1 as the number.
     */
    public interface ResultInterface {
        void onResult(int number, ArrayList<String> result_list);
    }
}
