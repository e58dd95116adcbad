package com.obbetia.logsdk.logpack;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogPackByteTest {

	@Test
	public void encodeDecodeRoundTripKeepsHeaderAndEveryRecord() {
		LogPackByte sent = new LogPackByte();
		sent.client.name = "ASBtnClick";
		sent.client.uiSeq = sent.getSeq();
		// multibyte text (length counts bytes), an empty record and a plain one
		String[] contents = { "mac\u0005首页\u0005下载\n", "", "uid\u00057\n" };
		for (String content : contents) {
			LogPackByte.LogContent log = sent.new LogContent();
			log.setContent(content);
			sent.client.multiLogPack.logList.add(log);
		}
		byte[] bytes = sent.client.encode();

		LogPackByte got = new LogPackByte();
		got.client.decode(bytes);
		assertEquals(bytes.length, got.client.len);
		assertEquals(2, got.client.cmd);
		assertEquals(sent.client.uiSeq, got.client.uiSeq);
		assertEquals("ASBtnClick", got.client.name);
		assertEquals(contents.length, got.client.multiLogPack.logList.size());
		for (int i = 0; i < contents.length; i++) {
			assertEquals(contents[i], got.client.multiLogPack.logList.get(i).content);
		}
	}
}
