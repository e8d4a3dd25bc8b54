// Stand-in for the platform's authoring entity of functional objects.
package com.dassault_systemes.vplm.FLAuth.implementation;

import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavAccess;
import com.dassault_systemes.vplm.FLNav.services.SAETypeDefinition;

public class SAEAuthFunctionalEntity extends SAEAuthEntity {
	public SAEAuthFunctionalEntity(ISAENavAccess access) {
		super(access, SAETypeDefinition.Functional);
	}
}
