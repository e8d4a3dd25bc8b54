// Stand-in for the platform's instance object.
package com.dassault_systemes.vplm.modeler.entity;

import java.util.Map;

public class PLMxRefInstanceEntity extends PLMxEntityDef {
	private final PLMxReferenceEntity _parent;
	private final PLMxReferenceEntity _reference;

	public PLMxRefInstanceEntity(String plmType, Map<String, String> attributes, PLMxReferenceEntity parent, PLMxReferenceEntity reference) {
		super(plmType, attributes);
		_parent = parent;
		_reference = reference;
	}

	public PLMxReferenceEntity getParent() {
		return _parent;
	}

	public PLMxReferenceEntity getReference() {
		return _reference;
	}
}
