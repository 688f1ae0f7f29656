/*
 * Binds microblog entries to rows inflated from the item_microbolg layout, filling name, time,
 * place, HTML content and an optional picture. Header handling and index shifting come from
 * BaseRecyclerAdapter, which hands each row's MicroblogInfo to onHolderBind. MyHolder looks up the
 * row's views once when the row is created, so binding only sets values.
 */
package com.belsario.business.mh.microblog.view.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.ResourceIds;
import com.belsario.business.mh.microblog.entity.MicroblogInfo;
import com.belsario.business.mh.newhomepage.view.custom.HPNoScrollGridView;

public class MyRecyclerAdapter extends BaseRecyclerAdapter<MicroblogInfo>
{
    /**
     * Context used for the Glide image requests in onHolderBind.
     */
    private Context mContext;
    public MyRecyclerAdapter(Context context)
    {
        this.mContext = context;
    }
    @Override
    public RecyclerView.ViewHolder onHolderCreate(ViewGroup parent,int viewType)
    {
        // Inflating against the parent gives correct layout params, while false leaves attaching
        // the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.Layout.item_microbolg, parent, false);
        return new MyHolder(view);
    }
    @Override
    public void onHolderBind(RecyclerView.ViewHolder viewHolder, int position, MicroblogInfo item)
    {
        if(viewHolder instanceof MyHolder)
        {
            ((MyHolder) viewHolder).tv_name.setText(item.user.name);
            ((MyHolder) viewHolder).tv_time.setText(item.time);
            ((MyHolder) viewHolder).tv_place.setText(item.place);
            (((MyHolder) viewHolder).tv_context).setAutoLinkMask(Linkify.ALL);
            ((MyHolder) viewHolder).tv_context.setText(Html.fromHtml(item.content));
            // Only an exactly empty imageUrl hides the picture.
            if (!"".equals(item.imageUrl))
            {
                ((MyHolder) viewHolder).niv_context.setVisibility(View.VISIBLE);
                // The image is centre-cropped, shows the loading_pic placeholder until it arrives
                // and fades in.
                Glide.with(mContext).load(item.imageUrl).centerCrop().placeholder(ResourceIds.Drawable2.loading_pic).crossFade().into(((MyHolder) viewHolder).niv_context);
            } else
            {
                ((MyHolder) viewHolder).niv_context.setVisibility(View.GONE);
            }
        }
    }
    class MyHolder extends BaseRecyclerAdapter.Holder
    {
        TextView tv_name;
        TextView tv_time;
        TextView tv_place;
        TextView tv_context;
        LinearLayout ll_fromOther;
        TextView tv_ohther;
        ImageView niv_context;
        ImageView niv_other;
        HPNoScrollGridView nsgv;
        public MyHolder(View itemView)
        {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(ResourceIds.Id.item_microbolg_tvname);
            tv_time = (TextView) itemView.findViewById(ResourceIds.Id.item_microblog_tvtime);
            tv_place = (TextView) itemView.findViewById(ResourceIds.Id.item_microblog_tvplace);
            tv_context = (TextView) itemView.findViewById(ResourceIds.Id.item_microblog_tvcontext);
            ll_fromOther = (LinearLayout) itemView.findViewById(ResourceIds.Id.item_microblog_llfromother);
            tv_ohther = (TextView) itemView.findViewById(ResourceIds.Id.item_microblog_othertv);
            niv_context = (ImageView) itemView.findViewById(ResourceIds.Id.item_microblog_contextimage);
            niv_other = (ImageView) itemView.findViewById(ResourceIds.Id.item_microblog_otheriv);
            nsgv = (HPNoScrollGridView) itemView.findViewById(ResourceIds.Id.item_microblog_nsgv);
        }
    }
}
