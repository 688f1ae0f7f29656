/*
 * Downloads one picture referenced in the memo body, scales it to the screen width, and swaps it
 * into the editor in place of a range of text. execute must receive three arguments in this order:
 * the image URL, the editor's Editable, and a start/end index array. doInBackground stores them in
 * fields for onPostExecute. The progress dialog opens in onPreExecute and is dismissed on success,
 * on failure and on cancellation.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.Toast;

import com.belsario.minuts.bussiness.minuts.util.ImageUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class LoadInsertedPictureTask extends AsyncTask<Object, Void, Bitmap> {
    final MinutsDetailActivity activity;
    Editable edit_text;
    /**
     * Start and end offsets in edit_text of the text that the image span replaces.
     */
    int[] indexs;
    String mPath;
    private final String tempUrl;
    LoadInsertedPictureTask(MinutsDetailActivity minutsDetailActivity, String tempUrl) {
        activity = minutsDetailActivity;
        this.tempUrl = tempUrl;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }
    @Override
    protected Bitmap doInBackground(Object... arg0) {
        HttpClient httpClient = new DefaultHttpClient();
        mPath = (String) arg0[0];
        edit_text = (Editable) arg0[1];
        indexs = (int[]) arg0[2];
        HttpGet httpGet = new HttpGet(mPath);
        HttpResponse httpResponse;
        Bitmap bip_sm = null;
        try {
            httpResponse = httpClient.execute(httpGet);
            // Only status 200 is decoded. Other statuses and any exception leave bip_sm null,
            // which onPostExecute reports as a failed load.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();
                byte[] data = EntityUtils.toByteArray(httpEntity);
                Bitmap bip = BitmapFactory.decodeByteArray(data, 0,
                        data.length);
                if (bip != null) {
                    // Resizes to the screen width using the height from get_Image_heigth, then
                    // compresses. Bytes that cannot be decoded skip both steps and yield null.
                    bip_sm = ImageUtils.resizeImage(bip,
                            activity.screen_width,
                            ImageUtils.get_Image_heigth(bip,
                                    activity.screen_width));
                    bip_sm = ImageUtils.compressImage(bip_sm);
                }
            }
        } catch (Exception e) {
        }
        return bip_sm;
    }
    @SuppressWarnings("deprecation")
    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        if (result != null) {
            BitmapDrawable drawable = new BitmapDrawable(result);
            // Width-to-height ratio; for example, 1080 by 540 gives 2.0.
            double multiple = (double) drawable.getIntrinsicWidth()
                    / (double) drawable.getIntrinsicHeight();
            // Images narrower than the screen are drawn at 90% of screen width with
            // get_Image_heigth's height. Others are drawn at 95% width with a height taken from
            // the ratio: a screen of 1000 and a ratio of 2.0 give bounds of 950 by 475.
            if (drawable.getIntrinsicWidth() < activity.screen_width) {
                drawable.setBounds(0, 0, (int) (activity.screen_width * 0.9),
                        ImageUtils.get_Image_heigth(result
                                , activity.screen_width));
            } else {
                drawable.setBounds(0, 0, (int) (activity.screen_width * 0.95),
                        (int) ((activity.screen_width / multiple) * 0.95));
            }
            // 创建ImageSpan
            ImageSpan imgSpan = new ImageSpan(drawable);
            // 用ImageSpan替换多媒体数据
            SpannableString spanString = new SpannableString(tempUrl);
            // The span covers every character of tempUrl, so that string stays the editor's
            // underlying text while the image is drawn, and the saved content still holds it.
            // edit_text.replace then swaps the range from indexs[0] to indexs[1] for this span.
            spanString.setSpan(imgSpan, 0, spanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 用图片替换指定区间的文本
            edit_text.replace(indexs[0], indexs[1], spanString);
        } else {
            Toast.makeText(activity,
                    "图片加载失败,图片可能被删除！", Toast.LENGTH_LONG)
                    .show();
        }
        activity.progressDialog.dismiss();
    }
    @Override
    protected void onCancelled() {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "图片加载失败！", Toast.LENGTH_LONG).show();
    }
}
