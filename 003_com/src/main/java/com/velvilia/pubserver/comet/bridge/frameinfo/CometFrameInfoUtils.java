/*
 * Tests a search flag against a bitmask by any shared bit; flag value 4 in mask 6 gives true.
 */
package com.velvilia.pubserver.comet.bridge.frameinfo;

import com.velvilia.pubserver.comet.bridge.FileRequestParameters;

public class CometFrameInfoUtils {
	public static boolean containsSearchCriteria(int flags, FileRequestParameters.SearchFlag criteria) {
		return (criteria.getValue() & flags) != 0;
	}

}
