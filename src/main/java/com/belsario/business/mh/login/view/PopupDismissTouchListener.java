/*
 * Touch listener that closes and forgets the activity's account popup on any touch while it is
 * showing.
 */
package com.belsario.business.mh.login.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 弹窗消失监听
 * 
 */
class PopupDismissTouchListener implements android.view.View.OnTouchListener
{

	final N_MHLoginAty activity;

    PopupDismissTouchListener(N_MHLoginAty n_mhloginaty){
        activity = n_mhloginaty;
    }

    @Override
	public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(activity.accountPopup != null && activity.accountPopup.isShowing())
        {
            activity.accountPopup.dismiss();
            activity.accountPopup = null;
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
