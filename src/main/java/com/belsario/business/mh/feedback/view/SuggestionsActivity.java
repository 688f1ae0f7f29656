/*
 * Collects a feedback form and submits it through SubmitTask. Comments are required; phone, QQ and
 * images are optional. Images come from ZzImageBox, whose add tile opens a two-button dialog. The
 * gallery and camera paths each start an activity for result, and onActivityResult turns the
 * returned picture into a file path added to the box. photoPath carries the camera file's path
 * from captureFromCamera to onActivityResult. imageBox, progressDialog and handler are
 * package-visible for the helper listener and task classes.
 */
package com.belsario.business.mh.feedback.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.accountsafety.util.AccountValidator;
import com.belsario.business.mh.feedback.custom.ZzImageBox;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.AlertDialog;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：意见反馈页面<br/>
 */
public class SuggestionsActivity extends AppBaseActivity implements View.OnClickListener {
	
	/** 从相册选取图片的请求码 */
	private static final int PICK_IMAGE_CODE = 1;
	/** 拍照的请求码 */
	private static final int CAPTURE_IMAGE_CODE = 2;
	
	private ImageView backButton;
    private TextView  submitButton;
    
    private  EditText commentsEdit;
    private  EditText telEdit;
    private  EditText qqEdit;
    
    /**
     * Package-visible so ImageBoxListener can remove images from it.
     */
    ZzImageBox imageBox;
    
    /**
     * Shared with SubmitTask, which shows it before the upload and dismisses it on completion or
     * cancel.
     */
    CustomProgressDialog progressDialog;
    
    /**
     * Holds the full path of the file the camera is asked to write, set just before launch and
     * read when the capture result arrives.
     */
    private String photoPath;
    /**
     * Snapshot of the box's image paths, taken at submit time.
     */
    private List<String> selectedImages;
    
    /**
     * Created in a field initializer on the main thread, so it handles its messages there;
     * SubmitTask hands it to SuggestionApi.
     */
    @SuppressLint("HandlerLeak")
	Handler handler =new SuggestionsHandler(this);
    
