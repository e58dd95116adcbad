/*
 * Inverting bit wave: listeners receive the complement, e.g. length 4 turns 3 into 12.
 */
package com.quaritra.iot.data.combine;

public class WaveN extends WaveEffect implements Convertable {

	@Override
	public Integer convert(Integer v) {
		return (1 << getBitlength()) - 1 - v;
	}

}
