/*
 * Binds a list of saved accounts to rows of the account item layout, each showing the account
 * name, a circular avatar and a delete button. The avatar location is read from shared preferences
 * under the "avatar" entry for the row's account name and loaded with Glide, using a time-based
 * signature. A click on the delete button is forwarded through a DeleteClickListener to the
 * OnDeleteClickListener given to the constructor, along with that row's position. The adapter
 * keeps the caller's list reference, so removals made by the caller show up once the list view is
 * refreshed.
 */
package com.belsario.core.avatar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.belsario.core.R;
import com.belsario.core.util.CircleCrop;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;

public class AccountAdapter extends BaseAdapter {
    private ArrayList<Account> accounts;
    /**
     * Overwritten on every getView call, so it holds the name of the row bound most recently, not
     * of any selected row.
     */
    private String currentAccount;
    private Context context;
    OnDeleteClickListener listener;
    public interface OnDeleteClickListener {
        void onDelete(View v,int position);
    }

    public AccountAdapter(Context context, ArrayList<Account> accounts,
                          OnDeleteClickListener listener) {
        this.accounts = accounts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    public Account getAccount(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an account is removed from the list.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getAccount(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.accout_item, parent, false);
            holder.accountText = (TextView) convertView
                    .findViewById(R.id.ai_accout);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.ai_avatar);
            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.ai_delelte);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Account account = accounts.get(position);
        currentAccount = account.getAccountName();

        String uri = SharedPrefs.getString2(context, "avatar", currentAccount);
        // load image

        Glide.with(context).load(uri)
                .signature(new StringSignature(generateUniqueId()))
                .centerCrop()
                .transform(new CircleCrop(context))
                .placeholder(R.drawable.ico_user_avatar_default)
                .dontAnimate().into(holder.avatarView);

        holder.accountText.setText(currentAccount);
        // A new listener is attached on each bind so that a recycled row reports its current
        // position, not the one it was first built for.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(
                this, position));
        return convertView;
    }

    public class ViewHolder {
        ImageView avatarView;
        TextView accountText;
        ImageView deleteButton;
    }

    // Timestamp-based key, so the avatar is reloaded instead of taken from cache
    public String generateUniqueId() {
        // For a 13-digit millis value such as 1700000123456, the five digits before the last six
        // give "00000" and the last six give "123456", so the result is "00000-123456". The
        // leading two digits are dropped, and the value needs at least 11 digits.
        String id = Long.toString(System.currentTimeMillis());
        return id.substring(id.length() - 11, id.length()-6).trim()
                + "-"
                + id.substring(id.length() - 6, id.length()).trim();
        
    }

}
