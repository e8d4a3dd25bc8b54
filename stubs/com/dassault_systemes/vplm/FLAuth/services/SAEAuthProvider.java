// Stand-in for the platform's access provider.
package com.dassault_systemes.vplm.FLAuth.services;

import com.dassault_systemes.vplm.FLAuth.interfaces.ISAEAuthAccess;
import com.dassault_systemes.vplm.FLNav.services.SAESession;

import java.util.Map;
import java.util.WeakHashMap;

import matrix.db.Context;

public class SAEAuthProvider {
	private static final Map<Context, ISAEAuthAccess> _accesses = new WeakHashMap<>();

	public static synchronized ISAEAuthAccess getAccess(Context context) {
		return _accesses.computeIfAbsent(context, SAESession::new);
	}
}
