// Stand-in for the platform's instance template.
package com.dassault_systemes.vplm.modeler.template;

import com.dassault_systemes.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.dassault_systemes.vplm.modeler.entity.PLMxReferenceEntity;

public interface IPLMRefInstanceTemplate {
	PLMxRefInstanceEntity create(PLMxReferenceEntity parent, PLMxReferenceEntity reference);
}
