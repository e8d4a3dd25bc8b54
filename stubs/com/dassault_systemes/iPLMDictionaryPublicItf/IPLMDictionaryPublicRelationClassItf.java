// Stand-in for the platform's dictionary entry of a relation class.
package com.dassault_systemes.iPLMDictionaryPublicItf;

public interface IPLMDictionaryPublicRelationClassItf {
	String getName();
}
