/*
 * Binds vote items to rank rows in a RecyclerView, in the order the list is given. The first three
 * positions get the medal drawables f1 to f3 and their own count colors, and every later row gets
 * a transparent badge. Each row's click is passed to the OnItemClickListener with the row's
 * position at click time.
 */
package com.belsario.vote.business.vote.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.vote.business.R;
import com.belsario.vote.business.vote.model.VoteItem;

import java.util.ArrayList;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {
    /**
     * Each holder captures this when it is created, so it must be set before the RecyclerView
     * creates rows; later changes do not reach existing holders.
     */
    private OnItemClickListener itemClickListener;
    /**
     * This is the caller's list itself; callers change its contents and then call
     * notifyDataSetChanged.
     */
    private ArrayList<VoteItem> items;
    private Context context;

    public RankAdapter(Context context, ArrayList<VoteItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RankViewHolder viewHolder, int position) {
        VoteItem data = items.get(position);
        viewHolder.voteName.setText(data.getTitle());
        // A count of 12 displays as "12票".
        viewHolder.voteCount.setText(String.valueOf(data.getPs()) + "票");

        if (position == 0) {
            viewHolder.rankNum.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.f1));
            viewHolder.voteCount.setTextColor(context.getResources().getColor(R.color.n1));
        } else if (position == 1) {
            viewHolder.rankNum.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.f2));
            viewHolder.voteCount.setTextColor(context.getResources().getColor(R.color.n2));
        } else if (position == 2) {
            viewHolder.rankNum.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.f3));
            viewHolder.voteCount.setTextColor(context.getResources().getColor(R.color.n3));
        } else {
            viewHolder.rankNum.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            viewHolder.voteCount.setTextColor(context.getResources().getColor(R.color.nn));
        }
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        RankViewHolder viewHolder = new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rank, viewGroup, false), itemClickListener);
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class RankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView rankNum;
        private TextView voteName;
        private TextView voteCount;
        private OnItemClickListener clickListener;

        public RankViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView);
            rankNum = (ImageView) itemView.findViewById(R.id.rank_num);
            voteName = (TextView) itemView.findViewById(R.id.rank_votename);
            voteCount = (TextView) itemView.findViewById(R.id.rank_votecount);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // If no listener had been set when this holder was created, the click is dropped;
            // getPosition gives the row's position when tapped, not when it was bound.
            if (clickListener != null) {
                clickListener.onItemClick(v, getPosition());
            }
        }
    }
}
