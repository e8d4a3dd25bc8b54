// Stand-in for the platform's template factory.
package com.dassault_systemes.vplm.FLAuth.services;

import com.dassault_systemes.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavAccess;
import com.dassault_systemes.vplm.FLNav.services.SAESession;
import com.dassault_systemes.vplm.FLNav.services.SAETypeServices;
import com.dassault_systemes.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.dassault_systemes.vplm.modeler.entity.PLMxReferenceEntity;
import com.dassault_systemes.vplm.modeler.template.IPLMRefInstanceTemplate;
import com.dassault_systemes.vplm.modeler.template.IPLMReferenceTemplate;

import java.util.Map;

public class SAETemplateFactory {
	private final SAESession _modeler;

	/**
	 * The access and withDefaults arguments are ignored, so templates never fill default values;
	 * only the given attributes are copied.
	 */
	public SAETemplateFactory(ISAENavAccess access, SAESession modeler, boolean withDefaults) {
		_modeler = modeler;
	}

	public IPLMReferenceTemplate createReferenceTemplate(String typeName, Map<String, String> attributes) {
		String plmType = SAETypeServices.convertToPLMType(typeName);
		if (SAETypeServices.getTypeDefinition(plmType) == null)
			return null;
		return () -> new PLMxReferenceEntity(plmType, attributes);
	}

	public IPLMRefInstanceTemplate createInstanceTemplate(String instanceType, PLMxReferenceEntity parent, PLMxReferenceEntity reference, Map<String, String> attributes) {
		IPLMDictionaryPublicRelationClassItf relation = parent == null ? null : SAEAuthoringServices.retrieveTypeToInstantiate(_modeler.getContext(), reference.getPLMType(), parent.getPLMType());
		if (relation == null)
			return null;
		String plmType = SAETypeServices.convertToPLMType(instanceType != null ? instanceType : relation.getName());
		return (instanceParent, instanceReference) -> new PLMxRefInstanceEntity(plmType, attributes, instanceParent, instanceReference);
	}
}
