/*
 * ListView adapter that shows archive information as name and value pairs, one row per InfoItem.
 * It reuses inflated rows through a view holder stored in each row's tag.
 */
package com.belsario.archives.business.archives.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.archives.business.archives.R;
import com.belsario.archives.business.archives.a.InfoItem;

import java.util.ArrayList;

/**
 * 档案信息项列表展示适配器
 *
 */
public class InformationAdapter extends BaseAdapter {
    private ArrayList<InfoItem> items;
    private Context context;
    
    /**
     * 将信息项数据列表传进来
     * 
     * @param context
     * @param items
     */
    public InformationAdapter(Context context, ArrayList<InfoItem> items) {
        super();
        this.context = context;
        // The caller's list is kept by reference, not copied.
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they do not follow an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoItem infoItem = items.get(position);
        InformationViewHolder holder = null;
        // A row is inflated only when no recycled row is supplied. The holder saved as its tag
        // lets reused rows skip findViewById.
        if (convertView == null) {
            holder = new InformationViewHolder();
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.information_item, null);
            // 找到信息项名称文本显示控件、 信息项值得文本显示控件
            holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            holder.valueText = (TextView) convertView.findViewById(R.id.item_value);
            // 设置标签
            convertView.setTag(holder);
        } else {
            holder = (InformationViewHolder) convertView.getTag();
        }
        // 设置信息名称文本, 及相应其值
        holder.nameText.setText(infoItem.getName());
        // Name and value are both set on every call because a recycled row still shows the
        // previous item's text.
        holder.valueText.setText(infoItem.getValue());
        
        return convertView;
    }

    /**
     * 信息项缓存ViewHolder
     *
     */
    class InformationViewHolder{
        TextView nameText;
        TextView valueText;
    }
}
