// Stand-in for the platform's authoring rules.
package com.dassault_systemes.vplm.FLAuth.services;

import com.dassault_systemes.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.dassault_systemes.vplm.FLNav.services.SAETypeServices;

import java.util.Map;

import matrix.db.Context;

public class SAEAuthoringServices {
	private static final Map<String, String> _relations = Map.of("Functional/Functional", "FunctionalInstance", "Logical/Logical", "LogicalInstance",
			"Flow/Functional", "FlowExposition", "Flow/Logical", "FlowExposition", "SystemType/Logical", "SystemTypeExposition");

	/**
	 * Context is ignored; only the fixed table, keyed child kind then parent kind, decides.
	 */
	public static IPLMDictionaryPublicRelationClassItf retrieveTypeToInstantiate(Context context, String childPlmType, String parentPlmType) {
		String name = _relations.get(SAETypeServices.getTypeDefinition(childPlmType) + "/" + SAETypeServices.getTypeDefinition(parentPlmType));
		return name == null ? null : () -> name;
	}
}
