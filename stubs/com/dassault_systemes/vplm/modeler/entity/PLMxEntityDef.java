// Stand-in for the platform's PLM object.
package com.dassault_systemes.vplm.modeler.entity;

import java.util.HashMap;
import java.util.Map;

public class PLMxEntityDef {
	private static int _count;

	private final String _plmType;
	private final String _plmId;
	private final Map<String, String> _attributes;

	public PLMxEntityDef(String plmType, Map<String, String> attributes) {
		_plmType = plmType;
		_plmId = plmType + "#" + ++_count;
		_attributes = attributes == null ? new HashMap<>() : new HashMap<>(attributes);
	}

	public String getPLMType() {
		return _plmType;
	}

	public String getPLMIdentifier() {
		return _plmId;
	}

	public Map<String, String> getAttributes() {
		return _attributes;
	}
}
