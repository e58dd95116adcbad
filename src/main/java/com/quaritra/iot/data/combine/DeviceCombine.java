/*
 * Builds a device description from JSON and keeps its wave data in one shared short buffer. Gson,
 * set up with polymorphic adapters, fills the fields. init then sizes the buffer, whose
 * consecutive slices getShortBuffer hands out, and passes this object to the waves, the repeat,
 * every feature, verify and key indication. Features change values and then call getData, which
 * recalculates the verify wave when flagged and returns the buffer.
 */
package com.quaritra.iot.data.combine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.quaritra.iot.api.base.Displayable;
import com.quaritra.iot.api.base.FeatureListAble;
import com.quaritra.iot.api.base.Indexable;
import com.quaritra.iot.api.base.NamableList;
import com.quaritra.iot.util.Logger;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.FileReader;
import java.io.IOException;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class DeviceCombine implements FeatureListAble<FeatureCombine>, BasicWaveInf, BasicFeatureInf, BasicRepeatInf, Displayable, Indexable  {
	
	// Carries the bit and hex strings between printWaves calls, so main and repeat waves print on
	// one line each.
	private class PrintString {
		String bitStr = "";
		String byteStr = "";
	}
	
	private static transient Gson gson = null;
	
	@Expose
	private String deviceType;
	
	@Expose
	private String displayName;
	
	@Expose
	private Integer id;
	
	@Expose
	private String name;
	
	@Expose
	private Integer freq;
	
	@Expose
	private Integer length;
	
	@Expose
	private Boolean littleEndian;

	@Expose
	private RawWave zero;
	
	@Expose
	private RawWave one;
	
	@Expose
	NamableList<FeatureCombine> features = new NamableList<FeatureCombine>();
	
	@Expose
	Verify verify;

	@Expose
	KeyIndication keyIndication;
	
	@Expose
	Repeat repeat;
	
	// Next free position in buffer; init resets it to zero and getShortBuffer advances it.
	private transient int bufferOffset = 0;
	private transient short[] buffer;
	
	@Expose
	private List<RawWave> raw = new ArrayList<RawWave>();
	
	@Expose
	private List<WaveBase> waves = new ArrayList<WaveBase>();
	
	// Created only when a repeat is configured; addRepeatWave drops waves while it is null.
	private transient List<WaveBase> repeatWaves;
	
	// Registers subtype adapters so the JSON property waveType or featureType selects the concrete
	// class; for example, featureType range reads a FeatureSISORange.
	public static GsonBuilder addGsonBuilder(GsonBuilder gsonBuilder) {
		RuntimeTypeAdapterFactory<WaveBase> waveTypeAdapterFactory = RuntimeTypeAdapterFactory.of(WaveBase.class, "waveType")
				.registerSubtype(WaveBit.class, "WaveBit")
				.registerSubtype(WaveVerify.class, "WaveVerify")
				.registerSubtype(WaveRaw.class, "WaveRaw")
				.registerSubtype(WaveVV.class, "WaveVV")
				.registerSubtype(WaveVN.class, "WaveVN")
				.registerSubtype(WaveN.class, "WaveN")
				.registerSubtype(WaveVar.class, "WaveVar");
		RuntimeTypeAdapterFactory<FeatureCombine> featureTypeAdapterFactory = RuntimeTypeAdapterFactory.of(FeatureCombine.class, "featureType")
				.registerSubtype(FeatureSISOList.class, "list")
				.registerSubtype(FeatureSISOMap.class, "map")
				.registerSubtype(FeatureSISORange.class, "range")
				.registerSubtype(FeatureMIMOSwitchMain.class, "MIMOMain")
				.registerSubtype(FeatureSIMORange.class, "MORange")
				.registerSubtype(FeatureSIMCMap.class, "MCMap")
				.registerSubtype(FeatureSIMOList.class, "MOList")
				.registerSubtype(FeatureSwitchEffect.class, "switchEffect")
				.registerSubtype(FeatureSwitch.class, "switch")
				.registerSubtype(FeatureSwitchFix.class, "switchFix");
		return gsonBuilder
				.registerTypeAdapterFactory(waveTypeAdapterFactory)
				.registerTypeAdapterFactory(featureTypeAdapterFactory);
	}
	
	public static DeviceCombine toDeviceCombine(String json) {
		if (gson == null) {
			gson = addGsonBuilder(new GsonBuilder())
				.create();
		}
		DeviceCombine deviceCombine = gson.fromJson(json, DeviceCombine.class);
		// Parsing leaves the transient buffer and links empty, so init must run before any feature
		// is used.
		deviceCombine.init();
		
		return deviceCombine;
	}
	public static DeviceCombine toDeviceCombine(FileReader json) throws IOException {
		if (gson == null) {
			gson = addGsonBuilder(new GsonBuilder())
				.create();
		}
		DeviceCombine deviceCombine;
		try {
			deviceCombine = gson.fromJson(json, DeviceCombine.class);
		} finally {
			// The reader is closed even when parsing throws, and init runs only after a successful
			// parse.
			json.close();
		}
		deviceCombine.init();
		
		return deviceCombine;
	}
	
	// Skips features that cannot toggle; otherwise toggles once and logs the returned shorts as
	// integers and the new status.
	private static void printFeatureTest(FeatureCombine feature) {
		
		if (!feature.isToggleAble()) {
			Logger.e(feature.getDisplayName() + " not toggleAble");
			return;
		}
		short[] data = (short[])feature.toggle();	
		if (data != null) {
			String log = "";
			
			for (short b : data) {
				log += " " + ((int)b);
			}
			Logger.i(log);
			
			log = feature.getDisplayName() + ": ";
			Object obj = feature.getCurrentStatus();
			if (obj == null) {
				Logger.e(log + "null");
			} else {
				Logger.i(log + obj.toString());
			}
		} else {
			Logger.e("data == null");
		}
	}
	
	private static void testFeature(NamableList<FeatureCombine> features) {
		for (FeatureCombine feature : features) {
			printFeatureTest(feature);
			printFeatureTest(feature);
			Logger.i();	
		}
	}
	
	// Loads a device file, toggles every feature over four rounds, then checks a JSON round trip
	// by parsing its own output.
	public static void main(String args[]) throws Exception {
		DeviceCombine deviceCombine = toDeviceCombine(new FileReader("C:\\workspace\\projects\\IRKey\\data\\air\\Midea.json"));
		Logger.i(deviceCombine);

		NamableList<FeatureCombine> features = deviceCombine.getFeatures();
		
		testFeature(features);
		testFeature(features);
		testFeature(features);
		testFeature(features);
		
		String json = deviceCombine.toJson();
		Logger.i(json);
		
		deviceCombine = toDeviceCombine(json);
		Logger.i(deviceCombine);
	}

	// Reflection-based, so transient fields such as the buffer are left out of the text, the hash
	// and equality.
	@Override
	public String toString() {
        return ToStringBuilder.reflectionToString(this);
	}
	
	@Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }
	
	@Override
	public NamableList<FeatureCombine> getFeatures() {
		return features;
	}
	
	// Gson skips transient fields, so the buffer, offset and repeat wave list are not written;
	// parsing back rebuilds them through init.
	public String toJson() {
		if (gson == null) {
			gson = addGsonBuilder(new GsonBuilder())
				.create();
		}
		
		return gson.toJson(this);
	}

	// The offset is reset and a fresh buffer allocated first, so slices handed out during the
	// calls below start at index zero and follow the order waves, repeat, features, verify, key
	// indication.
	private void init() {
		
		// Without an explicit length, the size is the sum of each wave's buffer size, doubled when
		// a repeat exists; waves of 100 and 60 give 160, or 320 with a repeat.
		if (length == null) {
			int len = 0;
			for (WaveBase wave : waves) {
				len += wave.getBufferSize();
			}
			
			if (repeat != null) {
				len *= 2;
			}
			
			length = len;
			Logger.i("length: " + length);
		}
		
		buffer = new short[length];		
		bufferOffset = 0;

		for (WaveBase wave : waves) {
			wave.init(this);
		}
		if (repeat != null) {
			// The list must exist before repeat.init so that waves registered through
			// addRepeatWave are kept.
			repeatWaves = new ArrayList<WaveBase>();
			repeat.init(this);
		}
		int index = 0;
		// Each top-level feature gets its list position as index, which onFeatureChange later
		// receives; this is separate from the featureIndex read from JSON.
		for (FeatureCombine combineFeature : features) {
			combineFeature.init(this);
			combineFeature.setIndex(index++); 
		}
		if (verify != null) {
			verify.init(this);
		}
		if (keyIndication != null) {
			keyIndication.init(this);
		}
	}
	
	// Prints the bits of each WaveBit least significant first and packs every eight into a byte
	// shown as two hex digits; any other wave closes a partial byte and adds a dash.
	private PrintString printWaves(List<WaveBase> waveBases, PrintString printString) {
		int bitSize = 0;
		String bitStr = printString.bitStr;
		String byteStr = printString.byteStr;
		int temp = 0;
		for (WaveBase wave : waveBases) {
			if (WaveBit.class.isAssignableFrom(wave.getClass())) {
				WaveBit bit = (WaveBit)wave;
				int size = bit.getBitlength();
				for (int i=0; i<size; i++) {
					if (WaveBase.getBit(bit.getValue(), i)) {
						bitStr += "1";
						// The bit's position within the current byte sets that power of two; bits
						// 1,0,1,1 followed by four zeros give 13, printed as 0d.
						temp += 1 << (bitSize % 8);
					} else {
						bitStr += "0";
					}
					if ((++bitSize) % 8 == 0) {
						bitStr += " ";
						byteStr += ((temp > 0xf) ? (Integer.toHexString(temp)) : ("0" + Integer.toHexString(temp))) + " ";
						temp = 0;
						bitSize = 0;
					}
				}
			} else {
				if (bitSize != 0) {
					bitStr += " - ";
					byteStr += ((temp > 0xf) ? (Integer.toHexString(temp)) : ("0" + Integer.toHexString(temp))) + " - ";
					temp = 0;
					bitSize = 0;
				}
			}
		}
		
		// Trailing bits that do not fill a byte are still printed, without a trailing space.
		if (bitSize % 8 != 0) {
			byteStr += ((temp > 0xf) ? (Integer.toHexString(temp)) : ("0" + Integer.toHexString(temp)));
		}

		printString.bitStr = bitStr;
		printString.byteStr = byteStr;
		
		return printString;
	}
	
	void printByte() {
		PrintString printString = new PrintString();
		printString = printWaves(waves, printString);
		
		if (repeatWaves != null) {
			printString.bitStr += "- ";
			printString.byteStr += "- ";
			
			printString = printWaves(repeatWaves, printString);
		}

		Logger.i(printString.bitStr);
		Logger.i(printString.byteStr);
	}
	
	@Override
	public RawWave getZero() {
		return zero;
	}

	@Override
	public RawWave getOne() {
		return one;
	}

	@Override
	public RawWave getRaw(int index) {
		return raw.get(index);
	}

	// Wraps the next length shorts of the shared array and advances the offset, so writes through
	// the result land in getData's array; a request past the end throws IndexOutOfBoundsException.
	@Override
	public ShortBuffer getShortBuffer(int length) {
		ShortBuffer buffer = ShortBuffer.wrap(this.buffer, bufferOffset, length);
		bufferOffset += length;
		return buffer;
	}

	@Override
	public int getWaveSize() {
		return waves.size();
	}

	@Override
	public void addRepeatWave(WaveBase wave) {
		if (repeatWaves != null) {
			repeatWaves.add(wave);
		}
	}

	@Override
	public WaveBase getWave(int index) {
		return waves.get(index);
	}

	@Override
	public BasicWaveInf getBasicWaveInf() {
		return this;
	}

	@Override
	public short[] getData() {
		
		// Change flags are static and shared by every instance; the verify wave is recalculated
		// only when a flag is raised and a verify exists, and otherwise the flag stays set.
		if (WaveVV.isVVChanged()) {
			if (verify != null) {
				Integer value = verify.calc();
				verify.getOutputWave().setValue(value);
				WaveVV.clearVVChange();
			}
		}
		
		if (WaveBit.isVChanged()) {
			printByte();
			WaveBit.clearVChange();
		}
		
		// Returns the internal array itself, so later feature changes show through it.
		return this.buffer;
	}

	@Override
	public FeatureCombine getFeature(int index) {
		return features.get(index);
	}

	// Receives a feature's list position; without a key indication the change is ignored.
	@Override
	public void onFeatureChange(int index) {
		if (keyIndication != null) {
			keyIndication.setValue(index);
		}
	}
	
	int getLength() {
		return 2 * this.length;
	}
	
	@Override
	public String getDisplayName() {
		return displayName;
	}

	// Unboxes id, so a description without an id throws NullPointerException here.
	@Override
	public int getIndex() {
		return id;
	}
}
