package com.belsario.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsario.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> calls = new ArrayList<String>();

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void alertDialogShowsTextsAndButtonCallsListenerThenCloses() {
		new AlertDialog(activity).builder().setTitle("删除帐号").setMsg("确定删除该帐号？")
				.setPositiveButton("确定", v -> calls.add("ok")).setNegativeButton("取消", v -> calls.add("cancel")).show();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("删除帐号", text(d, R.id.txt_title));
		assertEquals("确定删除该帐号？", text(d, R.id.txt_msg));
		assertEquals(View.VISIBLE, d.findViewById(R.id.img_line).getVisibility());
		d.findViewById(R.id.btn_neg).performClick();
		assertEquals(Arrays.asList("cancel"), calls);
		assertFalse(d.isShowing());
	}

	@Test
	public void alertDialogWithoutButtonsGetsSingleOkThatCloses() {
		new AlertDialog(activity).builder().setMsg("已保存").show();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, d.findViewById(R.id.btn_neg).getVisibility());
		assertEquals("确定", text(d, R.id.btn_pos));
		d.findViewById(R.id.btn_pos).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void signDialogStaysOpenUntilPageAcceptsPassword() {
		final CommonDialog dialog = new CommonDialog(activity).builder();
		dialog.setTitle("请输入签名密码");
		dialog.setPositiveButton("确定", v -> calls.add(dialog.getMsg()));
		dialog.show();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_msg)).setText("123456");
		d.findViewById(R.id.btn_pos).performClick();
		assertEquals(Arrays.asList("123456"), calls);
		assertTrue(d.isShowing());
		dialog.dismiss();
		assertFalse(d.isShowing());
	}

	@Test
	public void netWorkDialogButtonsAndBackKeyReachThePage() {
		NetWorkDialog dialog = new NetWorkDialog(activity, R.style.MyDialog);
		dialog.setSelectorText("重 试", "退 出");
		dialog.showNetWorkDialog("网络连接失败");
		dialog.setNetWorkDialogOnClickListener(new NetWorkDialog.NetWorkDialogOnClickListener() {
			public void OnSettingClick() { calls.add("retry"); }
			public void OnCancelClick() { calls.add("exit"); }
		});
		dialog.setNetWorkDialogOnKeyDownListener((code, e) -> calls.add("key" + code));
		assertEquals("网络连接失败", text(dialog, R.id.tv_exit_dialog_content));
		assertEquals("重 试", text(dialog, R.id.bt_exit_dialog_ok));
		dialog.findViewById(R.id.bt_exit_dialog_ok).performClick();
		assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(Arrays.asList("retry", "key" + KeyEvent.KEYCODE_BACK), calls);
	}
}
