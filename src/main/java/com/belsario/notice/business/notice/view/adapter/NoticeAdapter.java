/*
 * Supplies notice rows to a list view from the adapter's own copy of the notice list, which
 * callers can grow, insert into or clear, and binds each row through a cached view holder. The
 * add, insert and clear methods only change the list. getView reads the list by position each time
 * a row is drawn, so the list view shows changes after the caller asks the adapter to refresh.
 */
package com.belsario.notice.business.notice.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.notice.R;
import com.belsario.notice.business.notice.data.Notice;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private Context      context   = null;
    private List<Notice> notices   = null;
    private String       uncontentText = null;
    private Resources resources =null;
    /**
     * Holds a row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder{
        TextView titleView;
        TextView sourceView;
        TextView sendDateView;
         ImageView newIcon ;
         ImageView lineView ;
    }
    public NoticeAdapter(Context context,List<Notice> notices){
        this.context = context;
        // Copying means later edits to the caller's list do not reach the adapter, and the
        // adapter's own edits do not reach the caller.
        this.notices =  new ArrayList<Notice>(notices);
        //获取app对应上下文的资源
        resources =  context.getResources();
        uncontentText = resources.getString(R.string.str_tv_notice_uncontent) ;
    }

    //构造方法初始化
    public NoticeAdapter(Context context) {
        this(context,new ArrayList<Notice>()) ;
    }

    /**
     * 加入一个通知
     */
    public void addNotice(Notice notice){
        if(notices == null || notice == null) return ;
        notices.add(notice) ;
    }

    public void insertNotice(int position,Notice notice) {
        if(notices == null || notice == null) return;
        // position must be from 0 to the current size, otherwise ArrayList throws
        // IndexOutOfBoundsException; 0 puts the notice first.
        notices.add(position,notice);
    }

    public void addNotices(List<Notice> notices){
        if(this.notices == null || notices == null ) return ;
        int noticeSize = notices.size() ;
        // Each entry goes through addNotice, so null entries are dropped: three entries with one
        // null add two notices.
        for(int pos =0 ;  pos < noticeSize ; pos++){
            this.addNotice(notices.get(pos));
        }
    }
    public  void clear(){
        if(notices == null ) return ;
        notices.clear();
    }
    public Context getContext(){
        return context ;
    }
    public void setContext(Context context){
        this.context = context ;
    }
    /**
     * Returns the adapter's internal list itself, so edits made through it change what the rows
     * show.
     */
    public List<Notice> getNotices(){
        return this.notices ;
    }
    public void setNotices(List<Notice> notices){
        this.notices = new ArrayList<Notice>(notices) ;
    }
    @Override
    public int getCount() {
        return notices != null ? notices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is built once; otherwise the holder comes back from the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_adapter_list, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_notice_item_title) ;
            holder.sourceView = (TextView) convertView.findViewById(R.id.tv_notice_item_source_detail) ;
            holder.sendDateView = (TextView) convertView.findViewById(R.id.tv_notice_item_sendDate) ;
            holder.newIcon = (ImageView) convertView.findViewById(R.id.iv_notice_item_isNew);
            holder.lineView = (ImageView) convertView.findViewById(R.id.iv_notice_item_line) ;
            convertView.setTag(holder) ;
            // 设置主体点击效果
            convertView.setBackgroundResource(R.drawable.notice_list_item_selector);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Notice notice = notices.get(position);
        // 获取app对应上下文的资源
        String uncontentText = resources.getString(R.string.str_tv_notice_unknown) ;
        // All three texts start as the unknown placeholder, which is what a null notice or a
        // notice without a title shows.
        String title = new String(uncontentText);
        String sourceName = new String(uncontentText);
        String sendDate = new String(uncontentText);

        if (notice != null && notice.getTitle12() != null) {
            //判断是否是热帖，给个小标志
            if(notice.isTop()){
                holder.newIcon.setVisibility(View.VISIBLE);
            }else {
                holder.newIcon.setVisibility(View.GONE);
            }
            title  = new String(notice.getTitle12()) ;
            sourceName = new String(notice.getTime());
            sendDate = new String(notice.getPublisher());

        }
        holder.titleView.setText(title);
        holder.sourceView.setText(sourceName) ;
        holder.sendDateView.setText(sendDate);
        // 添加分割线
        holder.lineView.setBackgroundResource(R.drawable.notice_dropmenu_line);
        return convertView ;
    }
}
