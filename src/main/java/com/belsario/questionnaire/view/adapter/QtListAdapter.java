/*
 * Shows a questionnaire's topics in a RecyclerView, with each row giving the topic's name, its
 * type in brackets, and an action panel that opens on tap. The edit tab passes the topic id to a
 * TopicModifyListener. The delete tab removes the topic through QnDbUtil and reloads the list for
 * the same questionnaire. The shared lastView field keeps at most one action panel open across all
 * rows.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.db.QnDbUtil;

public class QtListAdapter extends BaseRecyclerAdapter<Topic> {

    Context mContext;
    /**
     * Action panel that is open now, or null when none is; holders share it so opening one row can
     * close another.
     */
    View lastView = null;
    TopicModifyListener modifyListener;

    public QtListAdapter(Context context, TopicModifyListener modifyListener) {
        this.mContext = context;
        this.modifyListener = modifyListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qtlist, parent, false);
        MyHolder itemViewHolder = new MyHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int position, Topic item) {
        // The topic is stored as the tag of the panel ll, and the edit and delete handlers read it
        // back from the clicked tab's parent, so the tabs must sit directly inside ll.
        if (viewHolder instanceof MyHolder) {

            ((MyHolder) viewHolder).tv_qtTitle.setText(item.getQt_name());
            ((MyHolder) viewHolder).tv_qtType.setText("(" + item.getQt_type() + ")");

            ((MyHolder) viewHolder).ll.setTag(item);

        }
    }

    class MyHolder extends Holder {

        TextView tv_qtTitle, tv_qtType, tv_tab1, tv_tab2;
        LinearLayout ll, cll;

        public MyHolder(View itemView) {
            super(itemView);
            tv_qtTitle = (TextView) itemView.findViewById(R.id.qt_title);
            tv_qtType = (TextView) itemView.findViewById(R.id.qt_type);
            tv_tab1 = (TextView) itemView.findViewById(R.id.qtlist_tab1);
            tv_tab2 = (TextView) itemView.findViewById(R.id.qtlist_tab2);
            ll = (LinearLayout) itemView.findViewById(R.id.qtlist_linear);
            cll = (LinearLayout) itemView.findViewById(R.id.qtlist_cll);
            tv_tab1.setOnClickListener(onceClickListener);
            tv_tab2.setOnClickListener(onceClickListener);
            cll.setOnClickListener(onceClickListener);
        }

        /**
         * Picks the action from the clicked view's id.
         */
        SingleClickListener onceClickListener = new SingleClickListener() {

            @Override
            public void onOnceClick(View v) {
                if (v.getId() == R.id.qtlist_tab1) {//修改
                    LinearLayout lll = (LinearLayout) v.getParent();
                    Topic qtItem = (Topic) lll.getTag();
                    modifyListener.modifyTopic(qtItem.getQt_id());

                } else if (v.getId() == R.id.qtlist_tab2) {//删除
                    LinearLayout lll = (LinearLayout) v.getParent();
                    Topic qtItem = (Topic) lll.getTag();
                    int qn_id = qtItem.getQn_id();
                    int qt_id = qtItem.getQt_id();
                    QnDbUtil.delateQtByID(mContext, qt_id);
                    // After deleting, reloads every topic of the same questionnaire and replaces
                    // the adapter's data.
                    setDatas(QnDbUtil.qtQuery(mContext, qn_id));
                } else if (v.getId() == R.id.qtlist_cll) {//展开或收起
                    // Tapping row A when nothing is open shows A's panel. Tapping A again hides it
                    // and clears lastView. Tapping B while A is open hides A and shows B.
                    if (lastView != null) {
                        lastView.setVisibility(View.GONE);
                    }
                    if (lastView == ll) {
                        lastView.setVisibility(View.GONE);
                        lastView = null;
                    } else {
                        ll.setVisibility(View.VISIBLE);
                        lastView = ll;
                    }
                }
            }
        };
    }

    /**
     * Implemented by the host to start editing the topic with the given id.
     */
    public interface TopicModifyListener {

        void modifyTopic(int qt_id);
    }
}
