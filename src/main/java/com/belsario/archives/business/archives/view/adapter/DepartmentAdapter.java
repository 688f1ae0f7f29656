/*
 * RecyclerView adapter for the department list in the sliding menu. Each row shows a department
 * name, its height is scaled from a reference width, and one row is marked selected. The click
 * listener comes in through the constructor and is handed to each holder, which forwards row taps
 * with their position. DepartmentClickListener implements that callback to reload personnel for
 * the tapped department.
 */
package com.belsario.archives.business.archives.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.archives.business.archives.R;
import com.belsario.archives.business.archives.a.ArchivesDp;

import java.util.ArrayList;

/**
 * 部门列表展示适配器
 *
 */
public class DepartmentAdapter extends
        RecyclerView.Adapter {
    /**
     * Starts at 0, so the first department shows as selected until setSelectedPosition runs.
     */
    private int selectedPosition;
    private ArrayList<ArchivesDp> items;
    private Context context;
    private int itemWidth;
    private OnDepartmentClickListener listener;

    /**
     * 将部门数据列表、列表项宽度及点击监听器传进来
     *
     * @param context
     * @param items
     * @param width
     * @param listener
     */
    public DepartmentAdapter(Context context, ArrayList<ArchivesDp> items, int width, OnDepartmentClickListener listener) {
        super();
        this.context = context;
        this.itemWidth = width;
        this.items = items;
        this.listener = listener;
    }

    /**
     * 设置选择项
     * @param position
     */
    public void setSelectedPosition(int position){
        // Rebinds all rows so that only the new position keeps the selected state.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DepartmentViewHolder) holder, position);
    }

    /**
     * 绑定item
     *
     * @param holder
     * @param position
     */
    public void bindItem(DepartmentViewHolder holder, int position) {
        // Row height is half of itemWidth, for example 90 for a width of 180. The name also gets a
        // 40-pixel left padding.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                itemWidth / 2);
        holder.nameText.setLayoutParams(lp);
        holder.nameText.setPadding(40, 0, 0, 0);
        holder.nameText.setText(items.get(position).getName());

        // The false branch is needed because holders are recycled and would otherwise keep a stale
        // selected state from an earlier row.
        if(selectedPosition == position)
            holder.nameText.setSelected(true);
        else
            holder.nameText.setSelected(false);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    /**
     * 新建item
     *
     * @param parent
     * @param viewType
     * @return ViewHolder
     */
    public DepartmentViewHolder createItem(ViewGroup parent, int viewType) {
        // Each holder gets the constructor's listener; a null listener makes its taps do nothing.
        DepartmentViewHolder holder = new DepartmentViewHolder(LayoutInflater.from(context).inflate(R.layout.department_item, parent, false), listener);
        return holder;
    }

    /**
     * 部门列表项缓冲ViewHolder
     *
     */
    public class DepartmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private OnDepartmentClickListener listener;

        public DepartmentViewHolder(View view, OnDepartmentClickListener listener) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_department);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap only reaches the page when a listener was supplied.
            if(listener != null)
                listener.onItemClick(v, getPosition());
        }
    }

    /**
     * item点击事件监听接口
     */
    public interface OnDepartmentClickListener {
        void onItemClick(View view, int position);
    }
}
