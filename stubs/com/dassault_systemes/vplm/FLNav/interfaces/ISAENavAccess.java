// Stand-in for the platform's navigation access.
package com.dassault_systemes.vplm.FLNav.interfaces;

import com.dassault_systemes.vplm.FLNav.services.SAESession;
import com.dassault_systemes.vplm.modeler.entity.PLMxEntityDef;

public interface ISAENavAccess {
	SAESession getSession();

	PLMxEntityDef getEntity(String id);

	String getPLMID(String publicId);

	String getM1ID(String plmId);

	String getM1RelID(String plmId);
}
