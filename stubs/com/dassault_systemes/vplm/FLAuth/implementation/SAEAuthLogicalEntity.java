// Stand-in for the platform's authoring entity of logical objects.
package com.dassault_systemes.vplm.FLAuth.implementation;

import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavAccess;
import com.dassault_systemes.vplm.FLNav.services.SAETypeDefinition;

public class SAEAuthLogicalEntity extends SAEAuthEntity {
	public SAEAuthLogicalEntity(ISAENavAccess access) {
		super(access, SAETypeDefinition.Logical);
	}
}
