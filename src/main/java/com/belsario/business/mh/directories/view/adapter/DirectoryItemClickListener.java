/*
 * Reports a click on a directory row to the adapter's OnItemClickListener with its position and
 * view type, and on header rows flips the arrow between its two drawables.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.view.View;

import com.belsario.ResourceIds;
import com.belsario.core.util.SingleClickListener;

/**
 * 描述 : 条目单击监听封装
 */
class DirectoryItemClickListener extends SingleClickListener {

    /*所属ViewHolder*/
    final DirectoryAdapter.DirectoryViewHolder holder;

    DirectoryItemClickListener(DirectoryAdapter.DirectoryViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onOnceClick(View v) {
        if (holder.listener != null) {
            holder.listener.onItemClick(holder.getPosition(), holder.adapter.getViewType(holder.getPosition()));
            // The arrow tag, set to "open" at creation, records its state: "open" switches to
            // contact_open with tag "close", and back again. The arrow flips only when a listener
            // is set.
            if (holder.adapter.getViewType(holder.getPosition()) == DirectoryAdapter.TYPE_EXPANDABLE) {
                /*展开小按钮状态控制*/
                if ("open".equals((String) holder.arrow.getTag())) {
                    holder.arrow.setBackgroundResource(ResourceIds.Drawable.contact_open);
                    holder.arrow.setTag("close");
                } else if ("close".equals((String) holder.arrow.getTag())) {
                    holder.arrow.setBackgroundResource(ResourceIds.Drawable.contact_close);
                    holder.arrow.setTag("open");
                }
            }
        }

    }
}
