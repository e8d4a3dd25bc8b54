// Stand-in for the platform's authoring entity.
package com.dassault_systemes.vplm.FLAuth.interfaces;

import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavEntity;
import com.dassault_systemes.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.dassault_systemes.vplm.modeler.entity.PLMxReferenceEntity;
import com.dassault_systemes.vplm.modeler.exception.PLMxModelerException;
import com.dassault_systemes.vplm.modeler.template.IPLMRefInstanceTemplate;
import com.dassault_systemes.vplm.modeler.template.IPLMReferenceTemplate;

public interface ISAEAuthEntity extends ISAENavEntity {
	String[] getInsertableTypes();

	PLMxReferenceEntity createReference(IPLMReferenceTemplate template) throws PLMxModelerException;

	PLMxRefInstanceEntity createInstance(PLMxReferenceEntity parent, PLMxReferenceEntity reference, IPLMRefInstanceTemplate template) throws PLMxModelerException;

	void deleteInstance(PLMxRefInstanceEntity instance) throws PLMxModelerException;

	void deleteReference(PLMxReferenceEntity reference) throws PLMxModelerException;
}
