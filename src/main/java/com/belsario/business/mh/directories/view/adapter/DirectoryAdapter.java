/*
 * Builds a contacts directory list with five fixed rows around two groups of contacts: three
 * shortcut rows, a header for the top group, its contacts, then a header for the bottom group and
 * its contacts. topItems and bottomItems hold each group's visible contacts, and items joins them
 * in that order, so getViewType and getDataPosition can turn a row position into a contact index.
 * toggleTopItems and toggleBottomItems expand or collapse a group by filling or emptying its list
 * and then rebuilding items. Labels and icons for the shortcut and header rows come from
 * shortcutItems by index, and clicks reach OnItemClickListener through DirectoryItemClickListener.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.data.IdNamePair;
import com.belsario.core.util.SingleClickListener;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

import java.util.ArrayList;

/**
 * 通讯录适配器
 */
public class DirectoryAdapter extends RecyclerView.Adapter {

    /*快捷标签及分组标题数据*/
    private ArrayList<IdNamePair> shortcutItems;
    /*上方分组列表数据*/
    private ArrayList<Contact> topItems;
    /*下方分组列表数据*/
    private ArrayList<Contact> bottomItems;
    /*合并列表数据*/
    private ArrayList<Contact> items;
    /*item点击监听*/
    private OnItemClickListener itemClickListener;
    /*是否显示头部*/
    private boolean showHeader;
    /*item类型*/
    public static final int TYPE_SHORTCUT = 1, TYPE_PERSON = 2, TYPE_EXPANDABLE = 3;
    /**
     * Gives the avatar background colour, looked up from the contact's name.
     */
    private ColorGenerator colorGenerator;
    /*记录可展开item状态的标记*/
    private final String openTag = "open", closeTag = "close";

    /**
     * 构造器
     *
     * @param shortcutItems 快捷标签及分组标题数据
     * @param showHeader    是否显示头部
     */
    public DirectoryAdapter(ArrayList<IdNamePair> shortcutItems, boolean showHeader) {
        // shortcutItems is kept as given and needs at least five entries: indices 0 to 2 for the
        // shortcut rows, and 3 and 4 for the two headers.
        this.showHeader = showHeader;
        colorGenerator = ColorGenerator.MATERIAL;
        bottomItems = new ArrayList<>();
        topItems = new ArrayList<>();
        items = new ArrayList<>();
        this.shortcutItems = shortcutItems;
    }

    /**
     * 清空列表
     */
    public void clearItems() {
        // No notifyDataSetChanged here; the list redraws at the next addGroups or toggle call.
        items.clear();
        bottomItems.clear();
        topItems.clear();
    }

    /**
     * 添加内容
     *
     * @param topItems    上方分组列表数据
     * @param bottomItems 下方分组列表数据
     */
    public void addGroups(ArrayList<Contact> topItems, ArrayList<Contact> bottomItems) {
        this.topItems.addAll(topItems);
        // Top contacts go to the front of items and bottom contacts to the end, which keeps the
        // top-then-bottom order that position mapping relies on; call clearItems first to replace
        // the groups rather than append to them.
        items.addAll(0, topItems);
        this.bottomItems.addAll(bottomItems);
        items.addAll(items.size(), bottomItems);
        notifyDataSetChanged();
    }

    /**
     * 展开或折叠上方列表
     *
     * @param items 列表数据
     */
    public void toggleTopItems(ArrayList<Contact> items) {
        // If every contact passed in is already listed, the top group is collapsed by emptying it;
        // otherwise the contacts are added to expand it. An empty argument never collapses, even
        // though containsAll is true for it.
        if (this.items.containsAll(items) && items.size() != 0) {
            topItems.clear();
        } else {
            topItems.addAll(items);
        }
        // items is rebuilt as top then bottom so that the header at topItems.size() + 4 stays
        // right after the top group.
        this.items.clear();
        this.items.addAll(topItems);
        this.items.addAll(bottomItems);
        notifyDataSetChanged();

    }

    /**
     * 展开或折叠下方列表
     *
     * @param items 列表数据
     */
    public void toggleBottomItems(ArrayList<Contact> items) {
        // Same rule as toggleTopItems, applied to the bottom group.
        if (this.items.containsAll(items) && items.size() != 0) {
            this.bottomItems.clear();
        } else {
            this.bottomItems.addAll(items);
        }
        this.items.clear();
        this.items.addAll(topItems);
        this.items.addAll(bottomItems);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes reach the adapter without
     * any notify.
     */
    public ArrayList<Contact> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }


    /**
     * Example with 2 top and 3 bottom contacts: rows 0 to 2 are shortcuts, 3 is the top header, 4
     * and 5 are top contacts, 6 (2 + 4) is the bottom header, and 7 to 9 are bottom contacts.
     */
    public int getViewType(int position) {
        /*前3项为快捷标签，第3项及上方分组之后的一项为可展开标题*/
        if (position < 3) {
            return TYPE_SHORTCUT;
        } else if (position == 3 || position == topItems.size() + 4) {
            return TYPE_EXPANDABLE;
        } else {
            return TYPE_PERSON;
        }
    }

    /**
     * Rows are the visible contacts plus five fixed rows, so both headers still show when both
     * groups are collapsed.
     */
    @Override
    public int getItemCount() {
        /*联系人数量加上3个快捷标签和2个分组标题*/
        return items.size() + 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDirectoryItem((DirectoryViewHolder) holder, position);
    }

