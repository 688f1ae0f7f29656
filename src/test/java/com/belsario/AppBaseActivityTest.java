package com.belsario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBaseActivityTest {

	public static class AffairPage extends com.belsario.affairs.business.AppBaseActivity {
	}

	@Test
	public void affairPagesOpenWithParamsAndCloseTogetherAfterSubmit() {
		AffairPage other = Robolectric.buildActivity(AffairPage.class).setup().get();
		AffairPage list = Robolectric.buildActivity(AffairPage.class).setup().get();
		list.pushActivity(list);
		AffairPage detail = Robolectric.buildActivity(AffairPage.class).setup().get();
		detail.pushActivity(detail);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("AffairsID", "A12");
		list.launchActivity(AffairPage.class, params, false);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("A12", next.getStringExtra("AffairsID"));
		assertFalse(list.isFinishing());

		assertTrue(detail.finishBackToDetail());
		assertTrue(list.isFinishing());
		assertTrue(detail.isFinishing());
		assertFalse(other.isFinishing());
	}
}
