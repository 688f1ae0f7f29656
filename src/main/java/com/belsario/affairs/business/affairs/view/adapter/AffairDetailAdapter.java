/*
 * Shows a detail page as a list whose first row is a title and whose other rows are key/value
 * pairs. The pairs come from the attachment list, or from the affair list when the attachment list
 * is empty. A caller stores data with setAffairs or setAlreadyAffairs, and either call also sets
 * the one shared title. ListView then calls getCount, getItemViewType and getView. getView
 * inflates one of two layouts by row type, caches the views in a holder tag, and fills item rows
 * with text that stripHtmlEntities cleans before Html.fromHtml renders it.
 */
package com.belsario.affairs.business.affairs.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.affairs.R;
import com.belsario.affairs.business.affairs.data.AttachmentInfo;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairInfo;

import java.util.ArrayList;

/**
 * <p>功能描述 ：公文详情列表适配器</p>
 */
public class AffairDetailAdapter extends BaseAdapter {
	private static final int TYPE_ITEM = 0;
    private static final int TYPE_TITLE = 1;
	private Context context = null; 
	/**
	 * Both lists start empty, so getCount and getView can call size() before either setter runs.
	 */
	private ArrayList<AttachmentInfo> affairs = null;
	private ArrayList<AffairInfo> alreadyAffairs = null;
	private String title;
	private int count = 0;
	private static final int TYPE_EXTRA = 2;
	private TextView titleView;

	public AffairDetailAdapter(Context context) {
		this.context = context;
		affairs = new ArrayList<AttachmentInfo>();
		alreadyAffairs = new ArrayList<AffairInfo>();
	}
	

	/**
	 * Keeps the caller's list by reference, and replaces the shared title that the other setter
	 * may have set.
	 */
	public void setAffairs(ArrayList<AttachmentInfo> affairs, String title) {
		this.affairs = affairs;
		this.title = title;
	}

	public void setAlreadyAffairs(ArrayList<AffairInfo> alreadyAffairs, String title) {
		this.alreadyAffairs = alreadyAffairs;
		this.title = title;
	}
	
	@Override
	public int getCount() {
		// Reports one row fewer than the chosen list holds. With 5 entries it returns 4, so
		// position 0 is the title row and positions 1 to 3 read entries 1 to 3.
		if (affairs.size() > 0)
			count = affairs.size();
		else 
			count = alreadyAffairs.size();
		return count - 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getViewTypeCount() {
        return 2;
    }

	@Override
    public int getItemViewType(int position) {
		// Only position 0 is a title row, which matches the two view types reported by
		// getViewTypeCount.
		if (position == 0)
			return TYPE_TITLE;
		else
			return TYPE_ITEM;
    }
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HorizontalViewHolder horiHolder = null;
		TitleViewHolder titleViewHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_ITEM:
				horiHolder = new HorizontalViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_affairs_horzition, null);

				horiHolder.key = (TextView) convertView.findViewById(R.id.affair_detail_item_hkey);
				horiHolder.value = (TextView) convertView
						.findViewById(R.id.affair_detail_item_hvalue);
				convertView.setTag(horiHolder);
				break;
			case TYPE_TITLE:
				titleViewHolder = new TitleViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.affairs_detail_titile, null);
				titleViewHolder.title = (TextView) convertView.findViewById(R.id.page_affairdetail_new_title);
				convertView.setTag(titleViewHolder);
				break;
			default:
				break;
			}
			
		} else {
			// ListView hands back only a view of the same type as this position, so the tag cast
			// matches the holder made for that type.
			switch (type) {
			case TYPE_ITEM:
				horiHolder = (HorizontalViewHolder) convertView.getTag();
				break;
			case TYPE_TITLE:
				titleViewHolder = (TitleViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (type) {
		case TYPE_ITEM:
			// Applies the same size test as getCount, so the row count and the row content come
			// from one list.
			if (affairs.size() > 0) {
				horiHolder.key.setText(affairs.get(position).getAttachName() + ":");
				String content = stripHtmlEntities(affairs.get(position).getAttachPath());
				horiHolder.value.setText(Html.fromHtml(content));
			}else {
				horiHolder.key.setText(alreadyAffairs.get(position).getAuthor() + ":");
				String content = stripHtmlEntities(alreadyAffairs.get(position).getDate());
				horiHolder.value.setText(Html.fromHtml(content));
			}
			break;
		case TYPE_TITLE:
			titleViewHolder.title.setText(title);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Deletes each listed entity outright instead of decoding it, and drops CRLF pairs. Because
	 * &amp; is removed last, "&amp;lt;" passes the &lt; step unchanged and then becomes "lt;".
	 */
	private String stripHtmlEntities(String value) {
        value = value.replaceAll("&apos;","");
        value = value.replaceAll("&lt;","");
        value = value.replaceAll("&gt;","");
        value = value.replaceAll("&quot;","");
        value = value.replaceAll("&#47;","");
        value = value.replaceAll("&amp;","");
        value = value.replace("\r\n", "");
        value = value.replaceAll("&nbsp;","");
        return value;
	}

	class HorizontalViewHolder {
		TextView key;
		TextView value;
		ListView list;
	}
	
	class TitleViewHolder {
		TextView title;
	}


}
