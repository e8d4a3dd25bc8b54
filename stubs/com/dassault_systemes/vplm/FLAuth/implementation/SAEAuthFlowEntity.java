// Stand-in for the platform's authoring entity of flow objects.
package com.dassault_systemes.vplm.FLAuth.implementation;

import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavAccess;
import com.dassault_systemes.vplm.FLNav.services.SAETypeDefinition;

public class SAEAuthFlowEntity extends SAEAuthEntity {
	public SAEAuthFlowEntity(ISAENavAccess access) {
		super(access, SAETypeDefinition.Flow);
	}
}
