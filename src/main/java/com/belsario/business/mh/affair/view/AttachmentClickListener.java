/*
 * Passes a click on an attachment row to the detail page's openAttachment, using the Integer tag
 * that createAttachmentView stores on each row as the attachment index.
 */
package com.belsario.business.mh.affair.view;

import android.view.View;

class AttachmentClickListener implements View.OnClickListener
{
    final mhAffairsDetailPage detailPage;
    
    AttachmentClickListener(mhAffairsDetailPage detailPage)
    {
        this.detailPage = detailPage;
    }
    
    @Override
    public void onClick(View v)
    {
        int tag = ((Integer) v.getTag()).intValue();
        detailPage.openAttachment(tag);
    }
}
