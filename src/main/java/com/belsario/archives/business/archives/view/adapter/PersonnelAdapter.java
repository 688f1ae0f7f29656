/*
 * ListView adapter for personnel rows, each showing a round avatar loaded over the network, the
 * person's name, a job number and a phone icon. Avatars load through a Volley ImageLoader backed
 * by a shared request queue and bitmap cache. The avatar size is computed once per inflated row
 * from the reference width. Each bind attaches a new CallClickListener for that row's person,
 * which uses this adapter's context to place the call.
 */
package com.belsario.archives.business.archives.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.belsario.archives.business.archives.R;
import com.belsario.core.codes.BitmapCache;
import com.belsario.archives.business.archives.a.Person2;
import com.belsario.core.codes.RequestQueueHolder;
import com.belsario.core.util.UrlUtils;
import com.belsario.core.view.CircleNetworkImage;

import java.util.ArrayList;

/**
 * 档案人员列表项展示适配器
 *
 */
public class PersonnelAdapter extends BaseAdapter {
    private ArrayList<Person2> items;
    /**
     * Package-visible so CallClickListener can start the call with it.
     */
    Context context;
    private RequestQueue requestQueue;
    private BitmapCache imageCache;
    private ImageLoader imageLoader;
    private int itemWidth;
    /**
     * Holds the person for the latest getView call and is overwritten on each row, so it only
     * describes the row currently being bound.
     */
    Person2 currentPerson;

    /**
     * 将人员列表项数据列表传进来
     *
     * @param context
     * @param items
     * @param width
     */
    public PersonnelAdapter(Context context, ArrayList<Person2> items, int width) {
        super();
        this.context = context;
        this.items = items;
        this.itemWidth = width;

        // 初始化请求队列和图片缓存对象
        requestQueue = RequestQueueHolder.getRequestQueue(this.context);
        // 设置图片缓冲器
        imageCache = BitmapCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPerson(position);
    }
    
    public Person2 getPerson(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentPerson = items.get(position);
        PersonnelViewHolder holder = null;
        if (convertView == null) {
            holder = new PersonnelViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.personel_item, null);
            // 人员头像ImageView
            holder.avatarView = (CircleNetworkImage) convertView
                    .findViewById(R.id.per_item_niv);
            // 这两行代码针对不同分辨率下进行动态的设置头像大小
            int width = itemWidth / 4 - (int) (itemWidth * 0.112);
            // The avatar side is a quarter of itemWidth minus 11.2% of it: for itemWidth 1000,
            // that is 250 - 112 = 138. Margins are raw pixels: 8 above and below, 5 on the right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    width,
                    width);
            params.setMargins(0, 8, 5, 8);
            holder.avatarView.setLayoutParams(params);
            // 人员姓名
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.per_item_name);
            // 工号
            holder.jobNumberText = (TextView) convertView
                    .findViewById(R.id.per_item_avator);
            // 打电话的Icon
            holder.callIcon = (ImageView) convertView
                    .findViewById(R.id.per_item_call);
            
            // 设置标签
            convertView.setTag(holder);
        } else {
            // A recycled row keeps the avatar size it was given when first inflated.
            holder = (PersonnelViewHolder) convertView.getTag();
        }
        
        // 设置默认的头像
        holder.avatarView.setDefaultImageResId(R.drawable.per_ico_default);
        // 设置加载图片错误时的图片显示
        holder.avatarView.setErrorImageResId(R.drawable.per_ico_default);
        // 设置头像网络资源路径
        String iconUrl = UrlUtils.getUrl(currentPerson.getIcon());
        if (iconUrl.indexOf("http://") != -1 || iconUrl.indexOf("https://") != -1)
            holder.avatarView.setImageUrl(iconUrl, imageLoader);
        else
            holder.avatarView.setImageUrl("http://" + iconUrl, imageLoader);
        // 人员姓名
        holder.nameText.setText(currentPerson.getName());
        // 设置工号
        holder.jobNumberText.setText("工号 : " + currentPerson.getId());
        // 判断手机是否存在，存在的话进行显示
        if (!"null".equals(currentPerson.getPhone())
                && !"".equals(currentPerson.getPhone())
                && currentPerson.getPhone() != null)
            holder.callIcon.setVisibility(View.VISIBLE);
        else
            holder.callIcon.setVisibility(View.GONE);
        // 打电话事件
        holder.callIcon.setOnClickListener(new CallClickListener(this, currentPerson));

        // The returned row shows getId as the job number. The phone icon is hidden when the phone
        // is null, empty or the literal text "null". A fresh CallClickListener is set on each bind
        // so a recycled row calls the person it now shows.
        return convertView;
    }

    /**
     * 人员列表项缓存ViewHolder
     *
     */
    class PersonnelViewHolder {
        CircleNetworkImage avatarView;
        TextView nameText;
        TextView jobNumberText;
        ImageView callIcon;
    }
}
