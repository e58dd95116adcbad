/*
 * Builds and parses a binary log packet. A Pack header holds the length, version, command and
 * sequence number, then a length-prefixed backstage field and a length-prefixed module name. For
 * the multi-log command, a MultiLogPack follows: a count, then a run of LogContent entries, each
 * prefixed by its byte length. encode and decode walk the same layout in the same order, so a
 * field change must be made on both sides. The inner classes are non-static and use the outer
 * setBytes and getBytes helpers, so they are created through an outer instance.
 */
package com.obbetia.logsdk.logpack;

import com.obbetia.logsdk.util.ByteConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志类字节码打包机制，客户端和服务端需要严格遵守
 * 
 */
public class LogPackByte {
	public Pack client = new Pack();

	private static final short MULTI_LOG = 2; // 多日志包
	/**
	 * Counts the fixed fields before the backstage bytes (4+2+2+4+2 = 14) plus the 2-byte name
	 * length that comes after them.
	 */
	private static final int HEAD_LEN = 16;

	/** SDK包流水顺序号 */
	private static int m_uiSeq = 0;

	public interface Log {
		abstract byte[] encode();

		abstract void decode(byte[] buffer);
	}

	public LogPackByte() {

	}

	/**
	 * Copies the header fields and builds a new list that holds the same LogContent objects, so
	 * clearing the source list leaves the copy intact; backstage keeps its default four spaces.
	 */
	public LogPackByte(LogPackByte logPack) {
		client.len = logPack.client.len;
		client.ver = logPack.client.ver;
		client.cmd = logPack.client.cmd;
		client.uiSeq = logPack.client.uiSeq;
		client.name = logPack.client.name;

		client.multiLogPack.logList = new ArrayList<LogPackByte.LogContent>(
				logPack.client.multiLogPack.logList);
	}

	public class Pack implements Log {
		public int len;
		public short ver;
		public short cmd = MULTI_LOG;
		public int uiSeq;
		public String name;
		public MultiLogPack multiLogPack = new MultiLogPack();
		public byte[] backstage = new byte[] { (byte) ' ', (byte) ' ',
				(byte) ' ', (byte) ' ' };

		@Override
		public byte[] encode() {
			byte[] contentByte = null;
			int index = 0;// 定位起始位置
			int offset = 0;// 偏移量
			// Header size is 16 plus the backstage bytes plus the name bytes; with the default
			// backstage and the name "ab" that is 16+4+2 = 22.
			byte[] headByte = new byte[HEAD_LEN + backstage.length
					+ name.getBytes().length];
			byte[] tmpByte = ByteConvert.intToBytes(len);
			offset = 0;
			setBytes(headByte, tmpByte, offset);
			offset += 4;

			tmpByte = ByteConvert.shortToBytes(ver);
			setBytes(headByte, tmpByte, offset);
			offset += 2;

			tmpByte = ByteConvert.shortToBytes(cmd);
			setBytes(headByte, tmpByte, offset);
			offset += 2;

			tmpByte = ByteConvert.intToBytes(uiSeq);
			setBytes(headByte, tmpByte, offset);
			offset += 4;

			tmpByte = ByteConvert.shortToBytes((short) backstage.length);
			setBytes(headByte, tmpByte, offset);
			offset += 2;

			setBytes(headByte, backstage, offset);
			// Jumps past the backstage bytes to the name-length slot, which is 16+4-2 = 18 with
			// the default backstage.
			offset = HEAD_LEN + backstage.length - 2;

			tmpByte = ByteConvert.shortToBytes((short) name.getBytes().length);
			setBytes(headByte, tmpByte, offset);
			offset += 2;

			setBytes(headByte, name.getBytes(), offset);
			offset += name.getBytes().length;

			if (cmd == MULTI_LOG) {
				tmpByte = multiLogPack.encode();

				if (tmpByte != null) {
					contentByte = new byte[headByte.length + tmpByte.length];

					index = 0;
					setBytes(contentByte, headByte, index);
					index += headByte.length;

					// 复制
					setBytes(contentByte, tmpByte, index);
					index += tmpByte.length;
				}
			}

			// The first four bytes are overwritten with the full packet length, so the len value
			// held in the object never reaches the output.
			tmpByte = ByteConvert.intToBytes(contentByte.length);
			setBytes(contentByte, tmpByte, 0);
			return contentByte;
		}

		@Override
		public void decode(byte[] buffer) {
			int index = 0;
			byte[] len4Byte = new byte[4];
			getBytes(len4Byte, buffer, index);
			len = ByteConvert.bytesToInt(len4Byte);
			index += 4;

			byte[] len2Byte = new byte[2];
			getBytes(len2Byte, buffer, index);
			ver = ByteConvert.bytesToShort(len2Byte);
			index += 2;

			getBytes(len2Byte, buffer, index);
			cmd = ByteConvert.bytesToShort(len2Byte);
			index += 2;

			getBytes(len4Byte, buffer, index);
			uiSeq = ByteConvert.bytesToInt(len4Byte);
			index += 4;

			byte[] backLen = new byte[2];
			getBytes(backLen, buffer, index);
			short backLenShort = ByteConvert.bytesToShort(backLen);
			index += 2;

			// The backstage size comes from the buffer, so a decoded packet may carry a backstage
			// of any length, and the name offset moves with it.
			backstage = new byte[backLenShort];
			getBytes(backstage, buffer, index);
			index = HEAD_LEN + backstage.length - 2;

			getBytes(len2Byte, buffer, index);
			short nameLen = ByteConvert.bytesToShort(len2Byte);
			index += 2;

			byte[] nameByte = new byte[nameLen];
			getBytes(nameByte, buffer, index);
			index += nameByte.length;
			name = new String(nameByte);

			if (cmd == MULTI_LOG) {
				// HEAD_LEN plus backstage plus name equals the index reached here, so the array
				// takes exactly the bytes left after the name.
				byte[] logPackByte = new byte[(buffer.length - HEAD_LEN
						- backstage.length - nameByte.length)];
				getBytes(logPackByte, buffer, index);
				multiLogPack.decode(logPackByte);
				index += logPackByte.length;
			}
		}
	}

