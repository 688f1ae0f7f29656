/*
 * Shows the images of one directory as a grid or strip of cells and tracks which ones are
 * selected. setDirectory fills the file list from the directory and refreshes. The adapter shows
 * at most 15 files, each a quarter of the screen wide, loaded with Glide. bindItem darkens a cell
 * when its full path is in the selected list. Clicks go to PicSelectClickListener through each
 * holder, which can reach this adapter.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belsario.email.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PicPickerAdapter extends RecyclerView.Adapter {
    Context context;
    String directory;
    List<String> files;

    /**
     * Holds full paths built as directory + "/" + name, the same form bindItem checks. Paths from
     * an earlier directory stay here until clearSelected is called.
     */
    List<String> selected;
    int maxCount = 4;
    private boolean selectable;

    SelectionListener listener;

    public PicPickerAdapter(Context context) {

        this.context = context;
        this.files = new ArrayList<>();
        this.selected = new ArrayList<>();
    }

    public void setDirectory(File dir) {
        this.directory = dir.getAbsolutePath();
        // The directory must be listable, because File.list returns null otherwise. Arrays.asList
        // wraps the array, so the reverse happens in place and the list has a fixed size.
        List<String> fileList = Arrays.asList(dir.list());
        Collections.reverse(fileList);
        this.files = fileList;
        notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // Caps the count at 15, so 40 files give 15 cells from the reversed list, and 6 files give
        // 6.
        return files.size()<=15?files.size():15;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list rather than a copy, so changes by the caller change what bindItem
     * highlights.
     */
    public List<String> getSelected() {
        return selected;
    }

    public PicViewHolder createItemHolder(ViewGroup parent,int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_dialog_email_pic, parent, false);
        // On a screen 1080 px wide, each cell is 270 px wide.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(getScreenSize(context).x/4,ViewGroup.LayoutParams.MATCH_PARENT));

        PicViewHolder holder = new PicViewHolder(itemView);
        return holder;

    }

    public void bindItem(PicViewHolder holder,int position) {
        Glide.with(context)
                .load(directory + "/" + files.get(position))
                .into(holder.picView);
        if (selected.contains(directory + "/" + files.get(position))) {
            holder.picView.setColorFilter(Color.parseColor("#77000000"));
            holder.selectIcon.setBackground(context.getDrawable(R.drawable.select_blue));
        } else {
            // Holders are recycled, so both the tint and the icon must be reset for unselected
            // items.
            holder.picView.setColorFilter(null);
            holder.selectIcon.setBackground(context.getDrawable(R.drawable.select_gray));
        }
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void clearSelected() {
        // No refresh is triggered, so visible tints remain until the cells are bound again.
        selected.clear();
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        return new Point(width, height);
    }

    class PicViewHolder extends RecyclerView.ViewHolder {

        // enclosing adapter, used by the click listener
        final PicPickerAdapter adapter = PicPickerAdapter.this;

        ImageView picView;
        ImageView selectIcon;


        public PicViewHolder(View itemView) {
            super(itemView);

            picView = (ImageView) itemView.findViewById(R.id.item_dailog_email_pic);
            picView.setColorFilter(null);
            selectIcon = (ImageView) itemView.findViewById(R.id.item_dailog_email_select);

            picView.setOnClickListener(new PicSelectClickListener(this));

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates PicViewHolder.
        bindItem((PicViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }

    public interface SelectionListener {
        void onFirstSelected();
        void onMaxReached();
    }
}
