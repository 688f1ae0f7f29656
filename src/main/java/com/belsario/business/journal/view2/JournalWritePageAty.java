/*
 * Journal writing screen: the user types content, picks a completion date in a dialog that is
 * built on first use, and submits both with the stored token to a server endpoint. The DatePicker
 * reports each change to onDateChanged, which writes selectedDate, and the confirm and cancel
 * listeners read and close the same dateDialog field. selectedDate stays null until the picker has
 * been opened, and the save result comes back through onSuccess or onFailure.
 */
package com.belsario.business.journal.view2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.journal.service.SaveCallback;
import com.belsario.business.journal.service.SaveJournalTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 写日志页面
 */
public class JournalWritePageAty extends AppBaseActivity implements
        View.OnClickListener, DatePicker.OnDateChangedListener, SaveCallback {
    EditText contentEdit;
    TextView submitButton;
    TextView timeText;
    RelativeLayout timeLayout;
    ImageView backButton;
    String today;
    AlertDialog dateDialog;
    String selectedDate;
    /**
     * DateConfirmListener also uses this format to turn the parsed selection back into the time
     * text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.aty_journalwritepage);
        // 获取控件
        contentEdit = (EditText) findViewById(ResourceIds.Id.et_write_journal);

        timeText = (TextView) findViewById(ResourceIds.Id.tv_time_choice);
        timeLayout = (RelativeLayout) findViewById(ResourceIds.Id.ll_choice_time);
        backButton = (ImageView) findViewById(ResourceIds.Id.common_back);
        submitButton = (TextView) findViewById(ResourceIds.Id.report_title_submit);

        submitButton.setVisibility(View.VISIBLE);

        // 获取控件点击事件
        contentEdit.setOnClickListener(this);
        timeText.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Calendar calendar = Calendar.getInstance();
        // Clicks on contentEdit and timeText also arrive here but match no branch, so only
        // timeLayout opens the picker.
        if (id == ResourceIds.Id.common_back) {// 返回
            backView();
            // 连接网络，提交数据
        } else if (id == ResourceIds.Id.report_title_submit) {
            submit();
        }else if (id == ResourceIds.Id.ll_choice_time) {// 选择时间
            // 以今天作为默认选中的日期
            String timeStr = dateFormat.format(calendar.getTime());
            // The pattern has no space, so the split yields one item, the whole formatted date,
            // and today and selectedDate are set to it each time the picker is opened.
            String[] strItems = timeStr.trim().split(" ");
            if (strItems != null && strItems.length > 0) {
                today = strItems[0];
                selectedDate = strItems[0];
            }
            if (this.dateDialog == null) {
                // The dialog is built once and reused; show() comes before setContentView, and
                // findViewById below looks up the picker and buttons in the date_picker_notime
                // layout set there.
                this.dateDialog = new AlertDialog.Builder(this).create();
                this.dateDialog.show();
                this.dateDialog.setContentView(ResourceIds.Layout.date_picker_notime);
                this.dateDialog.setTitle("选择日志完成时间");
                DatePicker picker = (DatePicker) this.dateDialog.findViewById(ResourceIds.Id.datepicker);
                // The picker starts at the current day and registers this activity, so every
                // change in the picker lands in onDateChanged.
                picker.init(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        this);

                Button sureBtn = (Button) this.dateDialog.findViewById(ResourceIds.Id.btn_sure);
                Button cancleBtn = (Button) this.dateDialog.findViewById(ResourceIds.Id.btn_cancle);

                sureBtn.setOnClickListener(new DateConfirmListener(this));
                cancleBtn.setOnClickListener(new DialogCancelListener(this));
            } else {
                this.dateDialog.show();
            }
        }
    }
    
    /**
     * 提交日志
     */
    private void submit() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写今日完成工作！", Toast.LENGTH_SHORT).show();
            return;
        }
        // selectedDate is null until the time layout is first clicked, so submitting without
        // opening the picker stops here.
        if (TextUtils.isEmpty(selectedDate)) {
            Toast.makeText(this, "请选择日志时间！", Toast.LENGTH_SHORT).show();
        } else {
            // This activity is passed as the SaveCallback, so the outcome of the save comes back
            // through onSuccess or onFailure.
            new SaveJournalTask(content, selectedDate, this, SharedPrefs.getToken(this),  AppUtil.getServerUrl(this)+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                    this);
            
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // 记录当前选中的日期
        selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

    }

    @Override
    public void onSuccess(String successStr) {
        Toast.makeText(this, successStr, Toast.LENGTH_SHORT).show();
        // The page is left only after a successful save; onFailure shows the error and keeps the
        // typed text for another try.
        backView();
        
    }

    @Override
    public void onFailure(String errorStr) {
        Toast.makeText(this, errorStr, Toast.LENGTH_SHORT).show();
        
    }
}