	public class MultiLogPack implements Log {
		public List<LogContent> logList = new ArrayList<LogPackByte.LogContent>();

		@Override
		public byte[] encode() {
			byte[] contentByte = null;
			int index = 0;// 定位起始位置

			// An empty list yields null rather than a packet holding only a zero count.
			if (logList.isEmpty()) {
				System.err
						.println("LogPackByte.MultiLogPack.encode()， logList.isEmpty");
				return contentByte;
			}

			List<Byte> list = new ArrayList<Byte>();
			for (int i = 0; i < logList.size(); i++) {
				LogContent logContent = logList.get(i);
				byte[] tmpByte = logContent.encode();
				for (int ii = 0; ii < tmpByte.length; ii++) {
					list.add(tmpByte[ii]);
				}
			}

			byte[] entriesByte = new byte[list.size()];
			for (int i = 0; i < entriesByte.length; i++) {
				entriesByte[i] = list.get(i);
			}

			// Two entries "hi" and "abc" give the count 2, then [2,'h','i'] and [3,'a','b','c'],
			// for 2+4+5 = 11 bytes.
			contentByte = new byte[entriesByte.length + 2];

			byte[] sizeByte = ByteConvert.shortToBytes((short) logList.size());

			index = 0;
			setBytes(contentByte, sizeByte, index);
			index = 2;

			for (int i = 0; i < entriesByte.length; i++) {
				contentByte[i + 2] = entriesByte[i];
			}
			return contentByte;
		}

		@Override
		public void decode(byte[] buffer) {
			// A buffer of two bytes or fewer holds at most the count, so decode returns without
			// clearing the existing list.
			if (buffer.length <= 2) {
				return;
			}

			int index = 0;

			byte[] len2Byte = new byte[2];
			getBytes(len2Byte, buffer, index);
			int size = ByteConvert.bytesToShort(len2Byte);
			index += 2;

			logList.clear();

			byte[] entryByte = null;
			for (int ii = 0; ii < size; ii++) {
				getBytes(len2Byte, buffer, index);
				short entryLen = ByteConvert.bytesToShort(len2Byte);

				// The slice keeps the 2-byte prefix because LogContent.decode reads its own length
				// from the front.
				entryByte = new byte[entryLen + 2];
				getBytes(entryByte, buffer, index);

				LogContent logContent = new LogContent();
				logContent.decode(entryByte);
				logList.add(logContent);

				index += entryByte.length;
			}
		}
	}

	public class LogContent implements Log {
		public String content;

		public void setContent(String content) {
			this.content = content;
		}

		@Override
		public byte[] encode() {
			byte[] contentByte = null;
			int index = 0;// 定位起始位置
			if (content == null) {
				return contentByte;
			}

			// The length is the byte count in the platform default charset, not the character
			// count, and decode rebuilds the string with that same default.
			short contentLen = (short) content.getBytes().length;
			contentByte = new byte[2 + contentLen];

			byte[] tmpByte = ByteConvert.shortToBytes(contentLen);
			index = 0;
			setBytes(contentByte, tmpByte, index);
			index += 2;

			setBytes(contentByte, content.getBytes(), index);
			return contentByte;
		}

		@Override
		public void decode(byte[] buffer) {
			int index = 0;
			byte[] contentByte;
			byte[] len2Byte = new byte[2];
			getBytes(len2Byte, buffer, index);
			short contentLen = ByteConvert.bytesToShort(len2Byte);
			index += 2;

			contentByte = new byte[contentLen];
			getBytes(contentByte, buffer, index);
			content = new String(contentByte);
		}
	}

	/**
	 * 复制
	 * 
	 * @param buffer
	 * @param head
	 * @param index
	 */
	private void setBytes(byte[] buffer, byte[] head, int index) {
		// Copying stops at the end of either array, so a destination that is too short truncates
		// the data silently instead of throwing.
		for (int i = 0; i < head.length && i < buffer.length - index; i++) {
			buffer[i + index] = head[i];
		}
	}

	/**
	 * 截取
	 * 
	 * @param head
	 * @param buffer
	 * @param index
	 */
	private void getBytes(byte[] head, byte[] buffer, int index) {
		// Copies from buffer, starting at index, into head; if buffer runs out, the rest of head
		// keeps its old bytes, so a short input decodes to zeros.
		for (int i = 0; i < buffer.length - index && i < head.length; i++) {
			head[i] = buffer[i + index];
		}
	}

	public static void main(String args[]) {
	}

	public static void printLogList(LogPackByte logPack) {
		for (int i = 0; i < logPack.client.multiLogPack.logList.size(); i++) {
			System.out.println(i + ", log = "
					+ logPack.client.multiLogPack.logList.get(i).content);
		}
	}

	/**
	 * Synchronized so that concurrent packers never get the same number.
	 */
	public static synchronized int getSeq() {
		return ++m_uiSeq;
	}
}
