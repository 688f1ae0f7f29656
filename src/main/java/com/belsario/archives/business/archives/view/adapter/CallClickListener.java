/*
 * Click handler for a person row's phone icon that starts a direct call to that person's number,
 * using the adapter's context. If the call cannot start, it logs the error instead of throwing.
 */
package com.belsario.archives.business.archives.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belsario.archives.business.archives.a.Person2;
import com.belsario.core.util.LogUtil;

class CallClickListener implements View.OnClickListener {
    final PersonnelAdapter personnelAdapter;
    // 该列表项对应的人员
    final Person2 person;

    CallClickListener(PersonnelAdapter personnelAdapter, Person2 person) {
        this.personnelAdapter = personnelAdapter;
        this.person = person;
    }

    @Override
    public void onClick(View v) {
        // 打电话
        try {
            String toCall = "tel:" + person.getPhone();
            // 开启打电话界面
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse(toCall));
            // Added because the call is started from the adapter's context, which need not be an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            personnelAdapter.context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.log("PersonelAdapter", "电话错误");
        }
    }

}
