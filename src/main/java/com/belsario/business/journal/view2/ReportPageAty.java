/*
 * Journal hub screen: a tap on the write layout opens JournalWritePageAty, and a tap on the read
 * button opens ReadReportAty.
 */
package com.belsario.business.journal.view2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;

public class ReportPageAty extends AppBaseActivity implements View.OnClickListener{
    // 写日志，看日志的管理页面
    LinearLayout writeLayout;
    TextView readButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(ResourceIds.Layout.aty_reportpage);
	writeLayout = (LinearLayout) findViewById(ResourceIds.Id.ll_write_joural);
	writeLayout.setOnClickListener(this);
	readButton = (TextView) findViewById(ResourceIds.Id.button_read_report);
	readButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	int id = v.getId();
	// Neither branch finishes this page; each only starts the next screen with an explicit Intent.
	if (id == ResourceIds.Id.ll_write_joural) {// 点击写日志按钮
	    Intent intent = new Intent(this, JournalWritePageAty.class);
	    startActivity(intent);
	} else if (id == ResourceIds.Id.button_read_report) {// 点击看日志按钮
	    Intent intent = new Intent(this, ReadReportAty.class);
	    startActivity(intent);
	}
    }
}
