package com.belsario.minuts.bussiness.minuts.view;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.util.TextUploadUtil;

import java.io.File;

import org.json.JSONObject;

class SaveMemoTask extends AsyncTask<Void, Void, String> {
    final AddMinutsActivity activity;
    private final String url;
    SaveMemoTask(AddMinutsActivity addMinutsActivity, String url) {
        activity = addMinutsActivity;
        this.url = url;
    }
    @Override
    protected void onPreExecute() {
        activity.dialog.show();
    }
    @Override
    protected String doInBackground(Void... arg0) {
        activity.memoTitle = activity.add_minuts_title_et.getText().toString();
        if (activity.memoTitle == null || activity.memoTitle.equals("")) {
            activity.memoTitle = "新建笔记";
        }
        File file = activity.write(activity.content);
        activity.memoPath = file.getPath();
        activity.picPathList.clear();
        AddMinutsActivity.mContentList = activity.getContentList(activity.content);
        int j = 0;
        int g = 0;
        for (String content : AddMinutsActivity.mContentList) {
            if (content.contains("<img") && content.contains("src=")) {
                String[] str = content.replace("<img src=", "").replace("/>", "").split("/");
                activity.picPathList.add(str[str.length - 1]);
                j = 1;
            } else if (!content.equals("")) {
                g = 1;
            }
        }
        // 1 文字 2 图片 3 文字和图片
        if (g == 1 && j == 0) {
            activity.contentFlag = "1";
        } else if (g == 0 && j == 1) {
            activity.contentFlag = "2";
        } else if (g == 1 && j == 1) {
            activity.contentFlag = "3";
        }
        String picAddressArray = activity.picPathList.toString().replace("[", "").replace("]", "").replace(" ", "");
        TextUploadUtil txUtil = new TextUploadUtil(activity.handler);
        return txUtil.uploadMemo(SharedPrefs.getToken(activity.getApplicationContext()), picAddressArray, file, url, activity.userId, activity.memoTitle, activity.memoPath, "", activity.memoCatalogId, activity.contentFlag);
    }
    @Override
    protected void onPostExecute(String result) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        try {
            JSONObject jb = new JSONObject(result);
            if (jb.getString("success").equals("true")) {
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
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        Toast.makeText(activity, "笔记提交失败！", Toast.LENGTH_LONG).show();
    }
}
