/*
 * RecyclerView adapter that shows information categories as a grid of round network icons with
 * their names, and highlights one selected cell. Icons load through a Volley ImageLoader built on
 * a shared request queue and bitmap cache. Clicks go from each view holder to the listener stored
 * by setOnItemClickListener. That listener is handed to holders when they are created, so it has
 * to be set before the first holders are built.
 */
package com.belsario.archives.business.archives.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.belsario.archives.business.archives.R;
import com.belsario.core.codes.BitmapCache;
import com.belsario.archives.business.archives.a.InformationModule;
import com.belsario.core.codes.RequestQueueHolder;
import com.belsario.core.util.UrlUtils;
import com.belsario.core.view.CircleNetworkImage;

import java.util.ArrayList;

/**
 * 人员档案分类网格列表展示适配器
 *
 */
public class CategoryGridAdapter extends
        RecyclerView.Adapter {
    /**
     * Index of the highlighted cell; it starts at 0, so the first cell is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition;
    private ArrayList<InformationModule> items;
    private Context context;
    /**
     * Reference width that bindItem scales to size each icon.
     */
    private int itemWidth;
    private RequestQueue requestQueue;
    private BitmapCache imageCache;
    private ImageLoader imageLoader;
    /**
     * Copied into each holder at creation time; changing it later does not reach holders that
     * already exist.
     */
    private OnCategoryClickListener listener;

    /**
     * 将信息项数据列表、列表项宽度传进来
     *
     * @param context
     * @param items
     * @param width
     */
    public CategoryGridAdapter(Context context, ArrayList<InformationModule> items, int width) {
        super();
        this.context = context;
        this.items = items;
        this.itemWidth = width;
        // 初始化请求队列和图片缓存对象
        requestQueue = RequestQueueHolder.getRequestQueue(this.context);
        imageCache = BitmapCache.getInstance();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    /**
     * 设置选择项
     * @param position
     */
    public void setSelectedPosition(int position){
        // Rebinding every cell lets the previous selection lose its highlight.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryViewHolder) holder, position);
    }

    /**
     * 绑定item
     *
     * @param holder
     * @param position
     */
    public void bindItem(CategoryViewHolder holder, int position) {
        // The icon side is 2/7 of itemWidth minus 19% of it, and the first term uses integer
        // division. For itemWidth 700: 700*2/7 = 200 and 700*0.19 = 133, so each side is 67.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (itemWidth * 2 / 7 - itemWidth * 0.19),
                (int) (itemWidth * 2 / 7 - itemWidth * 0.19));
        // 设置图片和文字展示
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        holder.imageView.setLayoutParams(params);
        // 设置信息项名称
        holder.nameText.setText(items.get(position).getName());
        // 设置图片网络资源路径
        String iconUrl = UrlUtils.getUrl(items.get(position)
                .getIcon());
        if (iconUrl.indexOf("http://") != -1 || iconUrl.indexOf("https://") != -1)
            holder.imageView.setImageUrl(iconUrl, imageLoader);
        else
            holder.imageView.setImageUrl("http://" + iconUrl, imageLoader);

        // The selected cell gets opaque white and the others get the category_picture_color
        // resource. Both branches are set because holders are reused.
        if(selectedPosition == position)
            holder.container.setBackgroundColor(0xffffffff);
        else
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.category_picture_color));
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
    public CategoryViewHolder createItem(ViewGroup parent, int viewType) {
        // Passes the current listener, so holders created before setOnItemClickListener keep a
        // null listener and ignore clicks.
        return new CategoryViewHolder(LayoutInflater.from(
                context).inflate(
                R.layout.personal_information_item, parent, false), listener);
    }

    /**
     * 信息项列表项缓冲ViewHolder
     *
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleNetworkImage imageView;
        private TextView nameText;
        private LinearLayout container;
        private OnCategoryClickListener listener;

        public CategoryViewHolder(View view, OnCategoryClickListener listener) {
            super(view);
            imageView = (CircleNetworkImage) view
                    .findViewById(R.id.in_item_imageview);
            nameText = (TextView) view.findViewById(R.id.in_item_tv);
            container = (LinearLayout) view.findViewById(R.id.a11111);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped when no listener was given; otherwise the holder's position is
            // reported.
            if(listener != null)
                listener.onItemClick(v, getPosition());
        }
    }

    /**
     * 绑定列表项监听器
     * @param listener
     */
    public void setOnItemClickListener(OnCategoryClickListener listener){
        this.listener = listener;
    }

    /**
     * item点击事件监听接口
     */
    public interface OnCategoryClickListener {
        void onItemClick(View view, int position);
    }
}
