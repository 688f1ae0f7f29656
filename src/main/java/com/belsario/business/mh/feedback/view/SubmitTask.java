/*
 * Uploads one feedback entry off the main thread. onPreExecute shows the activity's progress
 * dialog, and doInBackground posts the token, text fields and image files through SuggestionApi.
 * onPostExecute then hides the dialog and parses the JSON reply. A "success" value of "true"
 * toasts success and moves to FeedbackAndReplyPage, and any other value toasts failure.
 */
package com.belsario.business.mh.feedback.view;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsario.business.mh.feedback.api.SuggestionApi;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

class  SubmitTask extends AsyncTask {
	final SuggestionsActivity activity;
	
	private final ArrayList images;
	private final String userName;
	private final String comments;
	private final String phone;
	private final String qq;
	private final String schoolCode;
	private final String schoolSuffix;
	
	SubmitTask(final SuggestionsActivity activity, final ArrayList images,
			final String userName, final String comments, final String phone,
			final String qq, final String schoolCode, final String schoolSuffix) {
		this.activity = activity;
		this.images = images;
		this.userName = userName;
		this.comments = comments;
		this.phone = phone;
		this.qq = qq;
		this.schoolCode = schoolCode;
		this.schoolSuffix = schoolSuffix;
	}
	
	
    protected String submitInBackground(final Void... arg0) {
        String result = "";
        // The request goes to the suggest servlet under the configured server URL, with the stored
        // token first. The activity's handler is handed to SuggestionApi, and SuggestionsHandler
        // toasts any message with what 11.
        result = new SuggestionApi(activity.handler).submit(
        		 SharedPrefs.getToken(activity.getApplicationContext()), images, AppUtil.getServerUrl(activity) + "/mobile-app/servlet/SuggestServlet", userName,
                 comments, phone, qq, schoolCode, schoolSuffix);
        return result;
    }
	
	@Override
	protected Object  doInBackground(Object... params) {
		// The raw AsyncTask passes an Object array; the cast to Void[] holds because the task is
		// started with execute(new Void[0]).
		return submitInBackground((Void[])params);
	}
    
	@Override
	protected void onPostExecute(Object result) {
		handleResult((String)result);
	}

	protected void handleResult(String result)
	{
		// The dialog is dismissed before the reply is checked, so it closes for success, failure
		// and unparsable replies alike.
		if (activity.progressDialog.isShowing()) 
		{
			activity.progressDialog.dismiss();
		}
		
		try{
			JSONObject  jsonObject = new JSONObject(result);  
		    String  success = jsonObject.getString("success");
      		 
		    // Only the exact string "true" counts as success. A reply that is not JSON, or lacks
		    // the "success" key, throws and is only logged, so no toast appears.
		    if (success.equals("true")) { 
		    	Toast.makeText(activity, "提交成功！", Toast.LENGTH_SHORT).show();
		    	activity.changeView(FeedbackAndReplyPage.class, null, true);
		    } else {
		    	if (activity.progressDialog.isShowing()) {
		    		activity.progressDialog.dismiss();
    			}
		    	Toast.makeText(activity, "提交失败！", Toast.LENGTH_SHORT).show();
		    }
		   }catch(Exception e){
         	e.printStackTrace();  
		   }
		  
	}	
	
	
	/**
	 * Runs instead of onPostExecute when the task is cancelled, and reports the cancellation as a
	 * failure.
	 */
	@Override
	protected void onCancelled() {
		if (activity.progressDialog.isShowing()) {
    		activity.progressDialog.dismiss();
		}
        Toast.makeText(activity, "提交失败！", Toast.LENGTH_LONG).show();
    }
	
	
    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
    }
    
	
}
