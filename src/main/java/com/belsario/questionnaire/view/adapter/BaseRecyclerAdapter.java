/*
 * Wraps a list of items in a RecyclerView adapter that can put one header view before the items
 * and one footer view after them, so subclasses only create and bind item rows through onCreate
 * and onBind. getItemViewType, getItemCount and getRealPosition together map adapter positions to
 * list indices. With a header set, position 0 is the header, positions 1..n are items 0..n-1, and
 * n+1 is the footer. Grid and staggered-grid layouts get a full-width row at position 0.
 */
package com.belsario.questionnaire.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //DataList
    private ArrayList<T> mDatas = new ArrayList<>();
    //需要添加的 HeaderView 和 FooterView
    private View mHeaderView;
    private View mFooterView;
    /**
     * Read only inside onBindViewHolder, so a listener set after rows are bound reaches only rows
     * bound afterwards.
     */
    OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }
    /**
     * The header insertion is announced at 0 before the footer is stored; the footer insertion
     * uses the count computed once both views are stored.
     */
    public void setHFView(View headerView,View footerView){
        mHeaderView=headerView;
        notifyItemInserted(0);
        mFooterView=footerView;
        notifyItemInserted(getItemCount());
    }
    public View getHeaderView(){return mHeaderView;}
    public void setDatas(ArrayList<T> dataList){
        mDatas=dataList;
        notifyDataSetChanged();
    }
    /**
     * Values returned by getItemViewType; onCreate receives TYPE_NORMAL for item rows.
     */
    public static final int TYPE_HEADER=0;
    public static final int TYPE_NORMAL=1;
    public static final int TYPE_FOOTER=2;

    @Override
    public int getItemViewType(int position) {
        // With no header, every position counts as normal and the footer type is never produced.
        // Example with a header and 3 items: 0 is the header, 4 is the footer, and 1 to 3 are
        // normal.
        if(mHeaderView==null)return TYPE_NORMAL;
        if(position==0) return TYPE_HEADER;
        if(position==mDatas.size()+1)return TYPE_FOOTER;
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(mHeaderView!=null&&viewType==TYPE_HEADER)return new Holder(mHeaderView);
        if(mFooterView!=null&&viewType==TYPE_FOOTER)return new Holder(mFooterView);
        return onCreate(parent,viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header and footer rows carry no list item, so binding stops before any index lookup.
        if(getItemViewType(position)==TYPE_HEADER)return;
        if(getItemViewType(position)==TYPE_FOOTER)return;
        // Example with a header set: adapter position 2 becomes list index 1, which is passed to
        // onBind and to the click listener.
        final int realPosition=getRealPosition(viewHolder);
        final T data=mDatas.get(realPosition);
        onBind(viewHolder,realPosition,data);
        if(mListener!=null){
            // The listener is replaced on every bind, so a recycled row reports the index and item
            // of its latest bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(realPosition,data);
                }
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){//如果是网格布局 头布局占满一整行
            final GridLayoutManager gridLayoutManager=(GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only the header row spans every column; every other row takes one span.
                    return getItemViewType(position)==TYPE_HEADER?gridLayoutManager.getSpanCount():1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams=holder.itemView.getLayoutParams();
        // In a staggered grid, only the view at adapter position 0 is made full width.
        if(layoutParams!=null
                && layoutParams instanceof  StaggeredGridLayoutManager.LayoutParams
                && holder.getPosition()==0){
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }
    public int getRealPosition(RecyclerView.ViewHolder holder){
        int position=holder.getPosition();
        // One is subtracted if either the header or the footer is set.
        return mHeaderView==null&&mFooterView==null?position:position-1;
    }
    @Override
    public int getItemCount() {
        // Two extra slots are counted once either view is set, whether or not both are.
        return mHeaderView==null&&mFooterView==null?mDatas.size():mDatas.size()+2;
    }
    //自己继承的只需要实现这两个就可以了
    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);
    public abstract void onBind(RecyclerView.ViewHolder holder,int position,T data);
    /**
     * Plain holder that wraps the stored header or footer view.
     */
    public class Holder extends RecyclerView.ViewHolder{
        public Holder(View itemView) {
            super(itemView);
        }
    }
    public interface OnItemClickListener<T>{
        public void onItemClick(int position,T data);
    }
}
