// Stand-in for the platform's authoring access.
package com.dassault_systemes.vplm.FLAuth.interfaces;

import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavAccess;
import com.dassault_systemes.vplm.modeler.entity.PLMxEntityDef;

import java.util.Map;

public interface ISAEAuthAccess extends ISAENavAccess {
	PLMxEntityDef updateAttributes(PLMxEntityDef entity, Map<String, String> values);
}