    /**
     * Built on the first add click and reused on later ones.
     */
    private AlertDialog pickerDialog = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.activity_suggestions);
        
        // StrictMode here only logs. Main-thread disk and network access and leaked SQLite or
        // closable objects are reported to logcat, not turned into crashes.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
        		.detectNetwork() // 或者.detectAll() 可以包含磁盘读写和网络I/O
        		.penaltyLog() // 打印logcat，当然也可以定位到dropbox，通过文件保存相应的log
        		.build());
        
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects() // 探测SQLite数据库操作
        		.detectLeakedClosableObjects()
        		.penaltyLog().build());
        
        initViews();
    }
    
    
    private void initViews() {
    	// Touching outside the dialog cannot dismiss it, so it stays up until SubmitTask closes
    	// it.
    	progressDialog = new CustomProgressDialog(this, "正在提交中，请稍等...",
                ResourceIds.AnimRes.frame);
        progressDialog.setCanceledOnTouchOutside(false);
    	
    	backButton  = (ImageView)findViewById(ResourceIds.Id.suggestions_back_iv);
    	backButton.setOnClickListener(this);
    	
    	submitButton = (TextView)findViewById(ResourceIds.Id.suggestions_sumbit_tv);
    	submitButton.setOnClickListener(this);
    	
    	commentsEdit =(EditText)findViewById(ResourceIds.Id.comments_et);
    	telEdit =(EditText)findViewById(ResourceIds.Id.tel_et);
    	qqEdit =(EditText)findViewById(ResourceIds.Id.qq_et);
    	
    	imageBox = (ZzImageBox)findViewById(ResourceIds.Id.zz_image_box);
    	imageBox.setOnImageClickListener(new ImageBoxListener(this));
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.Id.suggestions_back_iv) { 
            finish();
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else if (id == ResourceIds.Id.suggestions_sumbit_tv) {
        	
        	String schoolCode = AppUtil.getSchoolCode(this);
        	// The school code is split on dashes: the first part is the code sent, and the last
        	// part is the suffix. For "1001-abc" these are "1001" and "abc"; with no dash, both
        	// equal the whole code.
        	String sc[] = schoolCode.split("-");
            schoolCode = sc[0];
            String school = sc[sc.length - 1];
            
        	String userName = UserInfo.getInstance(this).getAccount();
        	String comments = commentsEdit.getText().toString();
        	String tel = telEdit.getText().toString();
        	String qq = qqEdit.getText().toString();
        	
        	// Each stored path becomes a File, and a null list simply yields no images.
        	selectedImages = imageBox.getAllImages();
        	ArrayList<File> images = new ArrayList<File>();
            if (selectedImages != null) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    String fileString = selectedImages.get(i).toString();
                    File file = new File(fileString);
                    images.add(file);
                    
                }
            }
            
            // Only the comments field is checked; phone and QQ may be empty.
            if(!AccountValidator.isEmpty(comments)){
            	
            	submitSuggestion(images,userName,comments,tel,qq,schoolCode,school);
            	
            }else{
            	Toast.makeText(SuggestionsActivity.this, "问题与意见必填哦！", Toast.LENGTH_LONG).show();
            }
            
        }

    }
    
    
    /**
     * 提交反馈意见
     *
     * @param images the images
     * @param userName the user name
     * @param comments the comments
     * @param tel the tel
     * @param qq the qq
     * @param schoolCode the school code
     * @param school the school
     */
    private void submitSuggestion(ArrayList<File> images,String userName,String comments,String tel,String qq,String schoolCode,String school)
    {
    	// A new task is built for each submit, since an AsyncTask instance can execute only once.
    	new SubmitTask(this, images, userName, comments, tel, qq, schoolCode, school).execute(new Void[0]);
    }
    
    
    /**
     * 显示图片选取对话框
     */
    public void showImagePicker() {
    	
        if (pickerDialog == null) {
        	pickerDialog = new AlertDialog(this).builder()
                    .setTitle("添加图片")
                    .setPositiveButton("相册", new PickImageListener(this))
                    .setNegativeButton("拍照", new CaptureImageListener(this));
        } 
        
        pickerDialog.show();
        
    }
    
    
    /**
     * 从相册选取照片
     */
    protected void pickFromGallery() {
        // The result returns to onActivityResult under PICK_IMAGE_CODE, with the picked content
        // URI as the intent data.
        Intent pickerIntent = new Intent(Intent.ACTION_PICK).setType("image/*");
        startActivityForResult(pickerIntent, PICK_IMAGE_CODE);
    }

    
    /**
     * 调用android相机拍照
     */
    @SuppressLint("SimpleDateFormat")
	protected void captureFromCamera() {
    	
    	// The photo is written to external storage, so capture is refused with a toast when no
    	// storage is mounted.
    	if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
    		//启动系统相机
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 调用系统相机
           
            photoPath = Environment.getExternalStorageDirectory().toString() + "/Suggestions_PIC/";
            
        	// The file is named by capture time to the second, so two captures within the same
        	// second target the same file name.
        	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	        Date date = new Date(System.currentTimeMillis());
	        String filename = format.format(date) + ".png";
	        
	        File file = new File(photoPath);
	        if (!file.exists()) {
	            // mkdirs also creates any missing parent folders.
	            file.mkdirs();// 创建路径
	        }
	        
            File photo = new File(photoPath, filename); // 给新照的照片文件命名
            // photoPath now holds the folder plus file name, which is the same file passed as
            // EXTRA_OUTPUT.
            photoPath = photoPath + filename;

            // With EXTRA_OUTPUT, the camera saves the full image to this file instead of returning
            // it in the intent.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(captureIntent, CAPTURE_IMAGE_CODE);
	        
        } else {
	        	
		  Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show(); 
        }
    }
    
    
    /**
     * 获取选取的图片路径
     *
     * @param uri the uri
     * @return 图片路径，如果没有选中图片则返回null
     */
    public String getImagePath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		
		// Resolves a content URI to a file path through the media DATA column. A null cursor, an
		// empty result or a missing column each give null.
		Cursor tempCursor = getContentResolver().query(uri, projection, null, null, null);
		if (tempCursor == null) {
			return null;
		}
		int columnIndex = tempCursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String imagePath = tempCursor.moveToFirst() && columnIndex >= 0
				? tempCursor.getString(columnIndex)
				: null;
		// The cursor is closed on every path that opened one.
		tempCursor.close();
		return imagePath;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) 
    {
		super.onActivityResult(requestCode, resultCode, data);

        // A gallery pick needs the returned intent for its URI, so a cancelled pick with no data
        // is ignored.
        if (data != null) {
			switch (requestCode) {
                case PICK_IMAGE_CODE:// 添加图片
                        Uri uri = data.getData();

                        String medialImagePath = null;
                        if (uri != null) {
                            medialImagePath = getImagePath(uri);
                        }
                        // A URI that yields no path produces a failure toast instead of an image.
                        if (medialImagePath != null) {
                            imageBox.addImage(medialImagePath);
                        } else {
                       		Toast.makeText(this, "获取图片失败！",
                       				Toast.LENGTH_SHORT).show();
                       	}
                   
				break;
			default:
				break;
			}
		}
		
		// The camera branch sits outside the data check because a capture with EXTRA_OUTPUT may
		// return no intent. Success is judged by RESULT_OK alone, and the path set before launch
		// is then added.
		if (requestCode == CAPTURE_IMAGE_CODE && resultCode == RESULT_OK) {
			if (photoPath != null) {
				imageBox.addImage(photoPath);
			} else {
				Toast.makeText(this, "拍照失败！",
						Toast.LENGTH_SHORT).show();
			}
			
		}
    }
}
