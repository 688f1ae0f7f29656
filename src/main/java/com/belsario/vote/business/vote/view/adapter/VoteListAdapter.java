/*
 * Fills grid cells with vote entries: a numbered label, title, department, partner text, a network
 * image, and a vote button whose color shows whether the item's tag is "0". Cells are recycled
 * through a VoteViewHolder kept in the view's tag. setColor supplies the theme color and redraws
 * every cell; until it is called, the button uses a fallback color and the backgrounds stay as
 * laid out. Button taps go through VoteViewClickListener to the OnVoteItemClickListener.
 */
package com.belsario.vote.business.vote.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.belsario.core.codes.BitmapCache;
import com.belsario.core.codes.RequestQueueHolder;
import com.belsario.vote.business.R;
import com.belsario.vote.business.vote.model.VoteItem;

import java.util.ArrayList;

public class VoteListAdapter extends BaseAdapter {
	private ArrayList<VoteItem> items = null;
	private Context context = null;
	private String color = null;
	private OnVoteItemClickListener clickListener;
	private RequestQueue requestQueue;
	private BitmapCache imageCache;
	private ImageLoader imageLoader;
	private int screenWidth;

	@Override
	public Object getItem(int position) {
		return getVoteItem(position);
	}

	/**
	 * The queue comes from RequestQueueHolder and the cache from BitmapCache.getInstance, the same
	 * calls VoteListPage makes for its banner.
	 */
	public VoteListAdapter(Context context, ArrayList<VoteItem> data, int screenWidth) {
		this.context = context;
		this.items = data;
		requestQueue = RequestQueueHolder.getRequestQueue(this.context);
		imageCache = BitmapCache.getInstance();
		imageLoader = new ImageLoader(this.requestQueue, imageCache);
		this.screenWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public VoteItem getVoteItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change if items are reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VoteItem voteitem = items.get(position);
		VoteViewHolder viewHolder;
		if (convertView == null) {
			/*构造ViewHolder*/
			viewHolder = new VoteViewHolder(clickListener);
			/*加载界面*/
			convertView = LayoutInflater.from(context).inflate(R.layout.item_votelist, null);
			viewHolder.voteName = (TextView) convertView.findViewById(R.id.item_votelist_tv_votename);
			viewHolder.title = (TextView) convertView.findViewById(R.id.item_votelist_tv_title);
			viewHolder.department = (TextView) convertView.findViewById(R.id.item_votelist_tv_department);
			viewHolder.partner = (TextView) convertView.findViewById(R.id.item_votelist_tv_partner);
			viewHolder.image = (NetworkImageView) convertView.findViewById(R.id.item_votelist_niv);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_votelist_iv);
			viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_ll);
			viewHolder.clickLayout = (LinearLayout) convertView.findViewById(R.id.item_votelist_crl);
			// The holder's constructor does not keep its argument, so the listener is attached
			// here; only holders built after setOnItemClickListener get it.
			viewHolder.clickListener = clickListener;
			/*设置标记*/
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VoteViewHolder) convertView.getTag();
		}
		// A new listener is made on every bind, so a recycled cell reports its current position,
		// not the one it had when first created.
		viewHolder.clickLayout.setOnClickListener(new VoteViewClickListener(this, viewHolder, position));
		// Position 0 shows "节目1", position 1 shows "节目2".
		viewHolder.voteName.setText("节目" + (position + 1));
		// A field whose trimmed text is "null" is shown as empty; otherwise the untrimmed value is
		// displayed.
		viewHolder.title.setText("null".equals(voteitem.getTitle().trim()) ? "" : voteitem.getTitle());
		viewHolder.department.setText("null".equals(voteitem.getDp().trim()) ? "" : voteitem.getDp());
		viewHolder.partner.setText("null".equals(voteitem.getYy().trim()) ? "" : voteitem.getYy());
		ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
		// With a 1080 pixel screen the image is 361 pixels tall and the button 60 (1080 * 0.056 =
		// 60.48, truncated).
		params.height = (int) (screenWidth * 0.335);
		viewHolder.image.setLayoutParams(params);
		viewHolder.image.setDefaultImageResId(R.drawable.pic_index_news);
		viewHolder.image.setErrorImageResId(R.drawable.pic_index_news);
		String url = voteitem.getUrl();
		viewHolder.image.setImageUrl(url, imageLoader);

		ViewGroup.LayoutParams params2 = viewHolder.clickLayout.getLayoutParams();
		params2.height = (int) (screenWidth * 0.056);
		viewHolder.clickLayout.setLayoutParams(params2);
		String voteClick = voteitem.getTag();

		// The button layout's background must be a GradientDrawable, as from a shape resource, or
		// this cast throws ClassCastException.
		GradientDrawable lan = (GradientDrawable) viewHolder.clickLayout.getBackground();
		// Any tag other than "0", including null, gets the theme color or the fallback; only "0"
		// gets grey.
		if (!"0".equals(voteClick)) {
			if (color != null) {
				lan.setColor(Color.parseColor(color));
			} else {
				lan.setColor(Color.parseColor("#987654"));
			}
		} else {
			lan.setColor(Color.parseColor("#D9D9D9"));
		}
		if (color != null) {
			viewHolder.itemLayout.setBackgroundColor(Color.parseColor(color));
			// Prefixes 50 as the alpha byte, so "#3366CC" becomes "#503366CC", about 31% opaque
			// (0x50 = 80 of 255); this needs color in "#RRGGBB" form.
			viewHolder.voteName.setBackgroundColor(Color.parseColor("#" + "50" + color.substring(1)));
			viewHolder.title.setBackgroundColor(Color.parseColor("#" + "50" + color.substring(1)));
		}
		return convertView;
	}

	public void setColor(String color) {
		this.color = color;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnVoteItemClickListener itemClickListener) {
		this.clickListener = itemClickListener;
	}

	public interface OnVoteItemClickListener {
		void onItemClick(View view, int position);
	}

	class VoteViewHolder {
		private TextView voteName;
		private TextView title;
		private TextView department;
		private TextView partner;
		private NetworkImageView image;
		private ImageView icon;
		OnVoteItemClickListener clickListener;
		private LinearLayout itemLayout;
		private LinearLayout clickLayout;

		public VoteViewHolder(OnVoteItemClickListener listener) {
		}
	}

}
