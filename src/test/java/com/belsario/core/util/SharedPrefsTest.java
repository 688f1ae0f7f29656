package com.belsario.core.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

	@Test
	public void tokenIsEmptyUntilLoginSavesIt() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("", SharedPrefs.getToken(context));
		SharedPrefs.saveToken(context, "tok-1");
		assertEquals("tok-1", SharedPrefs.getToken(context));
		assertEquals("tok-1", AuthUtil.getAuthInfo(context));
	}
}
