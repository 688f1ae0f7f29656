package com.belsario.core.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 安全的JS接口WebView：4.2以下不用addJavascriptInterface，而是注入JS对象，
 * 其方法通过prompt把调用（对象名、方法名、参数）传给handleJsInterface，由反射调用Java对象
 */
public class WebViewEx extends WebView {
	private static final String MSG_PREFIX = "MyApp:";
	private final Map<String, Object> mJsInterfaces = new HashMap<String, Object>();
	private String mJsString;

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWebClient(WebChromeClient chromeClient, WebViewClient viewClient) {
		setWebChromeClient(chromeClient);
		setWebViewClient(viewClient);
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		if (Build.VERSION.SDK_INT >= 17) {
			super.addJavascriptInterface(object, name);
			return;
		}
		mJsInterfaces.put(name, object);
		mJsString = null;
	}

	/** 向页面注入JS接口对象（页面加载的各个阶段调用，已注入则跳过） */
	public void injectJavascriptInterfaces(WebView view) {
		if (mJsInterfaces.isEmpty()) return;
		if (mJsString == null) {
			StringBuilder js = new StringBuilder("javascript:(function JsAddJavascriptInterface_(){");
			for (Map.Entry<String, Object> e : mJsInterfaces.entrySet()) {
				String name = e.getKey();
				js.append("if(typeof(window.").append(name).append(")=='undefined'){window.").append(name).append("={");
				for (Method m : e.getValue().getClass().getMethods()) {
					if (m.getDeclaringClass() == Object.class) continue;
					js.append(m.getName()).append(":function(){return prompt('").append(MSG_PREFIX)
							.append("'+JSON.stringify({obj:'").append(name).append("',func:'").append(m.getName())
							.append("',args:Array.prototype.slice.call(arguments)}));},");
				}
				js.append("};}");
			}
			mJsString = js.append("})()").toString();
		}
		view.loadUrl(mJsString);
	}

	/** 处理注入对象发出的prompt调用，是则调用Java方法并返回true */
	public boolean handleJsInterface(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		if (message == null || !message.startsWith(MSG_PREFIX)) return false;
		try {
			JSONObject call = new JSONObject(message.substring(MSG_PREFIX.length()));
			Object obj = mJsInterfaces.get(call.getString("obj"));
			JSONArray args = call.getJSONArray("args");
			for (Method m : obj.getClass().getMethods()) {
				Class<?>[] types = m.getParameterTypes();
				if (!m.getName().equals(call.getString("func")) || types.length != args.length()) continue;
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					values[i] = types[i] == String.class ? args.getString(i) : types[i] == int.class ? args.getInt(i)
							: types[i] == long.class ? args.getLong(i) : types[i] == double.class ? args.getDouble(i)
							: types[i] == boolean.class ? args.getBoolean(i) : args.get(i);
				}
				m.setAccessible(true);
				Object ret = m.invoke(obj, values);
				result.confirm(ret == null ? "" : ret.toString());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		result.cancel();
		return true;
	}
}
