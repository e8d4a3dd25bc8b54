// Stand-in for the platform's reference object.
package com.dassault_systemes.vplm.modeler.entity;

import java.util.Map;

public class PLMxReferenceEntity extends PLMxEntityDef {
	public PLMxReferenceEntity(String plmType, Map<String, String> attributes) {
		super(plmType, attributes);
	}
}
