package com.belsario;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The ids inlined from the first commit's R files must name the resources that aapt builds.
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void inlinedIdsResolveToTheAppsResources() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(R.string.app_name, ResourceIds.StringIds.app_name);
		assertEquals(context.getString(R.string.app_name), context.getString(ResourceIds.StringIds.app_name));
	}
}
