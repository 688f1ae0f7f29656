/*
 * Saves the edited memo. It writes the body to a file, collects the picture file names referenced
 * in it, classifies the body as text, pictures or both, and uploads everything with
 * TextUploadUtil. The server's JSON reply decides between returning to the memo list and showing a
 * failure toast. It reads and writes many fields of the detail screen from the background thread,
 * including title, content, memoPath, savedParts, picPathList and contentFlag.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.util.TextUploadUtil;

import java.io.File;

import org.json.JSONObject;

class SaveEditedMemoTask extends AsyncTask<Void, Void, String> {
    final MinutsDetailActivity activity;
    private final String url;
    SaveEditedMemoTask(MinutsDetailActivity minutsDetailActivity, String url) {
        activity = minutsDetailActivity;
        this.url = url;
    }
    @Override
    protected void onPreExecute() {
        activity.dialog.show();
    }
    @Override
    protected String doInBackground(Void... arg0) {
        String result = null;
        activity.memoTitle = activity.add_minuts_title_et.getText().toString();
        // An empty title is replaced by a default title before upload.
        if (activity.memoTitle == null || activity.memoTitle.equals("")) {
            activity.memoTitle = "新建笔记";
        }
        File file = null;
        // Without content no file is written, so file stays null, the upload below is skipped, and
        // the task returns null.
        if (activity.content != null) {
            file = activity.write(activity.content);
            // memoPath becomes the local file's path, which is later sent with the upload.
            activity.memoPath = file.getPath();
            if (activity.savedParts != null) {
                activity.savedParts.clear();
            }
            // picPathList is cleared and rebuilt only from pictures still present in the body.
            if (activity.picPathList != null) {
                activity.picPathList.clear();
            }
            activity.savedParts = activity.getContentList(activity.content);
            int j = 0;
            int g = 0;
            if (activity.savedParts.size() > 0) {
                for (String content : activity.savedParts) {
                    // A part counts as a picture when it holds both <img and src=. The tag text is
                    // stripped and only the last path segment is kept; for example, <img
                    // src=a/b/c.png/> yields c.png.
                    if (content.contains("<img") && content.contains("src=")) {
                        String imgUrl = content.replace("<img src=", "")
                                .replace("/>", "");
                        String[] str = imgUrl.split("/");
                        imgUrl = str[str.length - 1];
                        if (imgUrl != null) {
                            activity.picPathList.add(imgUrl);
                        }
                        j = 1;
                        System.out.println("插入的图片1111：" + imgUrl);
                    } else {
                        if (!content.equals("")) {
                            g = 1;
                        }
                    }
                }
                // j marks a picture and g a non-empty text part. Text only gives 1, pictures only
                // give 2, and both give 3. With neither, contentFlag keeps its earlier value.
                if (g == 1 && j == 0) {
                    activity.contentFlag = "1";
                } else if (g == 0 && j == 1) {
                    activity.contentFlag = "2";
                } else if (g == 1 && j == 1) {
                    activity.contentFlag = "3";
                }
            }
        } else {
            // Toasts must be shown from the UI thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT)
                            .show();
                }
            });
        }
        TextUploadUtil txUtil = new TextUploadUtil(activity.handler);
        String picAddressArray = "";
        if (activity.picPathList != null && activity.picPathList.size() > 0) {
            // The list's toString form is stripped of brackets and spaces to give a
            // comma-separated string; for example, [a.png, b.png] becomes a.png,b.png.
            String picturePath = activity.picPathList.toString();
            picAddressArray = picturePath;
            if (picAddressArray != "") {
                picAddressArray = picAddressArray.replace("[", "")
                        .replace("]", "").replace(" ", "");
            }
        }
        Log.i("picturePath", picAddressArray);
        System.out.println("插picturePath的图片：" + picAddressArray);
        // The upload happens only when a file was written, so an empty body returns null.
        if (file != null) {
            result = txUtil.uploadMemo(SharedPrefs.getToken(activity.getApplicationContext()), picAddressArray, file, url, activity.userId, activity.memoTitle, activity.memoPath, "", activity.memoCatalogId, activity.contentFlag);
        }
        return result;
    }
    @Override
    protected void onPostExecute(String result) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        try {
            // A null or malformed result throws here and falls into the catch, which shows the
            // failure toast. Only success equal to true opens the list.
            JSONObject jb = new JSONObject(result);
            String yes = jb.getString("success");
            if (yes.equals("true")) {
                activity.changeView(MinutsListActivity.class, null, true);
            } else {
                Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onCancelled() {
        // Cancellation skips onPostExecute, so this method closes the dialog itself.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Toast.makeText(activity, "笔记提交失败！", Toast.LENGTH_LONG).show();
    }
}
