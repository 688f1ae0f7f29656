/*
 * Touch listener that consumes only ACTION_OUTSIDE events by returning true for them. Touches
 * inside the window return false and go on to normal handling.
 */
package com.belsario.business.mh.affair.view;

import android.view.MotionEvent;
import android.view.View;

class PageOutsideTouchListener implements View.OnTouchListener
{
    final mhAffairsSuggestionPage suggestionPage;
    
    PageOutsideTouchListener(mhAffairsSuggestionPage suggestionPage)
    {
        this.suggestionPage = suggestionPage;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean ret = false;
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
        {
            ret = true;
        }
        return ret;
    }
}
