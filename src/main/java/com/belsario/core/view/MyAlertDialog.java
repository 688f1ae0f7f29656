/*
 * Shows a title-less confirmation dialog with a message and two buttons, OK and Cancel. Each
 * button closes the dialog and then calls the matching method of a MyAlertDialogOnClickListener.
 * An optional MyAlertDialogOnKeyDownListener gets first refusal on key presses, and a tag field
 * lets callers attach an object that the dialog itself never reads. The views are set up in the
 * constructor, so setMessageContent can be called right after construction.
 */
package com.belsario.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belsario.core.R;

/**
 * 弹出对话框
 * 
 */
public class MyAlertDialog extends Dialog implements View.OnClickListener
{

	private Context context = null;

	private TextView mMessageContent = null; // 消息内容

	private Button mBtnOk; // 按钮“确定”

	private Button mBtnCancel; // 按钮“取消”

	private MyAlertDialogOnClickListener mListener; // 对话框点击监听接口

	private MyAlertDialogOnKeyDownListener mOnKeyDownListener; //对话框KeyDown监听接口
	
	/**
	 * Only stored and returned for callers; nothing in the dialog reads it.
	 */
	private Object mTag; //对话框持有对象
	
	
	/**
	 * 构造函数
	 * @param context  上下文
	 * @param theme  
	 */
	public MyAlertDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
		// Runs in every constructor path, because the one-argument constructor delegates here.
		init();
	}

	
	/**
	 * 构造函数
	 * @param context
	 */
	public MyAlertDialog(Context context)
	{
		// Falls back to the R.style.MyDialog theme.
		this(context, R.style.MyDialog);
	}

	/**
	 * 初始化
	 */
	private void init()
	{
		// Must come before setContentView, because Android rejects window feature requests once
		// the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exit_dialog);
		mMessageContent = (TextView) findViewById(R.id.tv_exit_dialog_content);
		mBtnOk = (Button) findViewById(R.id.bt_exit_dialog_ok);
		mBtnCancel = (Button) findViewById(R.id.bt_exit_dialog_cancel);
		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	/**
	 * 设置对话框显示内容
	 * @param resId  对话框显示内容资源id
	 */
	public void setMessageContent(int resId)
	{
		mMessageContent.setText(resId);
	}
	
	/**
	 * 设置对话框显示内容
	 * @param messageContent  对话框显示内容
	 */
	public void setMessageContent(String messageContent)
	{
		mMessageContent.setText(messageContent);
	}
	
	public Object getTag(){
		return mTag;
	}
	
	public void setTag(Object tag){
		mTag = tag;
	}
	
	
	@Override
	public void onClick(View v)
	{
		if(v.getId()== R.id.bt_exit_dialog_ok){
			// The dialog is cancelled before the listener runs, so the listener sees it already
			// closed. mListener must be set before a button is tapped.
			this.cancel();   // 关闭该对所框
			mListener.onMyAlertDialogOkClick(v);
		}else if(v.getId()== R.id.bt_exit_dialog_cancel){
			this.cancel();  // 关闭该对所框
			mListener.onMyAlertDialogCancelClick(v);
		}
	}
	
	/**
	 * 对话框监听接口
	 *
	 */
	public interface MyAlertDialogOnClickListener{  
	    public void onMyAlertDialogOkClick(View v);
	    
	    public void onMyAlertDialogCancelClick(View v);
	}
	
	/**
	 * 对话框监听类
	 * @param listener  对话框监听类
	 */
	public void   setMyAlertDialogOnClickListener (MyAlertDialogOnClickListener listener)
	{
		this.mListener  =  listener;
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		// When the listener returns true the key is consumed; otherwise the default Dialog
		// handling applies, such as closing on back.
		if(mOnKeyDownListener != null && mOnKeyDownListener.MyAlertDialogOnKeyDownClick(keyCode, event)){
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public interface MyAlertDialogOnKeyDownListener{  
	    public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event);
	}
	
	public void setMyAlertDialogOnKeyDownListener(MyAlertDialogOnKeyDownListener listener){
		this.mOnKeyDownListener = listener;
	}
}
