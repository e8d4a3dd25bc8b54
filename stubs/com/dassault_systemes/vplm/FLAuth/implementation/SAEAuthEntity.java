// Stand-in for the platform's authoring entity of every kind.
package com.dassault_systemes.vplm.FLAuth.implementation;

import com.dassault_systemes.vplm.FLAuth.interfaces.ISAEAuthEntity;
import com.dassault_systemes.vplm.FLAuth.services.SAEAuthoringServices;
import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavAccess;
import com.dassault_systemes.vplm.FLNav.services.SAESession;
import com.dassault_systemes.vplm.FLNav.services.SAETypeDefinition;
import com.dassault_systemes.vplm.FLNav.services.SAETypeServices;
import com.dassault_systemes.vplm.modeler.entity.PLMxEntityDef;
import com.dassault_systemes.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.dassault_systemes.vplm.modeler.entity.PLMxReferenceEntity;
import com.dassault_systemes.vplm.modeler.exception.PLMxModelerException;
import com.dassault_systemes.vplm.modeler.template.IPLMRefInstanceTemplate;
import com.dassault_systemes.vplm.modeler.template.IPLMReferenceTemplate;

import java.util.ArrayList;
import java.util.List;

public abstract class SAEAuthEntity implements ISAEAuthEntity {
	private final ISAENavAccess _access;
	private final SAETypeDefinition _definition;

	protected SAEAuthEntity(ISAENavAccess access, SAETypeDefinition definition) {
		_access = access;
		_definition = definition;
	}

	public SAESession getModeler() {
		return _access.getSession();
	}

	public String[] getInsertableTypes() {
		List<String> types = new ArrayList<>();
		for (SAETypeDefinition definition : SAETypeDefinition.values())
			if (SAEAuthoringServices.retrieveTypeToInstantiate(getModeler().getContext(), SAETypeServices.convertToPLMType(definition + "Reference"), SAETypeServices.convertToPLMType(_definition + "Reference")) != null)
				types.add(definition + "Reference");
		return types.toArray(new String[0]);
	}

	public PLMxReferenceEntity createReference(IPLMReferenceTemplate template) throws PLMxModelerException {
		return add(template.create());
	}

	public PLMxRefInstanceEntity createInstance(PLMxReferenceEntity parent, PLMxReferenceEntity reference, IPLMRefInstanceTemplate template) throws PLMxModelerException {
		return add(template.create(parent, reference));
	}

	public void deleteInstance(PLMxRefInstanceEntity instance) throws PLMxModelerException {
		getModeler().getObjects().remove(instance.getPLMIdentifier());
	}

	/** Refuses a reference that still has instances. */
	public void deleteReference(PLMxReferenceEntity reference) throws PLMxModelerException {
		for (PLMxEntityDef object : getModeler().getObjects().values())
			if (object instanceof PLMxRefInstanceEntity && ((PLMxRefInstanceEntity) object).getReference() == reference)
				throw new PLMxModelerException(reference.getPLMIdentifier() + " still has instances");
		getModeler().getObjects().remove(reference.getPLMIdentifier());
	}

	private <T extends PLMxEntityDef> T add(T object) {
		// Objects live only in this session's map, keyed by PLMID, where the platform keeps them
		// in its database; close drops any added since the last open or commit.
		getModeler().getObjects().put(object.getPLMIdentifier(), object);
		return object;
	}
}
