// Stand-in for the platform's navigation entity of one kind of object.
package com.dassault_systemes.vplm.FLNav.interfaces;

import com.dassault_systemes.vplm.FLNav.services.SAESession;

public interface ISAENavEntity {
	SAESession getModeler();
}
