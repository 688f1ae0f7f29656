/*
 * Handles a day tapped in OcDetailFragment's popup calendar. A day outside the allowed window gets
 * a short toast; otherwise the day is written, with its weekday appended, into whichever date
 * field pickerTarget names, and the popup closes. It reads and writes the fragment's fromDate,
 * toDate and field views directly, so pickerTarget must be set before the popup opens.
 */
package com.belsario.onecard.view;

import android.widget.Toast;

import com.belsario.onecard.R;
import com.belsario.onecard.view.custom.CalendarView;

import java.util.Calendar;
import java.util.Date;

class CalendarDateSelectListener implements CalendarView.OnDateSelectListener {
	final OcDetailFragment owner;
	CalendarDateSelectListener(OcDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSelected(Date startDate, Date endDate, Date clickedDate) {

		Date today = new Date();

		// isRangeValid(clicked, now) accepts a day strictly before now and at most 30 whole days
		// back; the chosen from and to days are only checked against each other when the query
		// runs.
		if(!this.owner.isRangeValid(clickedDate, today)){
			Toast.makeText(this.owner.context, "最多只能查询之前一个月的记录", Toast.LENGTH_SHORT).show();

		}else if(!this.owner.calendarView.isSelectingRange()){
			String selectedDate = this.owner.dateFormat.format(clickedDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(clickedDate);

			if(R.id.noc_iv_datefrom == this.owner.pickerTarget){
				this.owner.fromDate = clickedDate;
				this.owner.fromDateView.setText(selectedDate + this.owner.weekdayLabel(cal));
			}else if(R.id.noc_iv_dateto == this.owner.pickerTarget){
				this.owner.toDate = clickedDate;
				this.owner.toDateView.setText(selectedDate + this.owner.weekdayLabel(cal));
			}

			if(this.owner.calendarPopup.isShowing()){
				this.owner.calendarPopup.dismiss();

			}
		}
	}
}
