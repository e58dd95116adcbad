// Stand-in for the log TCP server that LogPackImpl sends to: reads the LogPackByte packets
// (4-byte total length first) and keeps each record as its packet name followed by its fields.
package standin;

import com.obbetia.logsdk.logpack.LogPackByte;
import com.obbetia.logsdk.logpack.LogPackImpl;
import com.obbetia.logsdk.util.ByteConvert;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LogServerStandIn {

	/** Each record: packet name, then the record's fields. */
	public final List<String[]> records = Collections.synchronizedList(new ArrayList<String[]>());
	private final ServerSocket server;

	/** Listens on 127.0.0.1:port (0 = any free port). */
	public LogServerStandIn(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::acceptLoop, "log-server-stand-in");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void close() throws IOException {
		server.close();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				byte[] len = new byte[4];
				while (true) {
					try {
						in.readFully(len);
					} catch (EOFException end) {
						break;
					}
					byte[] packet = new byte[ByteConvert.bytesToInt(len)];
					System.arraycopy(len, 0, packet, 0, 4);
					in.readFully(packet, 4, packet.length - 4);
					keep(packet);
				}
			} catch (IOException e) {
				if (!server.isClosed())
					e.printStackTrace();
			}
		}
	}

	private void keep(byte[] packet) {
		LogPackByte pack = new LogPackByte();
		pack.client.decode(packet);
		for (LogPackByte.LogContent log : pack.client.multiLogPack.logList) {
			String[] fields = log.content.replaceAll(LogPackImpl.FIELD_END + "$", "")
					.split(String.valueOf(LogPackImpl.FIELD_SEPARATOR), -1);
			String[] record = new String[fields.length + 1];
			record[0] = pack.client.name;
			System.arraycopy(fields, 0, record, 1, fields.length);
			records.add(record);
			System.out.println("log server got " + Arrays.toString(record));
		}
	}

	/** By hand: java standin.LogServerStandIn [port, default 50026] */
	public static void main(String[] args) throws Exception {
		LogServerStandIn s = new LogServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 50026);
		System.out.println("log server stand-in on 127.0.0.1:" + s.getPort());
		Thread.currentThread().join();
	}
}
