// Stand-in for the platform's modeler provider.
package com.dassault_systemes.vplm.FLNav.services;

import com.dassault_systemes.vplm.modeler.exception.PLMxModelerException;

public class SAEProvider {
	public static SAESession getFLModelerForType(SAESession session, String plmType) throws PLMxModelerException {
		if (SAETypeServices.getTypeDefinition(plmType) == null)
			throw new PLMxModelerException("No modeler for " + plmType);
		return session;
	}
}
