// Stand-in for the platform's type dictionary: a PLM type is "SAE/" and the name.
package com.dassault_systemes.vplm.FLNav.services;

public class SAETypeServices {
	public static String convertToPLMType(String name) {
		return name == null ? null : "SAE/" + name;
	}

	public static String getSimpleType(String plmType) {
		return plmType.substring(plmType.indexOf('/') + 1);
	}

	public static SAETypeDefinition getTypeDefinition(String plmType) {
		for (SAETypeDefinition definition : SAETypeDefinition.values())
			if (convertToPLMType(definition + "Reference").equals(plmType))
				return definition;
		return null;
	}

	public static boolean isFlow(String plmType) {
		return getTypeDefinition(plmType) == SAETypeDefinition.Flow;
	}

	public static boolean isSystemType(String plmType) {
		return getTypeDefinition(plmType) == SAETypeDefinition.SystemType;
	}

	public static boolean isExpositionInst(String plmType) {
		return plmType != null && plmType.endsWith("Exposition");
	}
}
