// Stand-in for the platform's authoring entity of system-type objects.
package com.dassault_systemes.vplm.FLAuth.implementation;

import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavAccess;
import com.dassault_systemes.vplm.FLNav.services.SAETypeDefinition;

public class SAEAuthSystemTypeEntity extends SAEAuthEntity {
	public SAEAuthSystemTypeEntity(ISAENavAccess access) {
		super(access, SAETypeDefinition.SystemType);
	}
}
