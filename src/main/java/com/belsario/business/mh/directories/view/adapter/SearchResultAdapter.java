/*
 * Shows search results as up to two groups in one RecyclerView: office contacts first, then phone
 * contacts, each preceded by a header row when non-empty. getItemCount, getItemViewType and
 * bindItem all derive positions from the two list sizes. For example, with 3 office and 2 phone
 * contacts, position 0 is the office header, 1 to 3 are office rows, 4 is the phone header and 5
 * to 6 are phone rows. updateData replaces both lists together. Row clicks go through
 * SearchResultClickListener, which repeats the same index arithmetic.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.core.util.SingleClickListener;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

    /**
     * View type codes. SearchResultClickListener matches the item types by the literal values 3
     * and 4, so these numbers must stay in step with it.
     */
    private final int typePhoneHeader = 1;
    private final int typeOfficeHeader = 2;
    private final int typePhoneItem = 3;
    private final int typeOfficeItem = 4;
    private Context context;
    private ColorGenerator colorGenerator;
    /**
     * Package-visible so SearchResultClickListener can map a clicked position back to a contact.
     */
    ArrayList<Contact> officeContacts;
    ArrayList<Contact> phoneContacts;
    /**
     * Must be set before holders are created, because newViewHolder copies it into each holder.
     */
    private DepartmentAdapter.OnDepartmentClickListener listener;

    public SearchResultAdapter(Context context) {
        this.context = context;
        phoneContacts = new ArrayList<>();
        officeContacts = new ArrayList<>();
        colorGenerator = ColorGenerator.MATERIAL;
    }

    /**
     * Both lists are cleared first, so passing null or an empty list for a group removes that
     * group and its header. The argument lists' elements are copied into the adapter's own lists.
     */
    public void updateData(ArrayList<Contact> officeContacts, ArrayList<Contact> phoneContacts) {
        this.officeContacts.clear();
        this.phoneContacts.clear();
        if (officeContacts != null && officeContacts.size() > 0) {
            this.officeContacts.addAll(officeContacts);
        }
        if (phoneContacts != null && phoneContacts.size() > 0) {
            this.phoneContacts.addAll(phoneContacts);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row per contact plus one header per non-empty group. For example, 3 office and 0
        // phone contacts give 4 rows, and two empty lists give 0.
        int count = 0;
        count = count + phoneContacts.size();
        if (phoneContacts.size() > 0) count++;
        count = count + officeContacts.size();
        if (officeContacts.size() > 0) count++;
        return count;
    }

    // office contacts come first; each non-empty group starts with a header row
    @Override
    public int getItemViewType(int position) {
        // With both groups present, the phone header sits at officeContacts.size() + 1; for
        // example, with 3 office contacts it is position 4.
        if (phoneContacts.size() > 0 && officeContacts.size() > 0) {
            if (position == 0)
                return typeOfficeHeader;
            else if (position == officeContacts.size() + 1)
                return typePhoneHeader;
            else if (position > officeContacts.size() + 1)
                return typePhoneItem;
            else
                return typeOfficeItem;
        } else if (phoneContacts.size() > 0 && officeContacts.size() == 0) {
            if (position == 0)
                return typePhoneHeader;
            else
                return typePhoneItem;
        } else if (phoneContacts.size() == 0 && officeContacts.size() > 0) {
            if (position == 0)
                return typeOfficeHeader;
            else
                return typeOfficeItem;
        }

        // Only reached when both lists are empty, in which case getItemCount is 0 and no position
        // is asked for.
        return 0;
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindItem(SearchResultViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case typePhoneHeader:
                // Headers can hide the avatar and enlarge the text without resetting them, because
                // RecyclerView reuses a holder only for rows of the same view type.
                holder.avatarView.setVisibility(View.GONE);
                holder.nameText.setText("手机通讯录");
                holder.nameText.setTextSize(20);
                break;
            case typeOfficeHeader:
                holder.avatarView.setVisibility(View.GONE);
                holder.nameText.setText("办公通讯录");
                holder.nameText.setTextSize(20);
                break;
            case typePhoneItem:
                int index;
                // Skips the office rows and the headers before the phone group: two headers when
                // office contacts exist, otherwise one. For example, 3 office contacts and
                // position 5 give phone index 0.
                if (officeContacts.size() > 0)
                    index = position - officeContacts.size() - 2;
                else
                    index = position - officeContacts.size() - 1;
                holder.nameText.setText(phoneContacts.get(index).name);
                String phoneShortName;
                // The avatar shows the last two characters of the name, or its only character. The
                // colour comes from the full name, so equal names share a colour.
                if (phoneContacts.get(index).name.length() > 1)
                    phoneShortName = phoneContacts.get(index).name.substring(phoneContacts.get(index).name.length() - 2);
                else
                    phoneShortName = phoneContacts.get(index).name.substring(0, 1);
                TextDrawable drawable = TextDrawable.builder().beginConfig()
                        .fontSize(30).useFont(Typeface.DEFAULT).endConfig()
                        .buildRound(phoneShortName,
                                colorGenerator.getColor(phoneContacts.get(index).name));
                holder.avatarView.setImageDrawable(drawable);
                break;
            case typeOfficeItem:
                // Office rows start right after the office header at position 0, so the list index
                // is position - 1.
                holder.nameText.setText(officeContacts.get(position - 1).name);
                String shortName;
                if (officeContacts.get(position - 1).name.length() > 1)
                    shortName = officeContacts.get(position - 1).name.substring(officeContacts.get(position - 1).name.length() - 2);
                else
                    shortName = officeContacts.get(position - 1).name.substring(0, 1);
                TextDrawable drawable2 = TextDrawable.builder().beginConfig()
                        .fontSize(30).useFont(Typeface.DEFAULT).endConfig()
                        .buildRound(shortName, colorGenerator.getColor(officeContacts.get(position-1).name));
                holder.avatarView.setImageDrawable(drawable2);
                break;
        }
    }

    /**
     * Every view type, headers included, uses the same row layout.
     */
    public SearchResultViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.mitem_person, parent, false);
        return new SearchResultViewHolder(view, listener);
    }

    public void setDepartmentClickListener(DepartmentAdapter.OnDepartmentClickListener listener) {
        this.listener = listener;
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        final SearchResultAdapter adapter = SearchResultAdapter.this;
        TextView nameText;
        ImageView avatarView;
        SingleClickListener clickListener = new SearchResultClickListener(this);
        DepartmentAdapter.OnDepartmentClickListener callback;

        public SearchResultViewHolder(View itemView, DepartmentAdapter.OnDepartmentClickListener callback) {
            super(itemView);
            this.callback = callback;
            nameText = (TextView) itemView.findViewById(R.id.mitem_person_tv);
            avatarView = (ImageView) itemView.findViewById(R.id.mitem_person_iv);
            // The whole row is clickable, header rows included; the click listener ignores header
            // types.
            itemView.setOnClickListener(clickListener);
        }
    }
}
