package com.belsario.meeting.business.meeting.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsario.meeting.R;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * 类名称 : MeetingTypeAdapter.java
 * 类描述 : 会议类型列表适配器
 ******************************************************************************/
public class MeetingTypeAdapter extends BaseAdapter {

    private Context context = null;
    /** 会议类型名称*/
    private List<String> types = null;
    private int type = 0;
    
    private ViewHolder holder = null;
    
    private int selectedPosition = -1;
    
    /*******************************************************************************
     * 构造方法
     * @param context
     * @param type
     ******************************************************************************/
    public MeetingTypeAdapter(Context context, int type) {
        super();
        this.types = new ArrayList<String>();
        this.type = type;
        this.context = context;
    }
    
    /*******************************************************************************
     * 方法名称 : addItem
     * 方法描述 : 添加列表项信息
     * 返回值 : void
     ******************************************************************************/
    public void addItem(String name) {
        types.add(name);
    }
    
    @Override
    public int getCount() {
        return types.size();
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
        
        if (convertView == null) {
            holder = new ViewHolder();
            
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_meetingtype, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_meetingType);
            holder.lineLayout = (RelativeLayout)convertView.findViewById(R.id.rl_meetingType);
            holder.lineView = (ImageView)convertView.findViewById(R.id.iv_meetingType_line);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.nameView.setText(types.get(position));
        if(this.selectedPosition == position){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_bule));
        }else{
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        if(this.getCount() == position+1){
            holder.lineView.setVisibility(View.INVISIBLE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    
    public final class ViewHolder {
        /** 会议通知类型名称*/
        private TextView nameView;
        private RelativeLayout lineLayout;
        private ImageView lineView;
    }
    
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
}
