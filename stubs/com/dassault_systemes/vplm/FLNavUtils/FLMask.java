// Stand-in for the platform's access mask: the "Write" mask lets every attribute be written.
package com.dassault_systemes.vplm.FLNavUtils;

import com.dassault_systemes.vplm.FLNav.services.SAESession;

public class FLMask {
	private final boolean _write;

	public FLMask(SAESession session, String simpleType, String mask) {
		_write = "Write".equals(mask);
	}

	public Attribute getAttribute(String name) {
		return new Attribute();
	}

	public class Attribute {
		public boolean isWritable() {
			return _write;
		}
	}
}
