// Stand-in for the platform's attribute dictionary.
package com.dassault_systemes.vplm.FLNav.services;

import com.dassault_systemes.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class SAEDictionaryServices {
	/**
	 * Context is ignored; the names are fixed per kind, not read from a dictionary.
	 */
	public static List<IPLMDictionaryPublicAttributeItf> getAttributes(Context context, String plmType) throws MatrixException {
		String names = SAETypeServices.getTypeDefinition(plmType) != null ? "PLM_ExternalID V_Name V_description" : "V_Identifier";
		if (SAETypeServices.isFlow(plmType))
			names += " V_Category";
		if (SAETypeServices.isExpositionInst(plmType))
			names += " V_Direction";

		List<IPLMDictionaryPublicAttributeItf> attributes = new ArrayList<>();
		for (String name : names.split(" "))
			attributes.add(() -> name);
		return attributes;
	}

	public static boolean isEditableAttribute(Context context, IPLMDictionaryPublicAttributeItf attribute) throws MatrixException {
		return !"PLM_ExternalID".equals(attribute.getName());
	}
}
