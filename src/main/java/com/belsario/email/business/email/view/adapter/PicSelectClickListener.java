/*
 * Toggles a picture in or out of the picker's selection on each tap, tinting the picture and
 * switching its select icon. The limit comes from the "maxsize" shared preference, with a default
 * of 4, and a tap at the limit calls onMaxReached and changes nothing. onFirstSelected fires
 * whenever a tap leaves exactly one picture selected, so deselecting from two down to one also
 * fires it.
 */
package com.belsario.email.business.email.view.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.belsario.email.R;

 class PicSelectClickListener implements View.OnClickListener {
	final PicPickerAdapter.PicViewHolder holder;

	PicSelectClickListener(PicPickerAdapter.PicViewHolder holder) {
	    this.holder = holder;
	}

	@Override
	public void onClick(View v) {
	    SharedPreferences sp = holder.adapter.context.getSharedPreferences("maxsize", 0);
	    // Uses the holder's position at click time and builds the same path string that bindItem
	    // loads.
	    String path = holder.adapter.directory + "/" + holder.adapter.files.get(holder.getPosition());

	    if (holder.adapter.selected.contains(path)) {
	        holder.adapter.selected.remove(path);

	        holder.picView.setColorFilter(null);
	        holder.selectIcon.setBackground(holder.adapter.context.getDrawable(R.drawable.select_gray));
	    } else {
	        int maxcount = sp.getInt("maxsize", 4);
	        if (holder.adapter.selected.size() >= maxcount) {

	            holder.adapter.listener.onMaxReached();
	            return;
	        }
	        holder.adapter.selected.add(path);
	        holder.picView.setColorFilter(Color.parseColor("#77000000"));
	        holder.selectIcon.setBackground(holder.adapter.context.getDrawable(R.drawable.select_blue));
	    }

	    if (holder.adapter.listener != null && holder.adapter.selected.size() == 1)
	        holder.adapter.listener.onFirstSelected();
	}

}
