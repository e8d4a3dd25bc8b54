// Stand-in for the platform's reference template.
package com.dassault_systemes.vplm.modeler.template;

import com.dassault_systemes.vplm.modeler.entity.PLMxReferenceEntity;

public interface IPLMReferenceTemplate {
	PLMxReferenceEntity create();
}
