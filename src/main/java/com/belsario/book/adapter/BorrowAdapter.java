/*
 * RecyclerView adapter listing PreArrivalBook entries from a caller-owned list. onCreateViewHolder
 * inflates the shared book-list row and hides its next control. onBindViewHolder fills in title,
 * barcode, arrival date and keep-until date, and loads the cover with Glide. The constructor keeps
 * the caller's list reference itself, so callers change that list and then notify the adapter.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.book.R;
import com.belsario.book.model.PreArrivalBook;

import java.util.ArrayList;

public class BorrowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<PreArrivalBook> items;
    /**
     * items must be non-null, since getItemCount reads its size.
     */
    public BorrowAdapter(Context context, ArrayList<PreArrivalBook> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(BorrowViewHolder viewHolder, int position) {
        PreArrivalBook item = items.get(position);
        viewHolder.titleView.setText(item.title);
        // The layout's author slot holds the barcode here; BorrowRecordAdapter uses the same
        // item_bookslist layout and puts the author there.
        viewHolder.authorView.setText("图书条码号: "+item.barcode);
        viewHolder.startView.setText("到书日期: " + item.arrivalDate);
        viewHolder.endView.setText("保留截止日期: " + item.keepEndDate);
        // A cover loads only for a non-null, non-empty URL. Otherwise the image is set GONE, so a
        // recycled row does not keep an old cover visible. Glide centre-crops the image and
        // cross-fades it in.
        if (item.imageUrl != null && !"".equals(item.imageUrl)) {
            viewHolder.coverView.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.imageUrl).centerCrop().crossFade().into(viewHolder.coverView);
        } else {
            viewHolder.coverView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Inflating against parent with attachToRoot false keeps the XML layout params and leaves
     * attaching to RecyclerView.
     */
    public BorrowViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bookslist, parent, false);
        BorrowViewHolder holder = new BorrowViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((BorrowViewHolder) viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class BorrowViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView authorView;
        TextView startView;
        TextView endView;
        ImageView coverView;

        public BorrowViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.item_booklist_title);
            authorView = (TextView) view.findViewById(R.id.item_booklist_author);
            startView = (TextView) view.findViewById(R.id.item_booklist_start);
            endView = (TextView) view.findViewById(R.id.item_booklist_end);
            coverView = (ImageView) view.findViewById(R.id.item_booklist_iv);
            // This adapter attaches no handler to the next control, so it is hidden.
            view.findViewById(R.id.item_booklist_next).setVisibility(View.GONE);
        }
    }
}
