/*
 * Uploads one picture file to the server. When the JSON reply reports success, it inserts the
 * bitmap into the editor with the returned path and adds that path to picPathList for the later
 * memo save. insertDialog is shown during the upload and closed in both onPostExecute and
 * onCancelled. captureFile is deleted after a successful insert or on cancellation, but kept when
 * the server reports failure or the reply cannot be parsed.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsario.core.util.SharedPrefs;
import com.belsario.minuts.bussiness.minuts.util.TextUploadUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

class UploadPictureTask extends AsyncTask<Void, Void, String> {
    final MinutsDetailActivity activity;
    private final File captureFile;
    private final Bitmap bitmap;
    private final String picFileName;
    private final String url;
    private final File file;
    UploadPictureTask(MinutsDetailActivity minutsDetailActivity, File file, String url, String picFileName, Bitmap bitmap, File captureFile) {
        activity = minutsDetailActivity;
        this.file = file;
        this.url = url;
        this.picFileName = picFileName;
        this.bitmap = bitmap;
        this.captureFile = captureFile;
    }
    @Override
    protected void onPreExecute() {
        activity.insertDialog.show();
    }
    @Override
    protected String doInBackground(Void... arg0) {
        String result = null;
        TextUploadUtil txUtil = new TextUploadUtil(activity.handler);
        try {
            // An UnsupportedEncodingException is printed and leaves result null.
            result = txUtil.uploadPicture(SharedPrefs.getToken(activity.getApplicationContext()), file, url, picFileName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    protected void onPostExecute(String result) {
        if (activity.insertDialog.isShowing()) {
            activity.insertDialog.dismiss();
        }
        try {
            // A null or malformed result throws into the catch, which only prints the trace, so no
            // toast appears in that case.
            JSONObject jb = new JSONObject(result);
            String yes = jb.getString("success");
            if (yes.equals("true")) {
                String picPath = jb.getString("path");
                // The server's path, not the local file name, goes to both insertPic and
                // picPathList.
                activity.insertPic(bitmap, picPath);
                activity.picPathList.add(picPath);

                if (captureFile.exists()) {
                    captureFile.delete();
                }
            } else {
                Toast.makeText(activity, "插入图片失败！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCancelled() {
        if (activity.insertDialog.isShowing()) {
            activity.insertDialog.dismiss();
        }
        // Removes the captured file on cancellation as well, since no insert will follow.
        if (captureFile.exists()) {
            captureFile.delete();
        }
        Toast.makeText(activity, "插入图片失败！", Toast.LENGTH_LONG).show();
    }
}
