/*
 * A row showing a name, a value and one status icon: arrow, delete, error or an animated loading
 * indicator. set changes the status by showing that one icon and hiding the rest, starting or
 * stopping the loading animation as needed. The combined setters write the text before the status.
 * The view starts with empty texts and the arrow status.
 */
package com.belsario.af;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.core.R;
import com.belsario.core.view.PageInnerLoadingView;

public class SelectionBoxView extends LinearLayout {
	/**
	 * These four codes are the only values set accepts; any other value is logged and ignored.
	 */
	public static final int STATUS_ARROW = 0;
	public static final int STATUS_DELETE = 1;
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_LOADING = 3;

	private Context context = null;

	private TextView nameView = null;
	private TextView valueView = null;

	private View statusArea = null;
	private ImageView errorIcon = null;
	private ImageView arrowIcon = null;
	private ImageView deleteIcon = null;
	private PageInnerLoadingView loadingIcon = null;

	/**
	 * -1 matches no status, so the first set call from initViews is not skipped as a repeat.
	 */
	private int status = -1;

	public SelectionBoxView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public SelectionBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public SelectionBoxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		View v = LayoutInflater.from(context).inflate(R.layout.af_selections_box_view, this);

		// get status icons
		statusArea = v.findViewById(R.id.af_ll_status_icon);
		errorIcon = (ImageView) v.findViewById(R.id.af_iv_status_icon_error);
		arrowIcon = (ImageView) v.findViewById(R.id.af_iv_status_icon_arrow);
		deleteIcon = (ImageView) v.findViewById(R.id.af_iv_status_icon_delete);
		loadingIcon = (PageInnerLoadingView) v.findViewById(R.id.af_iv_status_icon_loading);

		// get name and value view
		nameView = (TextView) v.findViewById(R.id.af_tv_name);
		valueView = (TextView) v.findViewById(R.id.af_tv_value);

		// initialization
		setNameValueStatus("", "", STATUS_ARROW);
	}

	public int getStatus() {
		return status;
	}

	/**
	 * True only for the four status constants 0 to 3.
	 */
	private boolean isValidStatus(int status) {
		boolean res = false;
		if (status == STATUS_ARROW || status == STATUS_DELETE
				|| status == STATUS_ERROR || status == STATUS_LOADING) {
			res = true;
		}

		return res;
	}

	/**
	 * Rejects unknown codes and repeats of the current status, logging both; calling set(3) twice
	 * starts the loading animation only once.
	 */
	public void set(int status) {
		if (!isValidStatus(status)) {
			Log.e("SelectionBoxView.java", "invalid selection status.");
			return;
		}

		if (status == this.status) {
			Log.e("SelectionBoxView.java", "invalid selection status.");
			return; // already in the status
		} else {
			this.status = status;
		}

		if (this.status == STATUS_ARROW) {
			errorIcon.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.VISIBLE);
			deleteIcon.setVisibility(View.GONE);
			// Each status other than loading stops the loading animation as well as hiding its
			// view.
			loadingIcon.stopLoadingAnimation();
			loadingIcon.setVisibility(View.GONE);
		}else if (this.status == STATUS_DELETE) {
			errorIcon.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.GONE);
			deleteIcon.setVisibility(View.VISIBLE);
			loadingIcon.stopLoadingAnimation();
			loadingIcon.setVisibility(View.GONE);
		}else if (this.status == STATUS_ERROR) {
			errorIcon.setVisibility(View.VISIBLE);
			arrowIcon.setVisibility(View.GONE);
			deleteIcon.setVisibility(View.GONE);
			loadingIcon.stopLoadingAnimation();
			loadingIcon.setVisibility(View.GONE);			
		}else if (this.status == STATUS_LOADING){
			errorIcon.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.GONE);
			deleteIcon.setVisibility(View.GONE);
			// Made visible before showPage starts the horizontal animation with no text.
			loadingIcon.setVisibility(View.VISIBLE);
			loadingIcon.showPage("", false, true);
		}
	}

	/**
	 * The value is always written, even when set then rejects the status as a repeat.
	 */
	public void setValueAndStatus(String value, int status) {
		setValue(value);
		set(status);
	}

	public void setNameValueStatus(String name, String value, int status) {
		setName(name);
		setValue(value);
		set(status);
	}

	protected void setName(String name) {
		nameView.setText(name);
	}

	/**
	 * Reads the displayed text, so it reflects whatever setValue or the exposed TextView last set.
	 */
	public String getValue() {
		return valueView.getText().toString();
	}

	protected void setValue(String value) {
		valueView.setText(value);
	}

	public TextView getNameTextView() {
		return nameView;
	}

	/**
	 * Returns the TextView itself, so callers can change the value without going through setValue.
	 */
	public TextView getValueTextView() {
		return valueView;
	}

	public View getStatusAreaView() {
		return statusArea;
	}
}
