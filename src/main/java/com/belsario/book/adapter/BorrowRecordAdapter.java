/*
 * RecyclerView adapter for borrowed books that shows title, author, lend and due dates, a
 * remaining-days or overdue line, and a cover. bindItem parses the dates as yyyy-MM-dd and passes
 * today and the due date to remainingDays. A listener set with setOnNextClickListener is handed to
 * each holder when it is created, and it receives the clicked view and the row position when a
 * row's next control is tapped.
 */
package com.belsario.book.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsario.book.R;
import com.belsario.book.model.BorrowedBook;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BorrowRecordAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private ArrayList<BorrowedBook> records;
	/**
	 * Copied into each holder at creation, so setting it later does not reach holders already
	 * built.
	 */
	private OnNextClickListener listener;

	public BorrowRecordAdapter(Context context, ArrayList<BorrowedBook> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getItemCount() {
		return records.size();
	}

	@SuppressLint("SimpleDateFormat")
	public void bindItem(BorrowRecordViewHolder viewHolder, int position) {
		BorrowedBook record = records.get(position);

		viewHolder.titleView.setText(record.title);
		viewHolder.authorView.setText("作者: " + record.author);

		viewHolder.borrowDateView.setText("借阅日期: " + record.lendDate);

		viewHolder.dueDateView.setText("归还日期: " + record.dueDay);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date lendDate;
		// If a date fails to parse, the stack trace is printed and the return line is left
		// unchanged.
		try {
			lendDate = sdf.parse(record.lendDate);
			Date dueDate = sdf.parse(record.dueDay);
			// Formatting today and parsing it back drops the time of day, so both today and the
			// due date are local midnights and their gap is whole days.
			Date today = sdf.parse(sdf.format(new Date()));
			// null means the due date is before today and shows the overdue text. A due date equal
			// to today gives 0 days left.
			viewHolder.returnDateView
					.setText(remainingDays(today, dueDate) != null ? "距离还书还剩"
							+ remainingDays(today, dueDate) + "天" : "已逾期");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (record.imageUrl != null && !"".equals(record.imageUrl)) {
			viewHolder.coverView.setVisibility(View.VISIBLE);
			Glide.with(context).load(record.imageUrl).centerCrop()
					.crossFade().into(viewHolder.coverView);
		} else {
			viewHolder.coverView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null when endDate is strictly before startDate. Otherwise it returns the millisecond
	 * gap divided by the length of a day, truncated; e.g. two midnights three days apart differ by
	 * 259200000 ms, which gives 3.
	 */
	public static String remainingDays(Date startDate, Date endDate)
			throws ParseException {
		if (endDate.before(startDate)) {
			return null;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		long start = calendar.getTimeInMillis();
		calendar.setTime(endDate);
		long end = calendar.getTimeInMillis();
		return String.valueOf((end - start) / (1000 * 60 * 60 * 24));
	}

	/**
	 * Passes the listener current at this moment to the new holder.
	 */
	public BorrowRecordViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_bookslist, parent, false);
		BorrowRecordViewHolder holder = new BorrowRecordViewHolder(view,
				listener);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((BorrowRecordViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createHolder(parent, viewType);
	}

	public void setOnNextClickListener(OnNextClickListener listener) {
		this.listener = listener;
	}

	class BorrowRecordViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		TextView titleView;
		TextView returnDateView;
		TextView authorView;
		TextView borrowDateView;
		TextView dueDateView;
		TextView nextButton;
		ImageView coverView;
		OnNextClickListener listener;

		public BorrowRecordViewHolder(View view,
				OnNextClickListener nextListener) {
			super(view);
			this.listener = nextListener;
			titleView = (TextView) view.findViewById(R.id.item_booklist_title);
			returnDateView = (TextView) view
					.findViewById(R.id.item_booklist_ultime);
			authorView = (TextView) view.findViewById(R.id.item_booklist_author);
			borrowDateView = (TextView) view
					.findViewById(R.id.item_booklist_start);
			dueDateView = (TextView) view.findViewById(R.id.item_booklist_end);
			nextButton = (TextView) view.findViewById(R.id.item_booklist_next);
			coverView = (ImageView) view.findViewById(R.id.item_booklist_iv);
			nextButton.setOnClickListener(this);
		}

		/**
		 * getPosition gives the holder's position at click time; with no listener, clicks are
		 * ignored.
		 */
		@Override
		public void onClick(View v) {
			if (listener != null)
				listener.OnNextClick(v, getPosition());
		}
	}

	/**
	 * Callback for a row's next control, given the clicked view and the row position.
	 */
	public interface OnNextClickListener {
		public void OnNextClick(View view, int position);
	}
}
