/*
 * Fills a RecyclerView with lost-and-found messages, one row per LostFoundMsg, showing its title,
 * creation time, content and a coloured flag label. The flag string passed to the constructor
 * fixes one of two modes for the adapter's life. An empty or null flag labels each row with its
 * review state, and any other flag labels it with the item's lost or found type. Callers append
 * pages through addData, which refreshes the list. Each holder sends row taps back to the listener
 * with the message at its current position.
 */
package com.belsario.business.lostandfound.view.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.ResourceIds.Id;
import com.belsario.ResourceIds.Layout;
import com.belsario.ResourceIds.StringIds;
import com.belsario.business.lostandfound.data.LostFoundMsg;

import java.util.ArrayList;

public class LostFoundAdapter extends RecyclerView.Adapter<LostFoundAdapter.LostFoundHolder> {
    /**
     * Owned by the adapter and only grown by addData or emptied by clearData; binding and clicks
     * both index into it by adapter position.
     */
    private ArrayList<LostFoundMsg> dataList = new ArrayList<LostFoundMsg>();
    private LostFoundClickListener mClickListener;
    private boolean isMine;

    /**
     * Parsed once in the constructor and reused by every bind instead of re-parsing per row.
     */
    private int red, blue, gray;

    public LostFoundAdapter(LostFoundClickListener listener, String flag) {
        mClickListener = listener;
        red = Color.parseColor("#f70031");
        blue = Color.parseColor("#00a1e9");
        gray = Color.parseColor("#666666");
        // Without a flag the list shows the user's own posts with their review state
        if(TextUtils.isEmpty(flag)){
            isMine = true;
        }
        else{
            isMine = false;
        }
    }

    public boolean isMine() {
        return isMine;
    }

    /**
     * Appends rather than replaces, so showing a fresh list means calling clearData first and then
     * addData, whose notifyDataSetChanged refreshes the view for both steps.
     */
    public void addData(ArrayList<LostFoundMsg> msgs){
        dataList.addAll(msgs);
        notifyDataSetChanged();
    }

    /**
     * Only empties the list and tells the RecyclerView nothing, so the view catches up on the next
     * addData.
     */
    public void clearData(){
        dataList.clear();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(LostFoundHolder holder, int position) {
        holder.tvTitle.setText(dataList.get(position).title);
        holder.tvTime.setText(dataList.get(position).timecreatestr);
        holder.tvContent.setText(dataList.get(position).content);
        // ispass "0" gives the pending text in gray, "1" the failed text in red and "2" the passed
        // text in blue; for example ispass "1" binds lfstr_check_fail in red, and any other value
        // leaves tvFlag untouched.
        if(isMine){
            if("0".equals(dataList.get(position).ispass)){
                holder.tvFlag.setText(StringIds.lfstr_oncheck);
                holder.tvFlag.setTextColor(gray);
            }
            else if("1".equals(dataList.get(position).ispass)){
                holder.tvFlag.setText(StringIds.lfstr_check_fail);
                holder.tvFlag.setTextColor(red);
            }
            else if("2".equals(dataList.get(position).ispass)){
                holder.tvFlag.setText(StringIds.lfstr_check_pass);
                holder.tvFlag.setTextColor(blue);
            }
        }else {
            // Here flag "1" binds lf_type_get in blue and "0" binds lf_type_find in red, and other
            // values leave tvFlag as it was.
            if ("1".equals(dataList.get(position).flag)) {
                holder.tvFlag.setText(StringIds.lf_type_get);
                holder.tvFlag.setTextColor(blue);
            }
            else if("0".equals(dataList.get(position).flag)) {
                holder.tvFlag.setText(StringIds.lf_type_find);
                holder.tvFlag.setTextColor(red);
            }
        }
    }

    @Override
    public LostFoundHolder onCreateViewHolder(ViewGroup vg, int i) {
        // The parent is passed so layout params resolve against it, but attachToRoot is false
        // because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(vg.getContext()).inflate(Layout.item_lostfound, vg, false);
        return new LostFoundHolder(v, mClickListener);
    }

    class LostFoundHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        LostFoundClickListener mListener;

        TextView tvTitle, tvContent, tvTime, tvFlag;

        public LostFoundHolder(View itemView, LostFoundClickListener listener) {
            super(itemView);
            mListener = listener;

            tvTitle = (TextView)itemView.findViewById(Id.item_lostfound_title);
            tvContent = (TextView)itemView.findViewById(Id.item_lostfound_content);
            tvTime = (TextView)itemView.findViewById(Id.item_lostfound_time);
            tvFlag = (TextView)itemView.findViewById(Id.item_lostfound_flag);
            // The whole row is the touch target, with the holder itself as the handler.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mListener != null){
                // The message is looked up by the holder's position at tap time, so it matches the
                // list as it is then, and with no listener a tap does nothing.
                mListener.onLostFoundItemClick(dataList.get(getPosition()));
            }
        }
    }

    public interface LostFoundClickListener{
        void onLostFoundItemClick(LostFoundMsg msg);
    }
}
