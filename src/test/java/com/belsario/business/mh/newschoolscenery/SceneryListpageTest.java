package com.belsario.business.mh.newschoolscenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belsario.ResourceIds;
import com.belsario.business.mh.PortalSession;
import com.belsario.business.mh.newschoolscenery.model.SceneryItemHolder;
import com.belsario.business.mh.newschoolscenery.view.newHomePageSchoolSceneryListpage;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 校园风景：从首页栏目找到图片栏目，显示门户替身中该栏目的图片（新的在前）并下载图片 */
@RunWith(RobolectricTestRunner.class)
public class SceneryListpageTest {

	private PortalSession session;

	@After
	public void tearDown() {
		session.stop();
	}

	@Test
	public void showsPictureColumn() throws Exception {
		session = new PortalSession();
		newHomePageSchoolSceneryListpage page = session.start(newHomePageSchoolSceneryListpage.class, new Intent().putExtra("title", "校园风景"));
		PortalSession.settle(1500);
		assertEquals("校园风景", ((TextView) page.findViewById(ResourceIds.Id.my_title)).getText().toString());
		RecyclerView list = (RecyclerView) page.findViewById(ResourceIds.Id.recyclerview);
		assertEquals(3, list.getAdapter().getItemCount());
		assertEquals("初雪操场", SceneryItemHolder.getItems().get(0).getTitle());
		assertTrue(new File(page.getCachePath(SceneryItemHolder.getItems().get(2).getImageUrl())).length() > 0);
	}
}
