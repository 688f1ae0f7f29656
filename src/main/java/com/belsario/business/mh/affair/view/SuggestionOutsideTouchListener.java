/*
 * Touch listener whose onTouch is true only for ACTION_OUTSIDE, marking touches outside the window
 * as handled and leaving all other events to the view's default handling.
 */
package com.belsario.business.mh.affair.view;

import android.view.MotionEvent;
import android.view.View;

class SuggestionOutsideTouchListener implements View.OnTouchListener
{
    final mhAffairsSuggestionPage suggestionPage;
    
    SuggestionOutsideTouchListener(mhAffairsSuggestionPage suggestionPage)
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
