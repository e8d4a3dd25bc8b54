// Stand-in for the platform's person records.
package com.matrixone.apps.domain.util;

import matrix.db.Context;

public class PersonUtil {
	public static String getFullName(Context context) {
		return context.getFullName();
	}
}
