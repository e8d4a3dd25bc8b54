// Stand-in for the platform's dictionary entry of an attribute.
package com.dassault_systemes.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicAttributeItf {
	String getName();
}
