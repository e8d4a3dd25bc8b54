// Stand-in for the platform's PLMID reader: a PLMID is the PLM type, "#" and a number.
package com.dassault_systemes.vplm.data.service;

public class PLMIDAnalyser {
	public static String getTypeName(String plmId) {
		return plmId.substring(0, plmId.indexOf('#'));
	}
}
