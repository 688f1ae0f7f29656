/*
 * ListView adapter for saved search keywords. It keeps a reference to the list it is given rather
 * than a copy, so changes the caller makes to that list appear after notifyDataSetChanged.
 */
package com.belsario.archives.business.archives.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsario.archives.business.archives.R;

import java.util.ArrayList;

/**
 * 搜索关键字列表项展示适配器
 *
 */
public class KeywordAdapter extends BaseAdapter {
    private ArrayList<String> items;
    private Context context;

    /**
     * 将缓存的关键字数据列表传进来
     *
     * @param context
     * @param items
     */
    public KeywordAdapter(Context context,
                          ArrayList<String> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getKeyword and getView index the list directly, so they are
        // only reached for positions below this count.
        if(items!=null){
            return items.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getKeyword(position);
    }
    
    public String getKeyword(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeywordViewHolder holder = null;
        // Each row is inflated once, and its TextView is cached in the tag holder for reuse.
        if (convertView == null) {
            holder = new KeywordViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.search_item, null);
            // 搜索关键字的名称
            holder.keywordText = (TextView) convertView
                    .findViewById(R.id.item_search_tv);
            // 设置标签
            convertView.setTag(holder);
        } else {
            holder = (KeywordViewHolder) convertView.getTag();
        }
        // 设置搜索关键字的名称
        holder.keywordText.setText(items.get(position));

        // The keyword text is set on every call so a recycled row does not keep an earlier
        // keyword.
        return convertView;
    }

    /**
     * 关键字列表项缓存ViewHolder
     *
     */
    class KeywordViewHolder {
        TextView keywordText;
    }
}
