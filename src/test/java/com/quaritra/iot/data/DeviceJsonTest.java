/*
 * Parses each kind of device JSON and checks the statuses and pulse patterns their toggles give.
 * The kinds are the combined-wave asset, a hand-written combined device, the air-conditioner asset
 * and a reduced IR key list. The frame helper builds the expected combined frame from field
 * values, so a toggle's whole rebuilt frame is compared at once. Assets are read from
 * src/main/assets relative to the working directory.
 */
package com.quaritra.iot.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quaritra.iot.data.air.DeviceAir;
import com.quaritra.iot.data.air.FeatureAir;
import com.quaritra.iot.data.combine.DeviceCombine;
import com.quaritra.iot.data.combine.FeatureCombine;
import com.quaritra.iot.data.combine.FeatureSwitchable;
import com.quaritra.iot.data.sqlite.FeatureSqlite;
import com.quaritra.iot.data.sqlite.reduceir.ReduceIRData;
import com.quaritra.iot.util.InputStreamUtils;

import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Test;

/** The device JSON of each kind, parsed and toggled into pulse patterns. */
public class DeviceJsonTest {

	private static String asset(String name) throws Exception {
		// The path is relative, so the tests must run from the module root.
		return InputStreamUtils.InputStreamTOString(new FileInputStream("src/main/assets/" + name));
	}

	/** Midea.json frame: leader, address, power, mode, temperature, key, verify, stop; sent twice. */
	private static short[] mideaFrame(int power, int mode, int temp, int key, int verify) {
		// Each pair holds a field value and its bit count, 28 bits in all.
		int[][] bits = { { 178, 8 }, { power, 1 }, { mode, 3 }, { temp, 4 }, { key, 4 }, { verify, 8 } };
		short[] frame = new short[60];
		int n = 0;
		// Two leader halves, then 28 bits of two halves each, then a 35 and a 320 stop, give 2 +
		// 56 + 2 = 60 halves.
		frame[n++] = 280;
		frame[n++] = 280;
		for (int[] wave : bits) {
			for (int i = 0; i < wave[1]; i++) {
				frame[n++] = 35;
				// Bits go least significant first, each as a 35 followed by 105 for a one or 35
				// for a zero. For example, 178 is 10110010, so bit 0 gives 35,35 and bit 1 gives
				// 35,105.
				frame[n++] = (short) (((wave[0] >> i) & 1) == 1 ? 105 : 35);
			}
		}
		frame[n++] = 35;
		frame[n] = 320;
		// copyOf pads the array to 120 halves, and arraycopy fills the second 60 with the same
		// frame.
		short[] twice = Arrays.copyOf(frame, 120);
		System.arraycopy(frame, 0, twice, 60, 60);
		return twice;
	}

	@Test
	public void combineRebuildsWavesVerifyAndKeyIndication() throws Exception {
		DeviceCombine device = DeviceCombine.toDeviceCombine(asset("Midea.json"));
		FeatureCombine power = device.getFeatures().get(0);
		FeatureCombine mode = device.getFeatures().get(1);
		assertEquals(26, device.getFeatures().get(2).getCurrentStatus());

		// The power toggle rebuilds the frame with power 1, mode 0, temperature field 9, key 1 and
		// the recomputed verify value 189.
		assertArrayEquals(mideaFrame(1, 0, 9, 1, 189), (short[]) power.toggle());
		assertEquals(SwitchValue.ON, power.getCurrentStatus());
		// Toggling by status name keeps power on and sets mode 4 and key 2, so verify is
		// recomputed to 194.
		assertArrayEquals(mideaFrame(1, 4, 9, 2, 194), (short[]) mode.toggleValue("制热"));
		assertEquals(10, power.getIndex());
	}

	@Test
	public void combineSubEffectAndFixedSwitch() {
		DeviceCombine device = DeviceCombine.toDeviceCombine("{\"id\":2,\"zero\":{\"high\":560,\"low\":560},"
				+ "\"one\":{\"high\":560,\"low\":1680},\"waves\":["
				+ "{\"waveType\":\"WaveVV\",\"length\":2,\"value\":0},{\"waveType\":\"WaveVV\",\"length\":2,\"value\":2},"
				+ "{\"waveType\":\"WaveVV\",\"length\":1,\"value\":1}],\"features\":["
				+ "{\"featureType\":\"MIMOMain\",\"mainIndex\":0,\"mainEffect\":{\"expression\":\"v\"},\"features\":["
				+ "{\"featureType\":\"list\",\"waveIndex\":0,\"currentStatus\":0,\"statuses\":[\"a\",\"b\",\"c\"]},"
				+ "{\"featureType\":\"list\",\"waveIndex\":1,\"currentStatus\":2,\"statuses\":[\"low\",\"mid\",\"high\"]}],"
				+ "\"subFeatureEffects\":[{\"subFeaturesIndex\":1,\"condition\":\"v == 2\",\"expression\":\"0\"}]},"
				+ "{\"featureType\":\"switchFix\",\"currentStatus\":1,\"value\":[{\"waveIndex\":2,\"value\":0}]}]}");
		FeatureCombine mode = device.getFeatures().get(0);
		// the sub feature follows the main one only where the condition holds
		mode.toggleIndex(1);
		assertEquals("bhigh", mode.getCurrentStatus());
		// Index 2 gives v = 2, so the condition holds and the expression 0 sets the sub feature to
		// low.
		mode.toggleIndex(2);
		assertEquals("clow", mode.getCurrentStatus());

		FeatureSwitchable swing = (FeatureSwitchable) device.getFeatures().get(1);
		// The frame is cloned first because getData may return the live array. Turning off twice
		// and then on must give back the same frame.
		short[] on = device.getData().clone();
		swing.turnOff();
		swing.turnOff();
		swing.turnOn();
		assertArrayEquals(on, device.getData());
	}

	@Test
	public void airModeWithoutTemperatureToggles() throws Exception {
		JsonObject json = JsonParser.parseString(asset("out.json")).getAsJsonObject();
		// With the temperature key removed, the mode toggle still moves from auto to dehumidify.
		json.getAsJsonArray("keyCodes").remove(2); // the temperature key
		DeviceAir air = DeviceAir.toDeviceAir(json.toString());
		FeatureAir mode = air.getFeatures().get(1);
		mode.toggle();
		assertEquals("dehumidify", mode.getCurrentStatus());
	}

	@Test
	public void normalKeyCodeToRaw() {
		ReduceIRData data = ReduceIRData.toReduceIRData("[{\"name\":\"电源\",\"index\":10,\"infrared\":\"ZDL//wAUgA==\"}]");
		FeatureSqlite key = data.getFeatures().get(0);
		assertEquals("电源", key.getDisplayName());
		assertEquals(10, key.getIndex());
		// runs of one sign add up (negative bytes count +128), zero bytes are skipped
		assertArrayEquals(new short[] { 150, 254, 20, 0 }, (short[]) key.toggle());
		// Plain keys carry no status.
		assertFalse(key instanceof FeatureStatableInf);
	}
}
