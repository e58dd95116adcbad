package com.obbetia.logsdk.logpack;

import com.obbetia.logsdk.logger.Logger;
import com.obbetia.logsdk.sky.SkyAPIForAppStore;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class LogPackImpl {

	// 日志字段分隔符
	public static final char FIELD_SEPARATOR = '\u0005';
	// 日志行结束符
	public static final char FIELD_END = '\n';

    public static final String SVC_TYPE = "100";          //接口类型

    private LogPackByte logPack;
    private LogPackByte.LogContent logContent;

    private static String SERVER_IP = "log.example";
    private static int SERVER_PORT = 50026;
    private static boolean serverFound = false;

    // submit waits for this packer's address lookup, so its first log goes to the address found
    private Thread lookup = null;
    // 攒够该数量的日志后再发送
    private int logCountLimit = 1;

    public LogPackImpl(String moduleName) {
    	initLogPack(moduleName);
        if (!serverFound) {
            setIpAndPort();
        }
    }

    private void setIpAndPort() {
        lookup = new Thread(new Runnable() {

            @Override
            public void run() {
                String url = LogServer.getInstance().getServer(new LogServerParams(SVC_TYPE, SkyAPIForAppStore.MAC));
                if (url != null) {
                    String[] hostAndPort = url.split(":");
                    if (hostAndPort != null && hostAndPort.length >= 2) {
                        int port = Integer.parseInt(hostAndPort[1]);
                        if (hostAndPort[0] != null && !hostAndPort[0].equals("") && port > 0) {
                            SERVER_IP = hostAndPort[0];
                            SERVER_PORT = port;
                            serverFound = true;
                        }
                    }
                }


            }
        });
        lookup.start();
    }

    private void initLogPack(String moduleName) {
		logPack = new LogPackByte();
		logPack.client.name = moduleName;
		clearLogPack();
	}

	private void clearLogPack() {
		logPack.client.uiSeq = logPack.getSeq();
		logPack.client.multiLogPack.logList.clear();
	}

	public void setLogLimit(int limit) {
		if (limit > 0 && limit < 100) {
			logCountLimit = limit;
		}
	}

	public void log(String fields[]) {
		if (null != fields) {
			StringBuffer contentRecord = new StringBuffer();
			// 构造同步日志字符串:field + FIELD_SEPARATOR + field +
			// FIELD_SEPARATOR + ... + field + FIELD_END
			for (int i = 0; i < fields.length - 1; i++) {
				contentRecord.append(fields[i]).append(FIELD_SEPARATOR);
			}
			contentRecord.append(fields[fields.length - 1]).append(FIELD_END);
			log(contentRecord.toString());
		}
	}

	public void log(String content) {
		logContent = logPack.new LogContent();
		logContent.setContent(content);

		logPack.client.multiLogPack.logList.add(logContent);

		if (logPack.client.multiLogPack.logList.size() >= logCountLimit) {
			final LogPackByte logPackCopy = new LogPackByte(logPack);
			clearLogPack();

			new Thread(new Runnable() {
				@Override
				public void run() {
					submit(logPackCopy);
				}
			}).start();
		}

		Logger.i("shenshu", "submit : " + logPack.client.name + " " + content);
	}

	private void submit(LogPackByte logPack) {
		try {
			if (lookup != null)
				lookup.join();
			try (Socket socket = new Socket(SERVER_IP, SERVER_PORT)) {
				LogPackByte.printLogList(logPack);
				byte[] sendBytes = logPack.client.encode();

				OutputStream out = socket.getOutputStream();
				out.write(sendBytes);
				out.flush();
				out.close();
			}
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
	}
}
