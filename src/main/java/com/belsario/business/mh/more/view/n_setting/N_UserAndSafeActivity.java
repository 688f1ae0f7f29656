/*
 * Shows the account-security screen. Phone and email binding state comes from a server check that
 * reports back through the ICheckBindPhoneAndEmailConn callbacks. QQ, WeChat and Sina Weibo
 * bindings are handled by UMShareAPI requests plus the submit, list and delete connections.
 * Third-party state is one LocalPartyState in partyState, cached as JSON in the "local_id_file"
 * preferences under the account name. A Handler orders the steps: read the cache, fetch the server
 * list (message 4), then write the cache back. Phone and email rows open either a binding screen
 * or the MenuWindow, whose choice is routed by tag.
 */
package com.belsario.business.mh.more.view.n_setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds;
import com.belsario.business.mh.accountsafety.util.AccountValidator;
import com.belsario.business.mh.accountsafety.view.EmailBindActivity;
import com.belsario.business.mh.accountsafety.view.PhoneBindingActivity;
import com.belsario.business.mh.accountsafety.view.ReplacePhoneActivity;
import com.belsario.business.mh.accountsafety.view.UnbindPhoneActivity;
import com.belsario.business.mh.accountsafety.view.custom.MenuWindow;
import com.belsario.business.mh.more.parser.BindDetail;
import com.belsario.business.mh.more.parser.LocalPartyState;
import com.belsario.business.mh.more.protocol.CheckBindPhoneAndEmailConn;
import com.belsario.business.mh.more.protocol.ICheckBindPhoneAndEmailConn;
import com.belsario.business.mh.more.protocol.socialize.DeleteThirdPartyConn;
import com.belsario.business.mh.more.protocol.socialize.GetThirdPartyListConn;
import com.belsario.business.mh.more.protocol.socialize.SubmitThirdPartyConn;
import com.belsario.business.performance.callback.ResultCallback;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.ActionSheetDialog;
import com.belsario.core.view.ActionSheetDialog.OnSheetItemClickListener;
import com.belsario.core.view.ActionSheetDialog.SheetItemColor;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @Description:  账号与安全界面
 */
public class N_UserAndSafeActivity extends AppBaseActivity implements OnClickListener,ICheckBindPhoneAndEmailConn {
	/** 标题栏content*/
	private TextView tv_title;
	private RelativeLayout rl_phonenumber,rl_emailaddress;
	private TextView tv_phonenumber,tv_emailaddress;
	
