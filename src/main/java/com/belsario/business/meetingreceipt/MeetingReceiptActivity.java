/*
 * Hosts two MeetingReceiptFragment instances in one frame, built with 0 and tagged "pending" and
 * built with 1 and tagged "done". A header button toggles between them and changes the title to
 * match. setupFragments first looks both up by tag, so fragments the manager restored after
 * recreation are reused instead of being added again. It then shows pending and hides done.
 * currentPage records which one is visible and drives each toggle.
 */
package com.belsario.business.meetingreceipt;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsario.ResourceIds.Id;
import com.belsario.ResourceIds.Layout;
import com.belsario.ResourceIds.StringIds;

public class MeetingReceiptActivity extends FragmentActivity implements View.OnClickListener {

    ImageButton backButton, changeButton;

    TextView titleView;

    MeetingReceiptFragment pendingFragment, doneFragment;

    FragmentManager fragmentManager;

    /**
     * 0 means the pending fragment is shown and 1 the done one; the field starts at 0 to match the
     * visibility setupFragments sets, and after recreation both reset to pending together.
     */
    int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activity_meeting_receipt);

        backButton = (ImageButton)findViewById(Id.btn_mr_common_back);
        titleView = (TextView)findViewById(Id.tv_mr_common_back_title);

        titleView.setText(StringIds.meeting_receipt_do);

        changeButton = (ImageButton)findViewById(Id.btn_mr_common_change);

        titleView.setText(StringIds.meeting_receipt_do);

        backButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);

        setupFragments();
    }

    void setupFragments(){
        fragmentManager = getSupportFragmentManager();

        pendingFragment = (MeetingReceiptFragment)fragmentManager.findFragmentByTag("pending");
        doneFragment = (MeetingReceiptFragment)fragmentManager.findFragmentByTag("done");

        // Both fragments go into the same container, so only the show/hide calls decide which one
        // is seen.
        if(doneFragment == null){
            doneFragment = MeetingReceiptFragment.newInstance(1);
            fragmentManager.beginTransaction()
                    .add(Id.frame_mr, doneFragment, "done")
                    .commit();
        }
        if(pendingFragment == null){
            pendingFragment = MeetingReceiptFragment.newInstance(0);
            fragmentManager.beginTransaction()
                    .add(Id.frame_mr, pendingFragment, "pending")
                    .commit();
        }

        // Runs in its own transaction so the initial visibility is set the same way whether the
        // fragments were just added or restored by tag.
        fragmentManager.beginTransaction()
                .show(pendingFragment)
                .hide(doneFragment)
                .commit();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == Id.btn_mr_common_back){
            this.finish();
        }
        if(id == Id.btn_mr_common_change){
            // From currentPage 0 a tap sets 1, shows done, hides pending and sets the
            // meeting_receipt_done title; the next tap reverses all three.
            if(currentPage == 1){
                currentPage = 0;
                fragmentManager.beginTransaction()
                        .show(pendingFragment)
                        .hide(doneFragment)
                        .commit();
                titleView.setText(StringIds.meeting_receipt_do);
            }
            else{
                currentPage = 1;
                fragmentManager.beginTransaction()
                        .show(doneFragment)
                        .hide(pendingFragment)
                        .commit();
                titleView.setText(StringIds.meeting_receipt_done);
            }
        }
    }
}
