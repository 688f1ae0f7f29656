/*
 * Backs a single-choice list of option strings, showing each option beside a marker image. Tapping
 * a row resets the marker on the previously tapped row to the blank drawable and marks this row
 * instead. It then records the row's position in sItem and reports it through the ResultInterface
 * callback. When the row whose position equals sItem is bound, getView clicks it programmatically,
 * so the answer passed to the constructor is marked and reported once that row is drawn.
 */
package com.belsario.questionnaire.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.core.util.SingleClickListener;
import com.belsario.questionnaire.R;

public class PreviewSgAdapter extends BaseAdapter {
    private String[] dataList;
    private Context mContext;
    JoinQnAdapter.ResultInterface mResultInterface;
    /**
     * Selected position. At -1 no row matches in getView, so no row is clicked automatically.
     */
    int sItem = -1;
    public PreviewSgAdapter(Context mContext, String[] dataList, int answer,
                            JoinQnAdapter.ResultInterface mResultInterface) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.mResultInterface = mResultInterface;
        this.sItem = answer;
    }

    public void setSelectItem(int answer) {
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataList.length;
    }

    @Override
    public String getItem(int position) {
        return dataList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Marker image of the last selected row, shared by all rows so that a new selection can clear
     * the old marker.
     */
    View lastView;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final IHolder holder;
        if (convertView == null) {
            holder = new IHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_selection, null);
            holder.tv_selection = (TextView) convertView
                    .findViewById(R.id.seleitem_tv);
            holder.iv_selection = (ImageView) convertView
                    .findViewById(R.id.seleitem_iv);
            convertView.setTag(holder);
        } else {
            holder = (IHolder) convertView.getTag();
        }
        holder.tv_selection.setText(dataList[position]);
        // A fresh listener is set on every bind, so a recycled row reports its current position,
        // not the one it had when it was inflated.
        convertView.setOnClickListener(new SingleClickListener() {

            @Override
            public void onOnceClick(View v) {
                if (lastView != null) {
                    lastView.setBackgroundResource(R.drawable.qnblankyuan);
                }
                holder.iv_selection.setBackgroundResource(R.drawable.qnredyuan);
                lastView = holder.iv_selection;
                sItem = position;
                if (mResultInterface != null) {
                    mResultInterface.onResult(sItem, null);
                }
            }
        });
        // The programmatic click goes through the same listener, so it can call onResult again
        // when this row is rebound.
        if(sItem == position){
            convertView.performClick();
        }
        return convertView;
    }

    class IHolder {
        TextView tv_selection;
        ImageView iv_selection;
    }
}
