/*
 * Opens the QR dialog for a tapped row. The position indexes ListWeixin's qrCodes, which is the
 * same list the adapter shows, so each row matches its entry.
 */
package com.belsario.business.weixin.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ItemClickListener implements OnItemClickListener {
    final ListWeixin listWeixin;

    ItemClickListener(ListWeixin listWeixin) {
        this.listWeixin = listWeixin;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listWeixin.showQrDialog(listWeixin.qrCodes.get(position).getCodeImageId());
    }
}
