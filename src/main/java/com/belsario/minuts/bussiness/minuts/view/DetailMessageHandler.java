/*
 * Performs UI updates on the detail screen in response to numbered messages posted from background
 * work. Code 10 follows LoadMemoTask: it inserts the loaded parts and then posts 7. Code 7 reveals
 * the editor and records its text as the baseline for the undo icon. Codes 5 and 6 append an image
 * or plain text with a trailing newline, 11 shows a toast, and 12 opens the picture chooser under
 * a three-picture limit.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Toast;

class DetailMessageHandler extends Handler {
    final MinutsDetailActivity activity;
    DetailMessageHandler(MinutsDetailActivity minutsDetailActivity) {
        activity = minutsDetailActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Renders the URL as an image through displayImage, then appends a newline so later
        // content starts on its own line.
        case 5:
            String url2 = (String) msg.obj;
            Editable edit = activity.add_minuts_edit_et.getEditableText();
            activity.displayImage(url2, edit);
            SpannableString spannablestring = new SpannableString("\n");
            edit.append(spannablestring);
            break;
        // Appends the message text exactly as received, followed by a newline.
        case 6:
            String url1 = (String) msg.obj;
            Editable edit1 = activity.add_minuts_edit_et.getEditableText();
            SpannableString spannablestring1 = new SpannableString(url1);
            edit1.append(spannablestring1);
            SpannableString spannablestring2 = new SpannableString("\n");
            edit1.append(spannablestring2);
            break;
        case 7:
            if (activity.loading.getVisibility() == View.VISIBLE) {
                activity.loading.setVisibility(View.GONE);
            }
            if (activity.shareDialog.isShowing()) {
                activity.shareDialog.dismiss();
            }
            if (activity.add_minuts_edit_et.getVisibility() == View.GONE) {
                activity.add_minuts_edit_et.setVisibility(View.VISIBLE);
            }
            activity.startContent = activity.add_minuts_edit_et.getText().toString();// 把首次加载后的的内容保存下来
            // 作为后面更改后对比的参照数据；
            break;
        // Sends 7 only after insertData, so startContent captures the inserted memo rather than
        // the empty editor.
        case 10:
            // 显示加载内容
            activity.insertData();
            activity.handler.sendEmptyMessage(7);
            break;
        // msg.obj is concatenated with an empty string, so a null object is shown as the text
        // null.
        case 11:
            Toast.makeText(activity, "" + msg.obj, Toast.LENGTH_SHORT).show();
            break;
        case 12:
            // A count below 3 opens the chooser; at 3 or more only the limit toast appears.
            if (activity.count < 3) {
                activity.ShowPickDialog();
            } else {
                Toast.makeText(activity, "最多只能添加三张图片哦!", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }
}
