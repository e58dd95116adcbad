/*
 * Tests the static upload helpers of UpLoadPhoto against a local VoicesmartServer that records
 * each request's form fields, file parts and the answer it gave. Each test gets a fresh server and
 * temporary folder, which are stopped and cleaned afterwards. Requests are read by index right
 * after the calls, so each helper call must have finished its request before it returns.
 */
package com.obbetia.irredkey.activity.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.VoicesmartServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a static helper: no app start needed
public class UpLoadPhotoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	VoicesmartServer server;
	String url;

	@Before
	public void start() throws Exception {
		// Port 0 lets the system pick a free port; url then targets VOICESMART_PATH on that
		// server.
		server = new VoicesmartServer(0);
		url = server.url(VoicesmartServer.VOICESMART_PATH);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void feedbackWithAndWithoutPhotoArriveWithTheirFields() throws Exception {
		File photo = tmp.newFile("shot.jpg");
		byte[] jpeg = { (byte) 0xff, (byte) 0xd8, 0, 13, 10, '-', '-', (byte) 0xff, (byte) 0xd9 };
		Files.write(photo.toPath(), jpeg);
		// Photo upload first, then text-only feedback, so they are requests 0 and 1 in that order.
		UpLoadPhoto.uploadRun(photo.getPath(), "00:11:22:33:44:55", "qq 12345", "遥控器很好用", url);
		UpLoadPhoto.uploadInfoRun("00:11:22:33:44:55", "", "空调按键没反应", url);

		VoicesmartServer.Request withPhoto = server.requests.get(0);
		assertEquals("遥控器很好用", withPhoto.fields.get("contentInfo"));
		assertEquals("qq 12345", withPhoto.fields.get("contactInfo"));
		assertEquals("00:11:22:33:44:55", withPhoto.fields.get("macInfo"));
		// The upload marks its kind with a voicesmatr_userfeedback field set to true.
		assertEquals("true", withPhoto.fields.get("voicesmatr_userfeedback"));
		// The file part is named data and keeps the file's own name and exact bytes.
		assertEquals("shot.jpg", withPhoto.fileNames.get("data"));
		assertArrayEquals(jpeg, withPhoto.files.get("data"));
		assertEquals("ok", withPhoto.answer);

		VoicesmartServer.Request noPhoto = server.requests.get(1);
		assertEquals("空调按键没反应", noPhoto.fields.get("contentInfo"));
		assertEquals("", noPhoto.fields.get("contactInfo"));
		// Without a photo, data goes as the plain field # and no file part is sent.
		assertEquals("#", noPhoto.fields.get("data"));
		assertTrue(noPhoto.files.isEmpty());
		assertEquals("ok", noPhoto.answer);
	}

	@Test
	public void errorLogArrivesWithTheFileContent() throws Exception {
		File log = tmp.newFile("error_log.txt");
		String text = "java.lang.NullPointerException\n\tat com.quaritra.WaveIR.MainActivity.onCreate\n";
		Files.write(log.toPath(), text.getBytes("UTF-8"));
		// The log goes as the data file part, marked by a voicesmatr_errorlog field.
		UpLoadPhoto.postTxtFile(log, url);

		VoicesmartServer.Request req = server.requests.get(0);
		assertEquals("true", req.fields.get("voicesmatr_errorlog"));
		assertEquals(text, new String(req.files.get("data"), "UTF-8"));
		assertEquals("ok", req.answer);
	}

	@Test
	public void deletePhotoCreatesOrEmptiesTheFolderButKeepsSubfolders() throws Exception {
		File dir = new File(tmp.getRoot(), "upload");
		// A missing folder is created and counts as success.
		assertTrue(UpLoadPhoto.deletePhoto(dir.getPath() + "/"));
		assertTrue(dir.isDirectory());
		new File(dir, "a.jpg").createNewFile();
		new File(dir, "sub").mkdir();
		// A second call deletes plain files but keeps subfolders.
		assertTrue(UpLoadPhoto.deletePhoto(dir.getPath() + "/"));
		assertFalse(new File(dir, "a.jpg").exists());
		assertTrue(new File(dir, "sub").isDirectory());
		// A path to a regular file gives false.
		assertFalse(UpLoadPhoto.deletePhoto(tmp.newFile("plain.txt").getPath()));
	}
}
