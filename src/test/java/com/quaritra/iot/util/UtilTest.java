/*
 * Checks that decode restores what encode produced for a long JSON text with Chinese characters.
 * It also checks that decode answers null for base64 data that is not gzip, and empty text for
 * empty input.
 */
package com.quaritra.iot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UtilTest {

	@Test
	public void encodeDecodeRoundTripAndBadData() {
		StringBuilder json = new StringBuilder("{\"name\":\"电视\",\"keys\":[");
		for (int i = 0; i < 200; i++)
			json.append(i).append(',');
		json.append("0]}");
		String encoded = Util.encode(json.toString());
		assertEquals(json.toString(), Util.decode(encoded));
		assertNull(Util.decode(Base64.encodeToString("not gzip".getBytes(), 0)));
		assertEquals("", Util.decode(""));
	}
}