	private UMShareAPI mShareAPI;
	private UMAuthListener authListener;
	private MenuWindow  menuWindow;
	/** 账号与安全控件 */
	private TextView tv_user_account;
	/** 手机、邮箱绑定情况 */
	private int phoneBind,emailBind;
	/** 手机号、邮箱号 */
	String m_email = null; 
	/**
	 * Set only when the server reports the phone as bound; an unbound result does not clear it, so
	 * it keeps its earlier value.
	 */
	String m_phone = null;
	/** 绑定状态 */
	TextView qq_login_state,weChat_login_state,sina_login_state;
	/**
	 * The account name is the preference key, so each account has its own cached LocalPartyState.
	 */
	String keyName;
	/**绑定状态标志*/
	LocalPartyState partyState;
	/**
	 * 1 when MenuWindow was opened from the phone row and 2 from the email row; clickListener
	 * branches on this value.
	 */
	int tag;
	/**读取本地绑定状态*/
	private final int PERFORM_READ=1; /**保存绑定状态*/
	private final int PERFORM_WRITE=2;  /**提交*/
	/**
	 * Message code 4, used as a literal in the handler, fetches the server binding list after the
	 * cache read.
	 */
	private final int SUBMIT=3;
	private RelativeLayout  sina_login,weChat_login,qq_login;
	/**
	 * Overwritten with the clicked view's id on every onClick.
	 */
	private int id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.n_aty_userandsafe);
		
		
		//全局设置授权
		UMShareConfig config = new UMShareConfig() ;
		config.isNeedAuthOnGetUserInfo(true) ;
		// The config is applied before the instance is kept in mShareAPI, which onClick uses for
		// all three platforms.
		UMShareAPI.get( this ).setShareConfig(config);
		mShareAPI = UMShareAPI.get(this);
		
		// Must be set before PERFORM_READ runs, because the cache read and write both use it as
		// the key.
		keyName = UserInfo.getInstance(N_UserAndSafeActivity.this).getAccount();
		tv_phonenumber = (TextView)findViewById(ResourceIds.Id.n_tv_phonenumber);
		tv_emailaddress = (TextView)findViewById(ResourceIds.Id.n_tv_emailaddress);
		tv_title = (TextView) findViewById(ResourceIds.Id.n_topbar_title);
		tv_title.setText(ResourceIds.StringIds.nstr_userandsafe);
		tv_user_account = (TextView) findViewById(ResourceIds.Id.n_tv_account);
		tv_user_account.setText(UserInfo.getInstance(this).getAccount());
		
		rl_phonenumber = (RelativeLayout)findViewById(ResourceIds.Id.n_rl_phonenumber);
		rl_phonenumber.setOnClickListener(this);
		rl_emailaddress = (RelativeLayout)findViewById(ResourceIds.Id.n_rl_emailaddress);
		rl_emailaddress.setOnClickListener(this);
		
		qq_login = (RelativeLayout) findViewById(ResourceIds.Id.qq_login);
		qq_login_state = (TextView) findViewById(ResourceIds.Id.qq_login_state);
		weChat_login = (RelativeLayout) findViewById(ResourceIds.Id.wx_login);
		weChat_login_state = (TextView) findViewById(ResourceIds.Id.wechat_login_state);
		sina_login = (RelativeLayout) findViewById(ResourceIds.Id.wb_login);
		sina_login_state = (TextView) findViewById(ResourceIds.Id.wb_login_state);
		
		qq_login.setOnClickListener(this);
		weChat_login.setOnClickListener(this);
		sina_login.setOnClickListener(this);
		
		//检验是否绑定
		checkBindState();
		// The message is queued rather than handled at once, so the cache read runs after onCreate
		// has bound the state views.
		handler.sendEmptyMessage(PERFORM_READ);
		
		authListener = new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
				
			}
			
			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				Log.e("SHARE_MEDIA", "err"+action);
			}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int action,
					Map<String, String> data) {
				String uid="";
				int  loginType = 0;
				
				 for (Map.Entry<String, String> entry : data.entrySet()) {
			        	// 只记录字段名，不记录授权数据的值
			        	Log.e("SHARE_MEDIA_DATA", entry.getKey());
		         }
				
				if(platform == SHARE_MEDIA.QQ) {
				 
					loginType = 1;
				    uid = data.get("uid");
				 
				 }else if (platform == SHARE_MEDIA.WEIXIN) {
					 loginType = 2;
					 // WeChat is identified by unionid, while QQ and Sina use uid.
					 uid = data.get("unionid");
				 }else if (platform == SHARE_MEDIA.SINA) {
					 uid = data.get("uid");
					 loginType = 3;
				 }
				 Log.e("SHARE_MEDIA_TYPE:", loginType+"     UID:"+uid);
				// For example, a WeChat completion with a unionid posts SUBMIT with arg2 2; any
				// other platform, or a missing id, posts nothing.
				if(!TextUtils.isEmpty(uid) && loginType!=0) {
					//提交绑定
					Message msg = Message.obtain();
					msg.obj=uid;
					msg.arg2=loginType;
					msg.what=SUBMIT;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				Log.e("SHARE_MEDIA", "Cancel"+action);
			}
		};
		
		
		// Item taps in the popup go to clickListener, which reads tag to tell phone from email.
		menuWindow = new MenuWindow(this, clickListener);
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forwarding the result to UMShareAPI lets it finish the authorization and call back into
	    // authListener.
	    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PERFORM_READ:
				String value = SharedPrefs.getString2(N_UserAndSafeActivity.this, "local_id_file", keyName);
				if(!TextUtils.isEmpty(value)) {
				 // The cached texts show at once, before the server list replaces them.
				 partyState = new Gson().fromJson(value, LocalPartyState.class);
				 qq_login_state.setText(partyState.getQQState());
				 weChat_login_state.setText(partyState.getWeChatState());
				 sina_login_state.setText(partyState.getSinaState());
				 
				}else {
					// With no cache, a new object gives the later setters and the JSON write
					// something to work on.
					partyState = new LocalPartyState();
				}
				
				// Runs after partyState exists, because resetState and performID write into it.
				sendEmptyMessage(4);
				
				break;
			case PERFORM_WRITE:
				// Saves the whole partyState, so the cache always matches the latest on-screen
				// state.
				String json = new Gson().toJson(partyState);
				SharedPrefs.saveString(N_UserAndSafeActivity.this, "local_id_file", keyName, json);
				
				break;
			case SUBMIT:
				String id = (String) msg.obj;
				int loginType = msg.arg2;
				// Sends the new binding; only on success is the platform marked bound and the
				// cache rewritten.
				new SubmitThirdPartyConn(N_UserAndSafeActivity.this, id, String.valueOf(loginType), new ResultCallback<BindDetail>() {
					
					@Override
					public void OnConnResult(BindDetail object) {
						performID(object);
	               		sendEmptyMessage(PERFORM_WRITE);
	               	}
					@Override
					public void OnConnErr(String errorMessage) {
						Toast.makeText(N_UserAndSafeActivity.this, errorMessage, 0).show();
					}
				});
				break;
			case 4:
				
				
				// resetState clears all three platforms first, so any platform missing from the
				// list ends up unbound. For example, a list with one type "2" entry leaves QQ and
				// Sina at 未绑定 and WeChat at 已绑定 with its uid.
				new GetThirdPartyListConn(N_UserAndSafeActivity.this, new ResultCallback<ArrayList<BindDetail>>() {
					
					@Override
					public void OnConnResult(ArrayList<BindDetail> object) {
						resetState();
						for (BindDetail bindDetail : object) {
						     performID(bindDetail);
					    }
						sendEmptyMessage(PERFORM_WRITE);
					}
					
					@Override
					public void OnConnErr(String errorMessage) {
						Toast.makeText(N_UserAndSafeActivity.this, errorMessage, 0).show();
					}
				});
				break;

			default:
				break;
			}
		}
		

	};
	
	@Override
	public void onClick(View v) {
		 id = v.getId();
		if(ResourceIds.Id.qq_login == id) {
			
			// An empty id means not bound. This relies on PERFORM_READ having already set
			// partyState.
			if(TextUtils.isEmpty(partyState.getQQId())) {
			 mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
			}else {
				//取消绑定
			  showReleaseDialog("1");
			}
		}else if(ResourceIds.Id.wx_login == id) {
			if(TextUtils.isEmpty(partyState.getWeChatId())) {
				mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
			} else {
				showReleaseDialog("2");
			}
		}else if(ResourceIds.Id.wb_login == id) {
			if(TextUtils.isEmpty(partyState.getSinaId())) {
			     mShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
			}else {
				showReleaseDialog("3");
			}
		}else if (ResourceIds.Id.n_rl_phonenumber == id) {
			// 0 means not bound; the value comes from the last UserAndSafeInfoResponse, so it
			// stays 0 until that reply arrives.
			if(phoneBind==0){ //跳转绑定界面PhoneBindingActivity
				showActivity(this, PhoneBindingActivity.class);
			} else{ //弹出popwindow
				//更换手机号或解除手机帮绑定 
				tag = 1;
				menuWindow.show();
			}
		}else if(ResourceIds.Id.n_rl_emailaddress == id){
			if(emailBind==0){
				Intent intent = new Intent(this, EmailBindActivity.class);
				// The same screen is opened with "unBind" from clickListener, and this extra is
				// what tells the two entry points apart.
				intent.putExtra("come", "EmailBind");
				startActivity(intent);
			}else{
				//更换邮箱或解除邮箱帮绑定
				tag = 2;
				menuWindow.show();
			}
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks each time the screen returns, so changes made on the bind and unbind screens
		// appear. On first launch, onCreate and onResume each send one request.
		checkBindState();
	}
	
	/**
	 * 检验用户手机、邮箱绑定状态
	 */
	private void checkBindState(){
		// The activity is passed as the callback, and the service address is built from the
		// configured server address plus a fixed path, along with the saved token.
		new CheckBindPhoneAndEmailConn(N_UserAndSafeActivity.this,N_UserAndSafeActivity.this,AppUtil.getServerAddress(this)+ "/zftal-mobile/webservice/mh/MobileManageXMLService",SharedPrefs.getToken(getApplicationContext()));
	}
	
	/**
	 * @param v设置返回功能
	 */
	public void backView(View v){
		finish();
	}

	/**
	 *根据回调，设置手机、邮箱绑定状态
	 */
	@Override
	public void UserAndSafeInfoResponse(String result, String mEmail,
			String mPhone) {
		// The codes are matched as substrings in the order 504, 503, 502, 501, and the first match
		// wins. For example, a result containing "502" shows mPhone, sets phoneBind to 1 and
		// emailBind to 0, and leaves m_email unchanged.
		if(result.contains("504")){
			//手机、邮箱都未绑定
			tv_phonenumber.setText(ResourceIds.StringIds.safe_notbinded);
			tv_emailaddress.setText(ResourceIds.StringIds.safe_notbinded);
			phoneBind = 0;
			emailBind = 0;
		}else if(result.contains("503")){
			//手机未绑定，邮箱绑定
			tv_phonenumber.setText(ResourceIds.StringIds.safe_notbinded);
			tv_emailaddress.setText(mEmail);
			phoneBind = 0;
			emailBind = 1;
			m_email = mEmail;
		}else if(result.contains("502")){
			//手机绑定，邮箱未绑定
			tv_phonenumber.setText(mPhone);
			tv_emailaddress.setText(ResourceIds.StringIds.safe_notbinded);
			phoneBind = 1;
			emailBind = 0;
			m_phone = mPhone;
		}else if(result.contains("501")){
			//手机、邮箱都绑定
			tv_phonenumber.setText(mPhone);
			tv_emailaddress.setText(mEmail);
			phoneBind = 1;
			emailBind = 1;
			m_email = mEmail;
			m_phone = mPhone;
		}else{
			// Any other result leaves the flags, texts and saved phone and email unchanged.
			Toast.makeText(this, "检验绑定状态错误！", 0).show();
		}
	}
	/**
	 * 检测安全状态错误
	 */
	@Override
	public void getSafeStateErr() {
		System.out.println("检验绑定状态错误！");
	}
	
	
	/**
	 * change_number_tv acts only for the phone (tag 1); unbind_tv handles the phone (tag 1) or the
	 * email (tag 2).
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(ResourceIds.Id.change_number_tv == id){
				//手机绑定，跳转ReplacePhoneActivity，更换手机
				if(tag == 1){
					if(!AccountValidator.isEmpty(m_phone)){
						Intent intent = new Intent(N_UserAndSafeActivity.this,ReplacePhoneActivity.class);
						intent.putExtra("phone", m_phone);
						startActivity(intent);
						// Only this branch closes the screen after navigating.
						finish();
					}else{
						Toast.makeText(N_UserAndSafeActivity.this, "没有绑定手机！", Toast.LENGTH_LONG).show();
					}
				}
			}else if(ResourceIds.Id.unbind_tv == id){
				//手机绑定，跳转UnbindPhoneActivity，解绑手机
				if(tag == 1){
					if(!AccountValidator.isEmpty(m_phone)){
						Intent intent = new Intent(N_UserAndSafeActivity.this,UnbindPhoneActivity.class);
						intent.putExtra("phone", m_phone);
						startActivity(intent);
					}else{
						Toast.makeText(N_UserAndSafeActivity.this, "没有绑定手机！", Toast.LENGTH_LONG).show();
					}
				}else if(tag ==2){
					//邮箱绑定，跳转EmailBindActivity，解绑邮箱
					if(!AccountValidator.isEmpty(m_email)){
						Intent intent = new Intent(N_UserAndSafeActivity.this,EmailBindActivity.class);
						intent.putExtra("come", "unBind");
						intent.putExtra("email", m_email);
						startActivity(intent);
					}else{
						Toast.makeText(N_UserAndSafeActivity.this, "没有绑定邮箱！", Toast.LENGTH_LONG).show();
					}
				}
			}
			
		}
	};
	
	/**
	 * 重置状态
	 */
	final void resetState() {
		// Callers apply the server entries right after this, and each entry sets one platform back
		// to bound.
		qq_login_state.setText("未绑定");
		weChat_login_state.setText("未绑定");
		sina_login_state.setText("未绑定");
		partyState.setQQId("");
		partyState.setWeChatId("");
		partyState.setSinaId("");
	}

	final void performID(BindDetail bindDetail) {
			// The codes "1", "2" and "3" match the loginType values sent at submit; any other type
			// is ignored.
			String type = bindDetail.getType();
			
			if("1".equals(type)) {
				qq_login_state.setText("已绑定");
				partyState.setQQId(bindDetail.getUid());
			}else if ("2".equals(type)) {
				weChat_login_state.setText("已绑定");
				partyState.setWeChatId(bindDetail.getUid());
			}else if ("3".equals(type)) {
				sina_login_state.setText("已绑定");
				partyState.setSinaId(bindDetail.getUid());
			}
			
			
	}
	
	
	 private void showReleaseDialog(final String type) {
		 String platformStr = null;
		 // Uses the same type codes as performID to name the platform in the sheet text.
		 switch (type) {
		case "1":
		 	platformStr =  "QQ";
		break;
		 	case "2":
		 	platformStr = "微信";
		break;
		 	case "3":
		 	platformStr =  "新浪微博";
		break;

		default:
			break;
		}
			
			String platformText = "解除"+platformStr+"帐号的绑定";
			
			new ActionSheetDialog(this).builder()
					.setCanceledOnTouchOutside(true).setCancelable(true)
					.addSheetItem( platformText, SheetItemColor.Blue,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									if(which==1) {
										// The type captured when the dialog was built is passed
										// unchanged to releaseBind.
										releaseBind(type);
									}
								}
							}).show();
	        
		}



	 /**
	  * 解除绑定
	 */
	final void releaseBind(final String type) {
		// Local state and the cache change only after the server confirms; on error the binding
		// stays shown and a toast appears.
		new DeleteThirdPartyConn(N_UserAndSafeActivity.this, type, new ResultCallback<Integer>() {
			@Override
			public void OnConnResult(Integer object) {
				if("1".equals(type)) {
					qq_login_state.setText("未绑定");
					partyState.setQQId("");
				}else if ("2".equals(type)) {
					weChat_login_state.setText("未绑定");
					partyState.setWeChatId("");
				}else if ("3".equals(type)) {
					sina_login_state.setText("未绑定");
					partyState.setSinaId("");
				}
				handler.sendEmptyMessage(PERFORM_WRITE);
			}
			@Override
			public void OnConnErr(String errorMessage) {
				Toast.makeText(N_UserAndSafeActivity.this, errorMessage, 0).show();
			}
		});
		
	}
}
