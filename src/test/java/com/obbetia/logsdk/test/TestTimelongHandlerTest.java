package com.obbetia.logsdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

/** Needs MariaDB on 127.0.0.1 (database test, user root), as .ci/run starts it. */
public class TestTimelongHandlerTest {

	@Test
	public void mainsStartGoesThroughMariaDbAndStopCarriesTheDuration() throws Exception {
		// getConnection would retry for ever without a server, so connect as the main does first
		Connection conn = DBDaoSupport.getInstance().getNonDSConnection();
		assertNotNull("MariaDB is not running on 127.0.0.1 (database test, user root)", conn);
		conn.close();

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		long before = System.currentTimeMillis();
		try {
			TestTimelongHandler.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		List<String> lines = Arrays.asList(buf.toString("UTF-8").split("\n"));
		List<String> stop = lines.subList(lines.size() - 11, lines.size());
		assertEquals(Arrays.asList("00aa00aa00aa", "u111u", "1.0.1", "应用主页面"), stop.subList(0, 4));
		// the START time comes back from the row the main wrote to MariaDB
		long start = Long.parseLong(stop.get(4));
		long took = Long.parseLong(stop.get(6));
		assertTrue(start >= before);
		assertEquals(Long.parseLong(stop.get(5)) - start, took);
		assertTrue("took " + took, took >= 2000 && took < 5000);
	}

	@Test(timeout = 60000)
	public void pooledExecuteCommitsDdlAndInsertsAndTheCallersConnectionStaysOpen() throws Exception {
		DBDaoSupport db = DBDaoSupport.getInstance();
		Connection conn = db.getNonDSConnection();
		assertNotNull("MariaDB is not running on 127.0.0.1 (database test, user root)", conn);
		// no connection given: each statement runs on a connection from the pool
		assertTrue(db.execute("DROP TABLE IF EXISTS dbsupport", null));
		assertTrue(db.execute("CREATE TABLE dbsupport (id INT)", null));
		assertTrue(db.execute("INSERT INTO dbsupport VALUES (7)", null));

		// the caller's own connection sees the committed row and is still open afterwards
		assertEquals(7, db.queryForMap("select id from dbsupport", conn).get("id"));
		assertFalse(conn.isClosed());
		conn.close();
	}
}
