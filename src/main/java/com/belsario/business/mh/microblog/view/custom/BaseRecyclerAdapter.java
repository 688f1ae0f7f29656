/*
 * Adapter base that can put one header view at adapter position 0, ahead of a list of data items.
 * While a header is set, every data index is the adapter position minus one. Subclasses build item
 * holders in onHolderCreate and bind them in onHolderBind, which receives the corrected index and
 * its item; the header itself is never bound. mHeaderView and mDatas together decide the item
 * count, the view type of each position and the index translation. In grid and staggered layouts
 * the header is stretched across all columns.
 */
package com.belsario.business.mh.microblog.view.custom;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 *支持头部View的RecyclerAdapter
 *
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    //header type
    public static final int TYPE_HEADER = 0x0;
    //normal type
    public static final int TYPE_NORMAL = 0x1;
    /**
     * Plain holder used to wrap the header view; it adds nothing to RecyclerView.ViewHolder.
     */
    public class Holder extends RecyclerView.ViewHolder
    {
        public Holder(View itemView)
        {
            super(itemView);
        }
    }
    //headerView
    private View mHeaderView;
    //data list
    private ArrayList<T> mDatas = new ArrayList<T>();
    //the header view
    public void setHeaderView(View headerView)
    {
        // Setting a header shifts every data item down by one, so the change is reported as an
        // insert at position 0.
        mHeaderView = headerView;
        //headerView 在首位,所以填0
        notifyItemInserted(0);
    }
    public View getHeaderView()
    {
        return mHeaderView;
    }
    public void changeDatas(ArrayList<T> datas)
    {
        // The adapter keeps the given list itself rather than a copy, so later changes the caller
        // makes to it appear on the next refresh.
        mDatas = datas;
        notifyDataSetChanged();
    }
    public void addDatas(ArrayList<T> datas)
    {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position)
    {
        if(null != mHeaderView && position == 0)
        {
            return TYPE_HEADER;
        }
        else
        {
            return TYPE_NORMAL;
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType)
    {
        //自定义headerview
        if(null != mHeaderView && viewType == TYPE_HEADER)
        {
            return new Holder(mHeaderView);
        }
        //子item实现
        return onHolderCreate(parent, viewType);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position)
    {
        // The header has no data to bind; every other position maps to a data index through
        // getRealPosition, e.g. adapter position 3 with a header binds mDatas index 2.
        if(getItemViewType(position) == TYPE_HEADER) return;
        //子item实现
        int pos = getRealPosition(holder);
        this.onHolderBind(holder, pos, mDatas.get(pos));
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if(manager instanceof GridLayoutManager)
        {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager)manager;
            // Only registered when a GridLayoutManager is already set at attach time; with a span
            // count of 3 the header returns 3 and each item returns 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    //headerview占据所有空间
                    return getItemViewType(position) == TYPE_HEADER ? gridLayoutManager
                            .getSpanCount() : 1;
                }
            });
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView
                .getLayoutParams();
        // Only staggered layouts reach the full-span step; other layout params return here.
        if(layoutParams == null || !(layoutParams instanceof StaggeredGridLayoutManager.LayoutParams)) return;
        if(holder.getPosition() == 0)
        {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams)layoutParams;
            //瀑布流的header占满
            p.setFullSpan(true);
        }
    }
    public int getRealPosition(RecyclerView.ViewHolder holder)
    {
        int position = holder.getPosition();
        return null == mHeaderView ? position : position - 1;
    }
    @Override
    public int getItemCount()
    {
        // With a header and 5 items the count is 6.
        int count = (mHeaderView == null) ? mDatas.size() : mDatas.size() + 1;
        return count;
    }
    public abstract RecyclerView.ViewHolder onHolderCreate(ViewGroup parent, int viewType);
    public abstract void onHolderBind(RecyclerView.ViewHolder viewHolder, int position, T item);
}