    /**
     * 绑定item数据
     */
    public void bindDirectoryItem(DirectoryViewHolder dirholder, int position) {
        // With showHeader off, the first shortcut row is squeezed to zero height rather than
        // removed, so no other position shifts.
        if (!showHeader && position == 0) {
            dirholder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            // A recycled holder may still carry the zero height from row 0, so every other row
            // puts back the height recorded at creation.
            ViewGroup.LayoutParams params = dirholder.itemView.getLayoutParams();
            if (params != null && params.height != dirholder.defaultHeight) {
                params.height = dirholder.defaultHeight;
                dirholder.itemView.setLayoutParams(params);
            }
            switch (getViewType(position)) {
                case TYPE_SHORTCUT:
                    /*快捷标签，直接绑定信息*/
                    dirholder.space.setVisibility(View.GONE);
                    // Shortcut rows read shortcutItems at their own position, 0 to 2.
                    dirholder.icon.setBackgroundResource(shortcutItems.get(position).code);
                    dirholder.label.setText(shortcutItems.get(position).label);
                    break;

                case TYPE_PERSON:
                    /*联系人信息*/
                    position = getDataPosition(position);
                    dirholder.name.setText(items.get(position).name);//添加文字
                    String text = "";
                    // Avatar text is the last two characters of the name, e.g. "Anna" gives "na",
                    // or the whole name if it is one character.
                    if (items.get(position).name.length() > 1) {
                        text = items.get(position).name.substring(items.get(position).name.length() - 2);
                    } else {
                        text = items.get(position).name.substring(0, 1);
                    }
                    TextDrawable drawableText = TextDrawable.builder()
                            .beginConfig()
                            .fontSize(30)
                            .useFont(Typeface.DEFAULT)
                            .endConfig()
                            .buildRound(text, colorGenerator.getColor(items.get(position).name));
                    dirholder.avatar.setImageDrawable(drawableText);

                    break;
                case TYPE_EXPANDABLE:
                    /*可展开标签绑定标签信息*/
                    dirholder.space.setVisibility(View.VISIBLE);
                    // Position 3 is the top header and uses shortcutItems entry 3, while the
                    // bottom header, at any later position, uses entry 4.
                    if (position > 3) {
                        dirholder.icon.setBackgroundResource(shortcutItems.get(4).code);
                        dirholder.label.setText(shortcutItems.get(4).label);
                    } else {
                        dirholder.icon.setBackgroundResource(shortcutItems.get(position).code);
                        dirholder.label.setText(shortcutItems.get(position).label);
                    }
                    break;
            }
        }
    }

    /**
     * 获取数据位置
     *
     * @param position item 位置
     * @return 数据位置
     */
    public int getDataPosition(int position) {
        // Top contacts sit 4 rows below their index and bottom contacts 5 rows below, past the
        // second header; with 2 top contacts, row 5 gives index 1 and row 7 gives index 2.
        return position > topItems.size() + 4 ? position - 5 : position - 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDirectoryViewHolder(parent, viewType);
    }

    /**
     * 创建ViewHolder
     *
     * @param viewType item 类型
     * @return ViewHolder
     */
    public DirectoryViewHolder createDirectoryViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_SHORTCUT:
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.Layout.mitem_dire, parent, false);
                // Shortcut rows share the header layout but hide its arrow.
                view.findViewById(ResourceIds.Id.dire_item_right_ic).setVisibility(View.GONE);
                break;
            case TYPE_PERSON:
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.Layout.mitem_person, parent, false);
                break;
            case TYPE_EXPANDABLE:
                view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.Layout.mitem_dire, parent, false);
                // Headers start with the contact_close drawable and the "open" tag, and
                // DirectoryItemClickListener flips both on each click.
                view.findViewById(ResourceIds.Id.dire_item_right_ic).setBackgroundResource(ResourceIds.Drawable.contact_close);
                view.findViewById(ResourceIds.Id.dire_item_right_ic).setTag(openTag);
                break;
        }
        // The holder stores the listener that is current at its creation, so a listener set later
        // reaches only holders created after it.
        DirectoryViewHolder viewHolder = new DirectoryViewHolder(view, itemClickListener);
        return viewHolder;
    }

    /**
     * 设置item点击监听
     *
     * @param listener 监听器
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 自定义ViewHolder
     */
    class DirectoryViewHolder extends RecyclerView.ViewHolder {

        /*所属适配器*/
        final DirectoryAdapter adapter = DirectoryAdapter.this;
        OnItemClickListener listener;
        View space;
        ImageView icon, arrow, avatar;
        TextView label, name;
        /**
         * This initializer runs after super and before the constructor body, so the listener
         * already has its holder when it is attached below.
         */
        SingleClickListener clickListener = new DirectoryItemClickListener(this);
        /*布局中定义的原始高度*/
        int defaultHeight;

        /**
         * 初始化子布局组件
         *
         * @param itemView 子布局
         * @param listener 点击监听器
         */
        public DirectoryViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Records the height from the inflated layout params, falling back to WRAP_CONTENT
            // when there are none; bindDirectoryItem restores this height.
            defaultHeight = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            // All views are looked up whatever the layout; those absent from it come back null and
            // are used only by the matching view type.
            space = itemView.findViewById(ResourceIds.Id.dire_space);
            icon = (ImageView) itemView.findViewById(ResourceIds.Id.item_dire_iv);
            label = (TextView) itemView.findViewById(ResourceIds.Id.item_dire_tv);
            arrow = (ImageView) itemView.findViewById(ResourceIds.Id.dire_item_right_ic);
            avatar = (ImageView) itemView.findViewById(ResourceIds.Id.mitem_person_iv);
            name = (TextView) itemView.findViewById(ResourceIds.Id.mitem_person_tv);
            itemView.setOnClickListener(clickListener);
        }

    }
}
