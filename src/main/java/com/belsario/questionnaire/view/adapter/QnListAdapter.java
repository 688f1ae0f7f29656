/*
 * Renders questionnaire items in a RecyclerView with at most one expanded row of action tabs at a
 * time, in two modes chosen by _type. Binding reads each QnItem's state code ("0" in progress, "2"
 * not started, anything else ended) and its showDown flag. From these it sets the state label, its
 * colour and which tabs are visible. A click listener in each holder sets showDown on the clicked
 * item, clears it on the item at lastPos, and redraws the list. In mode 1 the tabs ask the host,
 * through skpiAtywithFmg, to change page or reload. In mode 2 they ask it to skip to a
 * questionnaire id, or they delete that questionnaire from the local database and reload the list.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.db.QnDbUtil;

import java.util.ArrayList;
import java.util.Date;

public class QnListAdapter extends RecyclerView.Adapter<QnListAdapter.QnListHolder> {
	
    Context mContext;
    ArrayList<QnItem> dataList;
    /**
     * Position of the item whose action row is expanded, or -1 when none is. It is used to
     * collapse that row before another one opens.
     */
    int lastPos = -1;
    private int red, black;
    skpiAtywithFmg skipInterface;
    /**
     * Mode flag: 1 and 2 select different tab sets and click handling. The holder constructor
     * reads it, so a holder's tab labels follow the mode in force when that holder was created.
     */
    int _type = 1;

    public QnListAdapter(Context context, ArrayList<QnItem> list, int type, skpiAtywithFmg skipInterface) {
        this.mContext = context;
        this.dataList = list;
        _type = type;
        this.skipInterface = skipInterface;
        red = Color.parseColor("#ff0101");//未开始/已结束的副文本颜色
        black = Color.parseColor("#000000");//进行中的副文本颜色
    }

    /**
     * Swaps in the new list reference and mode, then redraws every row.
     */
    public void changeData(ArrayList<QnItem> list, int type) {
        this.dataList = list;
        _type = type;
        notifyDataSetChanged();
    }

    public ArrayList<QnItem> getData() {
        return this.dataList;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(QnListHolder holder, int position) {
        QnItem item = dataList.get(position);
        holder.tv_QnName.setText(item.getQnName());
        holder.tv_QnTime.setText(item.getQnTime());
        holder.tv_QnContent.setText(item.getQnContext());
        // The state must be non-null, because equals is called on it.
        if (item.getQnState().equals("0")) {//正在进行中
            holder.tv_QnState.setText(R.string._working);
            holder.tv_QnState.setTextColor(black);
            holder.tv_QnTab2.setVisibility(View.VISIBLE);
            if (item.isShowDown()) {
                holder.qn_LinearBotton.setVisibility(LinearLayout.VISIBLE);
                // In mode 1 the join tab is hidden when the item cannot be joined, and the view
                // tab when it cannot be watched. Mode 2 keeps the tabs set up by the holder
                // constructor.
                if (_type == 1) {
                    if (dataList.get(position).isJoinable() == false) {//当前不可参与
                        holder.tv_QnTab2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tv_QnTab2.setVisibility(View.VISIBLE);
                    }

                    //是否可以查看
                    if (dataList.get(position).canNotWatch()) {
                        holder.tv_QnTab3.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tv_QnTab3.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                holder.qn_LinearBotton.setVisibility(LinearLayout.GONE);
            }
        } else {//未开始或已结束
            if (item.getQnState().equals("2")) {//未开始
                holder.tv_QnState.setText("未开始");
            } else {//已经结束
                holder.tv_QnState.setText("已结束");
            }
            holder.tv_QnState.setTextColor(red);
            // Mode 1 never offers the join tab on a questionnaire that is not in progress, whether
            // or not its action row is shown.
            if (_type == 1) {
                holder.tv_QnTab2.setVisibility(View.INVISIBLE);
            }
            if (item.isShowDown()) {
                holder.qn_LinearBotton.setVisibility(LinearLayout.VISIBLE);
                if (_type == 1) {
                    holder.tv_QnTab2.setVisibility(View.INVISIBLE);
                    holder.tv_QnTab3.setVisibility(View.VISIBLE);
                }
            } else {
                holder.qn_LinearBotton.setVisibility(LinearLayout.GONE);
            }
        }

        ((View) holder.qn_LinearBotton).setTag(item);
    }

    @Override
    public QnListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_qnlist, null);
        QnListHolder holder = new QnListHolder(itemView);
        return holder;
    }

    class QnListHolder extends RecyclerView.ViewHolder {

        TextView tv_QnName, tv_QnTime, tv_QnContent, tv_QnState, tv_QnTab1, tv_QnTab2, tv_QnTab3, tv_QnTab4;
        LinearLayout qn_LinearTop;
        LinearLayout qn_LinearBotton;

        public QnListHolder(View itemView) {
            super(itemView);
            tv_QnName = (TextView) itemView.findViewById(R.id.qnlist_name);
            tv_QnTime = (TextView) itemView.findViewById(R.id.qnlist_time);
            tv_QnContent = (TextView) itemView.findViewById(R.id.qnlist_context);
            tv_QnState = (TextView) itemView.findViewById(R.id.qnlist_state);
            tv_QnTab1 = (TextView) itemView.findViewById(R.id.qnlist_tab1);
            tv_QnTab2 = (TextView) itemView.findViewById(R.id.qnlist_tab2);
            tv_QnTab3 = (TextView) itemView.findViewById(R.id.qnlist_tab3);
            tv_QnTab4 = (TextView) itemView.findViewById(R.id.qnlist_tab4);
            qn_LinearTop = (LinearLayout) itemView.findViewById(R.id.qnlist_linear_top);
            qn_LinearBotton = (LinearLayout) itemView.findViewById(R.id.qnlist_linear_botton);
            // One listener per holder serves the top area and all four tabs, and dispatches on the
            // view id.
            qn_LinearTop.setOnClickListener(onceClickListener);
            tv_QnTab1.setOnClickListener(onceClickListener);
            tv_QnTab2.setOnClickListener(onceClickListener);
            tv_QnTab3.setOnClickListener(onceClickListener);
            tv_QnTab4.setOnClickListener(onceClickListener);
            // Tab labels and base visibility are fixed here for the holder's lifetime.
            // onBindViewHolder only adjusts the visibility of tabs 2 and 3 afterwards.
            if (_type == 1) {
                tv_QnTab1.setVisibility(View.INVISIBLE);
                tv_QnTab2.setVisibility(View.VISIBLE);
                tv_QnTab2.setText(R.string._str_coming);
                tv_QnTab3.setVisibility(View.VISIBLE);
                tv_QnTab4.setVisibility(View.INVISIBLE);
            } else if (_type == 2) {
                tv_QnState.setVisibility(View.INVISIBLE);
                tv_QnTab1.setVisibility(View.VISIBLE);
                tv_QnTab2.setVisibility(View.VISIBLE);
                tv_QnTab2.setText(R.string._str_issue);
                tv_QnTab3.setVisibility(View.VISIBLE);
                tv_QnTab4.setVisibility(View.VISIBLE);
            }
        }

        SingleClickListener onceClickListener = new SingleClickListener() {

            @Override
            public void onOnceClick(View v) {
                // Mode 1 checks the end time first on the join tab. An expired item triggers
                // reloadData and returns before any expansion change. Otherwise the host is told
                // to change to page 2 (join) or 3 (view) with the position, and the row then
                // expands as below.
                if (_type == 1) {
                    if (v.getId() == R.id.qnlist_tab2) {
                        if (checkState(dataList.get(getPosition()).getEndTime())) {
                            Toast.makeText(mContext, "已过期,正在刷新数据", Toast.LENGTH_SHORT).show();
                            skipInterface.reloadData();
                            return;
                        } else {
                            skipInterface.change(2, getPosition());
                        }
                    } else if (v.getId() == R.id.qnlist_tab3) {
                        skipInterface.change(3, getPosition());
                    }
                    if (lastPos != -1) {
                        dataList.get(lastPos).setShowDown(false);
                    }
                    String state = dataList.get(getPosition()).getQnState();
                    // When the item can be neither joined nor watched, the row stays collapsed and
                    // a toast explains why. In-progress items get one message and all other states
                    // get the other.
                    String stateInfo = state.equals("0") ? "您已参与调查" : "您没有查看权限";
                    if (dataList.get(getPosition()).isJoinable() == false && dataList.get(getPosition()).canNotWatch()) {
                        dataList.get(getPosition()).setShowDown(false);
                        Toast.makeText(mContext, stateInfo, Toast.LENGTH_SHORT).show();
                    } else {
                        dataList.get(getPosition()).setShowDown(true);
                    }
                    // A collapsed item still becomes lastPos. The next click only clears its
                    // already-false flag.
                    lastPos = getPosition();
                    notifyDataSetChanged();

                } else if (_type == 2) {
                    // In mode 2 the top area expands this row. Tabs 1 to 3 pass their index and
                    // the item's id to skip, and Integer.valueOf throws NumberFormatException if
                    // the id is not numeric.
                    if (v.getId() == R.id.qnlist_linear_top) {
                        if (lastPos != -1) {
                            dataList.get(lastPos).setShowDown(false);
                        }
                        dataList.get(getPosition()).setShowDown(true);
                        lastPos = getPosition();
                        notifyDataSetChanged();
                    } else if (v.getId() == R.id.qnlist_tab1) {
                        LinearLayout lll = (LinearLayout) v.getParent();
                        String qnId = ((QnItem) lll.getTag()).getQnId();
                        skipInterface.skip(1, Integer.valueOf(qnId));
                    } else if (v.getId() == R.id.qnlist_tab2) {
                        LinearLayout lll = (LinearLayout) v.getParent();
                        String qnId = ((QnItem) lll.getTag()).getQnId();
                        skipInterface.skip(2, Integer.valueOf(qnId));
                    } else if (v.getId() == R.id.qnlist_tab3) {
                        LinearLayout lll = (LinearLayout) v.getParent();
                        String qnId = ((QnItem) lll.getTag()).getQnId();
                        skipInterface.skip(3, Integer.valueOf(qnId));
                    } else if (v.getId() == R.id.qnlist_tab4) {
                        LinearLayout lll = (LinearLayout) v.getParent();
                        String qnId = ((QnItem) lll.getTag()).getQnId();
                        // Tab 4 deletes the questionnaire by id and replaces the list with a fresh
                        // full query. If the holder's position still falls inside the new list,
                        // the item now at that position is expanded; otherwise lastPos is cleared.
                        QnDbUtil.delateQnById(mContext, Integer.valueOf(qnId));
                        changeData(QnDbUtil.qnQuery(mContext), _type);
                        if (getPosition() >= dataList.size()) {
                            lastPos = -1;
                        } else {
                            if (dataList.size() != 0) {
                                if (lastPos != -1) {
                                    dataList.get(lastPos).setShowDown(false);
                                }
                                dataList.get(getPosition()).setShowDown(true);
                                lastPos = getPosition();
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Host callbacks. reloadData follows an expired join attempt. skip gets a tab index from 1 to
     * 3 and a questionnaire id in mode 2. change gets 2 or 3 and an adapter position in mode 1.
     */
    public interface skpiAtywithFmg {
        void reloadData();

        void skip(int index, int qnId);

        void change(int index, int pos);

    }

    /**
     * 判断问卷是否过期
     */
    final boolean checkState(long endTime) {

        // If the try block throws, this default of true is returned, so the item counts as
        // expired.
        boolean date = true;

        try {

            Date nowtime = new Date(System.currentTimeMillis());

            Date endtime = new Date(endTime);

            // endTime is epoch milliseconds. The result is true only when the end is strictly
            // before now: endTime equal to the current millisecond counts as open, and now minus 1
            // counts as expired.
            if (endtime.after(nowtime) || endtime.equals(nowtime)) {
                date = false;
            } else {
                date = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
