/*
 * Backs a ListView of multiple-choice options. Each option string becomes an McItem with a
 * selected flag, while selList keeps the same selection as 1-based option numbers in string form.
 * Tapping a row toggles it within the iMaxSel limit, updates its icon and both records, then
 * reports selList through ResultInterface with number -1. A selection list passed to the
 * constructor is edited in place.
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

import java.util.ArrayList;

public class PreviewMcAdapter extends BaseAdapter {
    /**
     * One McItem per option, in the order of the option array.
     */
    ArrayList<McItem> mDataList;
    /**
     * Example: options 1 and 3 ticked gives ["1", "3"]. A list given to the constructor is used
     * itself, so the adds and removes below change the caller's list.
     */
    ArrayList<String> selList;
    /**
     * At -1 no option can be newly ticked; ticking needs a set limit larger than the current
     * selection count.
     */
    int iMaxSel = -1;

    /**
     * The limit is checked at tap time, so setting it after construction takes effect on the next
     * tap.
     */
    public void setMaxSel(int max) {
        iMaxSel = max;
    }

    private Context mContext;

    public PreviewMcAdapter(Context context, String[] strArray, ArrayList<String> selList, JoinQnAdapter.ResultInterface mResultInterface) {
        mContext = context;
        this.mResultInterface = mResultInterface;
        if (selList == null) {
            this.selList = new ArrayList<>();
        } else {
            this.selList = selList;
        }
        mDataList = new ArrayList<McItem>();
        for (int i = 0; i < strArray.length; i++) {
            // An option starts ticked when its 1-based number appears in the selection list.
            if (this.selList.contains(String.valueOf(i + 1))) {
                mDataList.add(new McItem(strArray[i], true));
            } else {
                mDataList.add(new McItem(strArray[i], false));
            }
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public McItem getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Cached in the row's tag, so recycled rows skip the view lookups.
     */
    class IHolder {
        TextView tv_selection;
        ImageView iv_selection;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final IHolder holder;
        if (convertView == null) {
            holder = new IHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_selection, null);
            holder.tv_selection = (TextView) convertView.findViewById(R.id.seleitem_tv);
            holder.iv_selection = (ImageView) convertView.findViewById(R.id.seleitem_iv);
            convertView.setTag(holder);
        } else {
            holder = (IHolder) convertView.getTag();
        }
        holder.tv_selection.setText(mDataList.get(position).getItemStr());
        // The listener is replaced on every getView and captures this position and holder, so a
        // recycled row acts on its current option.
        convertView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onOnceClick(View v) {
                if (mDataList.get(position).isItemSelected()) {
                    holder.iv_selection.setBackgroundResource(R.drawable.qnblankyuan);
                    mDataList.get(position).setItemSelected(false);
                    // Removes the first entry equal to this option's number string.
                    selList.remove(String.valueOf(position + 1));
                } else if (iMaxSel > selList.size() && iMaxSel != -1) {
                    holder.iv_selection.setBackgroundResource(R.drawable.qnredyuan);
                    mDataList.get(position).setItemSelected(true);
                    selList.add(String.valueOf(position + 1));
                }
                if (mResultInterface != null) {
                    // Runs after every tap, changed or not, and passes the live selection list
                    // rather than a copy.
                    mResultInterface.onResult(-1, selList);
                }
            }
        });
        // The icon is redrawn from the flag because a recycled row may still show another option's
        // state.
        if (mDataList.get(position).isItemSelected()) {
            holder.iv_selection.setBackgroundResource(R.drawable.qnredyuan);
        } else {
            holder.iv_selection.setBackgroundResource(R.drawable.qnblankyuan);
        }
        return convertView;

    }

    /**
     * One option string together with its ticked state.
     */
    class McItem {
        private String itemStr;
        private boolean itemSelected;

        public McItem(String itemStr, boolean itemSelected) {
            this.itemStr = itemStr;
            this.itemSelected = itemSelected;
        }

        public boolean isItemSelected() {
            return itemSelected;
        }

        public void setItemSelected(boolean itemSelected) {
            this.itemSelected = itemSelected;
        }

        public String getItemStr() {
            return itemStr;
        }

        public void setItemStr(String itemStr) {
            this.itemStr = itemStr;
        }
    }

    /**
     * May be null; taps then update only this adapter and the selection list.
     */
    JoinQnAdapter.ResultInterface mResultInterface;

}
