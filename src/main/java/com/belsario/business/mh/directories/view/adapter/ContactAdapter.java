/*
 * Binds a flat list of contacts into RecyclerView rows, each with an index header overlay, a name
 * and an avatar. A row shows its header only when its index letter differs from the row above, so
 * the caller's order decides the grouping. Each row view is tagged with one of three type
 * constants. Contacts without a photo id get a round text avatar built from the name; the rest get
 * photo bytes from ContactRepository, drawn by Glide. Row clicks go through
 * ContactItemClickListener to the IndexedUserCallback set before holders are created.
 */
package com.belsario.business.mh.directories.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.R;
import com.belsario.business.mh.directories.controller.ContactRepository;
import com.belsario.business.mh.directories.data.Contact;
import com.belsario.business.mh.directories.request.IndexedUserCallback;
import com.belsario.core.util.SingleClickListener;
import com.belsario.core.view.textdrawable.ColorGenerator;
import com.belsario.core.view.textdrawable.TextDrawable;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    /**
     * Tag values stored on each row view: the first row, a row starting a new letter, and a row
     * continuing the letter above.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_NEW_INDEX = 2;
    public static final int TYPE_SAME_INDEX = 3;

    /**
     * Copied into each holder at creation, so setting it after holders exist leaves those holders
     * with the old value.
     */
    private IndexedUserCallback callback;
    private Context context;
    /**
     * Package-visible so ContactItemClickListener can look up the clicked contact by position.
     */
    ArrayList<Contact> contacts;
    private ColorGenerator colorGenerator;

    public ContactAdapter(Context context) {
        contacts = new ArrayList<>();
        colorGenerator = ColorGenerator.MATERIAL;
        this.context = context;
    }

    public void setCallback(IndexedUserCallback callback) {
        this.callback = callback;
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows every contact twice. The
     * whole list is rebound after each call.
     */
    public void addContacts(ArrayList<Contact> contacts) {
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Header visibility depends on the previous contact, so equal index letters must be adjacent.
     * For example, letters A, A, B bind as VISIBLE/FIRST, GONE/SAME_INDEX, VISIBLE/NEW_INDEX.
     */
    public void bindItem(ContactViewHolder holder, int i) {
        if (i == 0) {
            holder.stickyOverlay.setVisibility(View.VISIBLE);
            holder.indexText.setText(contacts.get(i).indexLetter);
            holder.itemView.setTag(TYPE_FIRST);
        } else {
            // TextUtils.equals treats two null letters as equal, so a run of null letters shares
            // one header.
            if (TextUtils.equals(contacts.get(i).indexLetter, contacts.get(i - 1).indexLetter)) {
                // GONE is set explicitly because a recycled holder may still be VISIBLE from an
                // earlier row.
                holder.stickyOverlay.setVisibility(View.GONE);
                holder.itemView.setTag(TYPE_SAME_INDEX);
            } else {
                holder.stickyOverlay.setVisibility(View.VISIBLE);
                holder.indexText.setText(contacts.get(i).indexLetter);
                holder.itemView.setTag(TYPE_NEW_INDEX);
            }
        }
        holder.nameText.setText(contacts.get(i).name);

        // draw avatar
        if (0 == contacts.get(i).photoId) {
            String shortName;
            // Names longer than one character use their last two characters, otherwise the single
            // character. For example, a three-character name yields its second and third
            // characters.
            if (contacts.get(i).name.length() > 1)
                shortName = contacts.get(i).name.substring(contacts.get(i).name.length() - 2);
            else
                shortName = contacts.get(i).name.substring(0, 1);
            TextDrawable drawable = TextDrawable.builder().beginConfig()
                    .fontSize(30).useFont(Typeface.DEFAULT).endConfig()
                    .buildRound(shortName, colorGenerator.getColor(contacts.get(i).name));
            holder.avatarView.setImageDrawable(drawable);
        } else {
            // Photo bytes are fetched on the binding thread for each photo row, then Glide
            // center-crops them with animation turned off.
            byte[] photo = ContactRepository.getInstance().loadPhoto(context, contacts.get(i).contactId);
            Glide.with(context).load(photo)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.avatarView);
        }

        // The row's content description is the index letter, not the name.
        holder.itemView.setContentDescription(contacts.get(i).indexLetter);
    }

    /**
     * viewType is ignored; every row uses the same layout.
     */
    public ContactViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mcontactslocal_item, parent, false);
        return new ContactViewHolder(view, callback);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        final ContactAdapter adapter = ContactAdapter.this;
        TextView nameText;
        TextView indexText;
        ImageView avatarView;
        View stickyOverlay;
        /**
         * Receives the holder itself and reads callback and position only at click time, after the
         * constructor has set callback.
         */
        SingleClickListener clickListener = new ContactItemClickListener(this);
        IndexedUserCallback callback;

        public ContactViewHolder(View itemView, IndexedUserCallback callback) {
            super(itemView);
            this.callback = callback;
            stickyOverlay = itemView.findViewById(R.id.mcl_sticky_overlay);
            // The index label sits inside the overlay, so hiding the overlay hides the letter too.
            indexText = (TextView) stickyOverlay.findViewById(R.id.msticky_index);
            View content = itemView.findViewById(R.id.mcl_person_data);
            nameText = (TextView) content.findViewById(R.id.mitem_person_tv);
            avatarView = (ImageView) content.findViewById(R.id.mitem_person_iv);
            // Only the person area is clickable, not the header overlay.
            content.setOnClickListener(clickListener);
        }
    }
}
