package com.belsario.filedownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belsario.R;
import com.belsario.business.mh.PortalSession;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 附件下载：按附件名从门户文件目录下载到 Attachment 目录，下完打开；门户上没有的附件提示 */
@RunWith(RobolectricTestRunner.class)
public class FileDownLoadTest {
	private PortalSession session;

	@Before
	public void login() throws Exception {
		session = new PortalSession().login("t1001", "js1001");
	}

	@After
	public void stop() {
		session.stop();
	}

	/** 公告详情打开下载页时的 Intent */
	private FileDownLoadPage open(String id, String name) throws Exception {
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		intent.putExtra("type", "1");
		return session.start(FileDownLoadPage.class, intent);
	}

	@Test
	public void downloadsAttachmentAndOpensIt() throws Exception {
		FileDownLoadPage page = open("n1001-0", "fangjia_anpai.doc");
		assertEquals("fangjia_anpai.doc", ((TextView) page.findViewById(R.id.tv_file_download_filename)).getText().toString());
		File file = new File(session.app.getFilesDir(), "Attachment/n1001-0_-fangjia_anpai.doc");
		assertArrayEquals(Files.readAllBytes(new File("stubs/portal/data/files/fangjia_anpai.doc").toPath()), Files.readAllBytes(file.toPath()));
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(file.getAbsolutePath(), view.getData().getPath());
		assertTrue(page.isFinishing());
	}

	@Test
	public void missingAttachmentIsReported() throws Exception {
		FileDownLoadPage page = open("n9-0", "nosuch.doc");
		assertEquals("附件不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(session.app.getFilesDir(), "Attachment/n9-0_-nosuch.doc").exists());
		assertFalse(page.isFinishing());
	}
}
