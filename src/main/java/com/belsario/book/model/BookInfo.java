/*
 * Holds one borrowed book's barcode, title, loan date and due date as strings, plus a loan state.
 * The setters normalise incoming date text. calcLoanState compares the due date with the shared
 * static serverDate and classifies the loan as overdue, due within DUE_SOON_DAYS, or not yet due.
 */
package com.belsario.book.model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 图书借阅信息
 */

public class BookInfo {

	public enum LoanState{
		CQWH,// 超期未还
		JJDQ,// 将近到期
		SWDQ,// 尚未到期
		YJGH;// 已经归还
	}
	/**
	 * 条码号
	 */
	public String barcode;
	/**
	 * 图书名称
	 */
	public String title = "hongloumeng";
	/**
	 * 借出日期
	 */
	public String loanDate = "2013-07-01";
	/**
	 * 应还日期
	 */
	public String dueDate = "2013-08-01";
	/**
	 * 最大可借册数
	 */
	public static final int MAX_LOANS = 16;
	/**
	 * 即将到期范围
	 */
	public static final int DUE_SOON_DAYS = 7;
	/**
	 * 借书状态
	 */
	public LoanState loanState = LoanState.JJDQ;
	
	/**
	 * 服务器当前日期
	 */
	public static String serverDate = "";		

	public void update(String barcode, String title, String loanDate, String dueDate, LoanState loanState){
		this.barcode = barcode;
		this.title = title;
		this.loanDate = loanDate;
		this.dueDate = dueDate;
		this.loanState = loanState;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLoanDate() {
		return loanDate;
	}

	public void setLoanDate(String loanDate) {
		// Text of ten or more characters is kept whole, time part included; shorter text goes
		// through formatDate.
		if (loanDate.length() >= 10)
			this.loanDate = loanDate;
		else
			this.loanDate = formatDate(loanDate);
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		this.dueDate = formatDate(dueDate);				
	}

	/**
	 * Returns "" for null, empty or the literal "null"; otherwise the text before the first space,
	 * so "yyyy-MM-dd HH:mm:ss" input yields only the yyyy-MM-dd part.
	 */
	public String formatDate(String date){
		String formatDate = "";
		if (!("".equals(date)) && date != null && !"null".equals(date)){
			//只取日期
			formatDate = date.indexOf(" ") < 0 ? date : date.substring(0, date.indexOf(" "));
		}
		return formatDate;
	}
	
	/**
	 * 计算借书状态
	 */
	public void calcLoanState(){		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		long millisLoanedDate = 0;	    
		long millisDueDate = 0;		
		long millisServerDate = 0;
		long diffDueAndServer = 0;
		
		//没有服务器日期时使用本机当前日期
		if (serverDate == null || serverDate.equals("")){
			Log.e("== xh ==", "=== BookInfo calBookLoanState() wrong server date ===");
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, hence the +1.
			int month = c.get(Calendar.MONTH)+1;
			int day = c.get(Calendar.DATE);
			// The fallback is stored in the static field, so later BookInfo objects reuse it
			// instead of reading the clock; month and day are not zero-padded.
			serverDate = year + "-" +month + "-" + day;
		}

		try {
			millisLoanedDate = sdf.parse(loanDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			millisDueDate = sdf.parse(dueDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			millisServerDate = sdf.parse(serverDate).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// A date that failed to parse stays 0, and loanState then keeps whatever value it already
		// had.
		if (millisDueDate != 0 && millisServerDate != 0){
			if (millisDueDate < millisServerDate){
				loanState = LoanState.CQWH; 
			} else {
				// Whole days, truncated. A due date 10 days after the server date gives 10, which
				// is above 7, so SWDQ; exactly 7 gives JJDQ; any earlier due date was already
				// CQWH.
				diffDueAndServer = (millisDueDate - millisServerDate) / (1000 * 60 * 60 * 24);
				if (diffDueAndServer <= DUE_SOON_DAYS)
					loanState = LoanState.JJDQ;
				else
					loanState = LoanState.SWDQ;
			}
		}
	}	
}
