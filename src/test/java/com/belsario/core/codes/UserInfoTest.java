package com.belsario.core.codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void loggedInUserSurvivesRestartWithPasswordNotStoredInPlain() {
		UserInfo.instance = null; // 新的进程，不带前一个测试的用户
		UserInfo u = UserInfo.getInstance(context);
		u.setAccount("t2024001");
		u.setPassword("s3cret!");
		u.setLoggedIn(true);
		u.setExtras(Collections.singletonMap("007", "jw_t2024001"));

		UserInfo.instance = null; // 进程重启
		UserInfo again = UserInfo.getInstance(context);
		assertEquals("t2024001", again.getAccount());
		assertEquals("s3cret!", again.getPassword());
		assertTrue(again.isLoggedIn());
		assertEquals("jw_t2024001", again.lookupExtra(context, "007"));
		assertFalse(context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getAll().toString().contains("s3cret!"));

		again.reset();
		UserInfo.instance = null;
		assertEquals("", UserInfo.getInstance(context).getAccount());
		assertFalse(UserInfo.getInstance().isLoggedIn());
	}

	@Test
	public void signIsMd5OfAccountAndKeyUntilServerSignIsSet() throws Exception {
		UserInfo u = UserInfo.getInstance(context);
		u.setAccount("t2024001");
		u.setSign("");
		byte[] d = MessageDigest.getInstance("MD5").digest(("t2024001" + UserInfo.SIGN_KEY).getBytes(StandardCharsets.UTF_8));
		String expected = String.format("%032x", new BigInteger(1, d));
		assertEquals(expected, u.getSign());
		assertEquals(expected, u.computeSign("t2024001"));
		u.setSign("from-server");
		assertEquals("from-server", u.getSign());
	}
}
