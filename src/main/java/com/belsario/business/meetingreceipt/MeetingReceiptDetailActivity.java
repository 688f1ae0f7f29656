/*
 * Shows one meeting notice (ConferenceInform) passed in the launching Intent and lets the user
 * answer it with attendance and a reason. onCreate expects the extras "type" and a serializable
 * "data". Type 0 keeps the switch, text field and confirm button active. Any other type shows the
 * stored reason and attendance read-only and hides the confirm button. Confirm builds a
 * SaveFeedbackTask with the notice ids, the trimmed text, a "y" or "n" attendance flag, the device
 * id, the service URL and the stored token. On success it toasts and returns to
 * MeetingReceiptActivity, and on failure it only toasts.
 */
package com.belsario.business.meetingreceipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds.Id;
import com.belsario.ResourceIds.Layout;
import com.belsario.ResourceIds.StringIds;
import com.belsario.business.meetingreceipt.b.ConferenceInform;
import com.belsario.business.meetingreceipt.d.SaveFeedbackListener;
import com.belsario.business.meetingreceipt.d.SaveFeedbackTask;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

public class MeetingReceiptDetailActivity extends Activity implements View.OnClickListener, SaveFeedbackListener {

    ImageView backButton;
    TextView titleView;
    TextView sureButton;
    SwitchButton receiptSwitch;
    EditText contentEdit;

    ConferenceInform receipt;
    TextView detailView;

    /**
     * Read from the extras; 0 is the only value that leaves the screen editable.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_meeting_receipt_detail);

        backButton = (ImageView)findViewById(Id.btn_mrd_common_back);
        titleView = (TextView)findViewById(Id.tv_mrd_common_back_title);

        sureButton = (TextView) findViewById(Id.tv_mrd_sure);

        titleView.setText(StringIds.meeting_receipt_detail);

        receiptSwitch = (SwitchButton)findViewById(Id.sb_mr);
        contentEdit = (EditText)findViewById(Id.et_mr);

        bindClickListeners();

        // getExtras is dereferenced at once, so the launching Intent must carry extras with "type"
        // and "data".
        Bundle b = getIntent().getExtras();

        type = b.getInt("type");

        receipt = (ConferenceInform)b.getSerializable("data");

        detailView = (TextView)findViewById(Id.detail_mr);

        // Builds the detail text as labelled title, time and content lines separated by blank
        // lines.
        String s = "会议标题："+receipt.getTitle()+"\n\n" +
                "\n" +
                "会议时间："+receipt.getTime()+"\n\n" +
                "\n" +
                "会议内容："+receipt.getContent();
        detailView.setText(s);

        // Already answered receipts are shown read-only
        if(type != 0){
            sureButton.setVisibility(View.GONE);
            contentEdit.setEnabled(false);
            String originStr = receipt.getReason();
            // The hint is cleared so a notice with no reason shows an empty field rather than the
            // input prompt.
            contentEdit.setHint("");
            if(!TextUtils.isEmpty(originStr)){
            }
            contentEdit.setText(originStr);
            // Mirrors the recorded attendance and is then disabled, so the read-only view cannot
            // be toggled.
            receiptSwitch.setChecked(receipt.isPresent());
            receiptSwitch.setEnabled(false);
        }
    }

    private void bindClickListeners(){
        backButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == Id.btn_mrd_common_back){
            this.finish();
        }
        if(id == Id.tv_mrd_sure){
            submitReceipt();
        }
    }

    private void submitReceipt(){
        // A checked switch is sent as "y" and an unchecked one as "n".
        String isAttend = receiptSwitch.isChecked()?"y":"n";
        String deviceId = DeviceInfo.getDeviceId();
        // The reason is trimmed before sending, so input made only of whitespace goes out as an
        // empty string.
        new SaveFeedbackTask(
                this,
                receipt.getId(),
                receipt.getConferenceId(),
                contentEdit.getText().toString().trim(),
                isAttend,
                deviceId,
                this,
                AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
                SharedPrefs.getToken(this));
    }

    @Override
    public void onSuccess(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        Intent i = new Intent(this, MeetingReceiptActivity.class);
        // With CLEAR_TOP, an existing MeetingReceiptActivity in the task is brought to the front
        // and the activities above it, this one included, are finished.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onFailure(String msg) {
        // The screen stays as it is, so the user can change the input and confirm again.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
