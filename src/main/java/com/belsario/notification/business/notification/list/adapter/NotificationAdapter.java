/*
 * Feeds notification items to a RecyclerView, binding each item's type icon and label, sender,
 * time and content, plus a checkbox for multi-select. Row clicks, long clicks and checkbox clicks
 * go to the caller's listeners with the whole list and the row position read from the view tag.
 * setCheckable and setCheckState drive selection, and getSelectedIds joins the ids of checked
 * items.
 */
package com.belsario.notification.business.notification.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.core.view.MyAvatarView;
import com.belsario.notification.business.notification.list.R;
import com.belsario.notification.business.notification.list.model.Notification2;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    private Context context;

    private ArrayList<Notification2> notifications;

    private boolean checkable;

    /**
     * Adapter-wide check mode read by bindItem: 1 forces rows checked, -1 unchecks rows whose item
     * is not itself at 1, and 0 leaves each row to its item.
     */
    private int checkState;

    private ItemLongClickListener longClickListener;

    private ItemClickListener clickListener;

    private CheckListener checkListener;

    public interface ItemLongClickListener {
        boolean onItemLongClick(ArrayList<Notification2> list, int position);
    }

    public interface ItemClickListener {
        boolean onItemClick(ArrayList<Notification2> list, int position);
    }

    public interface CheckListener {
        boolean onCheck(ArrayList<Notification2> list, int position);
    }

    public void setLongClickListener(ItemLongClickListener listener){
        longClickListener = listener;
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    public void setCheckListener(CheckListener listener){
        checkListener = listener;
    }

    public NotificationAdapter(Context context){
        this.context = context;
        notifications = new ArrayList<>();
    }

    public void addNotifications(ArrayList<Notification2> list){
        notifications.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setNotifications(ArrayList<Notification2> notificationList){
        // The caller's list itself is kept, so the caller and the adapter share it afterwards, and
        // clearNotifications empties the caller's list too.
        this.notifications = notificationList;
        this.notifyDataSetChanged();
    }

    public void clearNotifications(){
        notifications.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * count is the number of ids already written and puts a comma before every id but the first;
     * with no checked item the result is an empty string. Items 7, 8 and 9 with 7 and 9 at state 1
     * give "7,9".
     */
    public String getSelectedIds(){
        StringBuffer ids = new StringBuffer();
        int count = 0;
        for(Notification2 notification : notifications){
            if(notification.getCheckState() == 1){
                if(count != 0){
                    ids.append(",");
                }
                ids.append(notification.getId());
                count++;
            }
        }
        return ids.toString();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NotificationViewHolder) holder, position);
    }

    public void bindItem(NotificationViewHolder holder, int position){
        Notification2 notification = notifications.get(position);
        String type = notification.type;
        // A null or empty type leaves the icon and label untouched; any type other than the four
        // listed codes gets the generic other icon and label.
        if(type != null && !type.equals("")){
            if(type.equals("301")){
                holder.avatar.setImageResource(R.drawable.announcement);
                holder.typeText.setText(R.string.announcement);
            } else if(type.equals("302")){
                holder.avatar.setImageResource(R.drawable.email);
                holder.typeText.setText(R.string.email);
            } else if(type.equals("306")){
                holder.avatar.setImageResource(R.drawable.to_do);
                holder.typeText.setText(R.string.to_do);
            } else if(type.equals("jw")){
                holder.avatar.setImageResource(R.drawable.my_subject);
                holder.typeText.setText(R.string.my_subject);
            } else {
                holder.avatar.setImageResource(R.drawable.other);
                holder.typeText.setText(R.string.other_notice);
            }
        }
        if(notification.addresser != null){
            holder.addresserText.setText(notification.addresser);
        }
        if(notification.sentTime != null){
            holder.sentTimeText.setText(notification.sentTime);
        }
        if(notification.content != null){
            holder.titleText.setText(notification.content);
        }
        if(checkable){
            holder.checkBox.setVisibility(View.VISIBLE);
        } else{
            holder.checkBox.setVisibility(View.GONE);
        }
        // With checkState 0, an item at 1 is checked and an item at 0 is unchecked. With
        // checkState -1, an item at 1 is still checked because this branch is tested first.
        // checkState 0 with any other item state leaves the box as it was.
        if(this.checkState == 1 || notification.getCheckState() == 1){
            holder.checkBox.setChecked(true);
        } else if(this.checkState == -1 || notification.getCheckState() == 0){
            holder.checkBox.setChecked(false);
        }
        holder.itemLayout.setOnLongClickListener(this);
        holder.itemLayout.setOnClickListener(this);
        // The position goes into the tags at bind time, so the click handlers report the position
        // from the latest bind.
        holder.itemLayout.setTag(position);
        holder.checkBox.setTag(position);
        // The checkbox uses the click listener, so its clicks arrive in onClick, where the view id
        // tells them apart from row clicks.
        holder.checkBox.setOnClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public NotificationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_notification_list, parent, false);
        return new NotificationViewHolder(itemView);
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        MyAvatarView avatar;
        TextView typeText;
        TextView addresserText;
        TextView sentTimeText;
        TextView titleText;
        RelativeLayout itemLayout;
        CheckBox checkBox;

        NotificationViewHolder(View view){
            super(view);
            avatar = (MyAvatarView) view.findViewById(R.id.notification_icon);
            typeText = (TextView) view.findViewById(R.id.notification_type_tv);
            addresserText = (TextView) view.findViewById(R.id.addresser_tv);
            sentTimeText = (TextView) view.findViewById(R.id.sent_time_tv);
            titleText = (TextView) view.findViewById(R.id.notification_title_tv);
            itemLayout = (RelativeLayout) view.findViewById(R.id.notification_rl);
            checkBox = (CheckBox) view.findViewById(R.id.notification_cb);
        }
    }

    /**
     * Neither check setter refreshes the list, so the caller must call notifyDataSetChanged for
     * the visible rows to change.
     */
    public void setCheckable(boolean state){
        checkable = state;
    }

    public void setCheckState(int state){
        this.checkState = state;
        // A non-zero state is also copied into every item's checkedState, so the choice is still
        // there after the mode goes back to 0; a state of 0 leaves the items as they are.
        if(state != 0){
            for(int i=0;i<notifications.size();i++){
                notifications.get(i).checkedState = state;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if(longClickListener != null){
            // The listener's result decides whether the long click is consumed; without a listener
            // false is returned and the long click is not consumed.
            return longClickListener.onItemLongClick(notifications, (Integer) v.getTag());
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.notification_cb){
            if(checkListener != null){
                checkListener.onCheck(notifications, (Integer) v.getTag());
            }
        } else if(v.getId() == R.id.notification_rl){
            if(clickListener != null){
                clickListener.onItemClick(notifications, (Integer) v.getTag());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(checkListener != null){
            checkListener.onCheck(notifications, (Integer) buttonView.getTag());
        }
    }
}
