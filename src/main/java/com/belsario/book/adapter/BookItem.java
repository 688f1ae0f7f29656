/*
 * List adapter for borrowed books. Callers add BookInfo entries with addBook or empty the list
 * with clearBooks, then call notifyDataSetChanged to refresh. For each row, getView reuses the row
 * view through a holder, shows the title and the loan-to-due date range, and picks a state icon
 * from the state calcLoanState computes.
 */
package com.belsario.book.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.book.R;
import com.belsario.book.model.BookInfo;

import java.util.ArrayList;
import java.util.List;

public class BookItem extends BaseAdapter {
	private List<BookInfo> items = null;
	private Context context = null;
	private Resources resources;
	public BookItem(Context ctx) {
		this.context = ctx;
		resources = this.context.getResources();
		items = new ArrayList<BookInfo>();
		items.clear();
	}

	/**
	 * Adds without notifying; the list shows the change only after notifyDataSetChanged.
	 */
	public void addBook(BookInfo item) {
		items.add(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the boxed position, not the BookInfo.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 BookViewHolder holder = null;
		// The holder is stored as the new row's tag so that later reuse skips the findViewById
		// lookups.
		if (convertView == null) {
			holder =  new BookViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.book_adapter_booklist, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_bookcard_list_item_bookname);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.btn_busschedule_subscribe_date);
			holder.stateIcon = (ImageView) convertView
					.findViewById(R.id.iv_bookcard_list_item_state_ico);
			convertView.setTag(holder);
		} else {
			holder =  (BookViewHolder) convertView.getTag();
		}
		BookInfo item = items.get(position);
		// calcLoanState must run before loanState is read, and it is called on every bind, so the
		// state is recomputed each time the row is shown.
		item.calcLoanState();
		// CQWH always shows its icon. JJDQ shows its icon only with a non-empty dueDate. Any other
		// state, or JJDQ without a due date, sets the icon GONE, so a reused row drops the
		// previous row's icon.
		if (item.loanState == BookInfo.LoanState.CQWH) {
			holder.stateIcon.setVisibility(View.VISIBLE);
			holder.stateIcon.setBackgroundDrawable(resources.getDrawable(
					R.drawable.book_prompt_cqwh));
		} else if(item.loanState == BookInfo.LoanState.JJDQ && item.dueDate != null && !item.dueDate.equals("")){
			holder.stateIcon.setVisibility(View.VISIBLE);
			holder.stateIcon.setBackgroundDrawable(resources.getDrawable(
					R.drawable.book_prompt_jjdq));
			
		} else {
			holder.stateIcon.setVisibility(View.GONE);
		}
		holder.titleView.setText(item.title);
		// A null date prints as the text null because of string concatenation.
		holder.dateView.setText(item.loanDate+" 至 "+item.dueDate);
		return convertView;
	}

	public void clearBooks() {
		if(items != null) {
			items.clear();
		}
	}
	static class BookViewHolder {
		TextView titleView ;
		TextView dateView ;
		ImageView stateIcon;
	}

}
