/*
 * Read-journal screen: it wires the back and write buttons, sets the page title, and places one
 * ReadReportFragment, built with mine set to true, into the fragment zone.
 */
package com.belsario.business.journal.view2;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;

/**
 * 看日志页面
 */
public class ReadReportAty extends AppBaseActivity implements View.OnClickListener {
    // 头部控件
    ImageView backButton;
    TextView titleText;
    TextView writeReportButton;
    
    // 中间内容控件，自己写的日志，和自己收到的日志
    TextView submittedTab;
    TextView receivedTab;
    FrameLayout fragmentZone;
    ReadReportFragment reportFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(ResourceIds.Layout.aty_readreport);
	initViews();
    }

    private void initViews() {
	backButton = (ImageView) findViewById(ResourceIds.Id.common_back);
	titleText = (TextView) findViewById(ResourceIds.Id.report_title);
	writeReportButton = (TextView) findViewById(ResourceIds.Id.button_write_report);
	titleText.setText("看日志");
	backButton.setOnClickListener(this);
	writeReportButton.setOnClickListener(this);
	// Both tabs are looked up but given no listeners here, so tapping submitted or received does
	// nothing on this screen.
	submittedTab = (TextView) findViewById(ResourceIds.Id.my_subimit);
	receivedTab = (TextView) findViewById(ResourceIds.Id.my_receive);
	fragmentZone = (FrameLayout) findViewById(ResourceIds.Id.my_fragment_zone);
	// 创建fragment
	reportFragment = new ReadReportFragment(this, true);
	// The fragment gets this activity as its Context through the two-argument constructor, and
	// replace swaps out anything already in the zone.
	FragmentTransaction transaction1 = getFragmentManager()
		.beginTransaction();
	transaction1.replace(ResourceIds.Id.my_fragment_zone, reportFragment);
	transaction1.commit();
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	if (id == ResourceIds.Id.common_back) {
	    backView();
	} else if (id == ResourceIds.Id.button_write_report) {
	    // The write button behaves like back: both call backView instead of opening the write
	    // page.
	    backView();
	}
    }
}
