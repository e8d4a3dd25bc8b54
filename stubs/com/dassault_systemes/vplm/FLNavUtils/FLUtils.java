// Stand-in for the platform's helpers of the system-architecture programs.
package com.dassault_systemes.vplm.FLNavUtils;

import com.matrixone.apps.domain.util.MapList;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;

public class FLUtils {
	private static final String[] ROW_KEYS = { "relId", "objectId", "parentId", "rowId" };

	public static Map<String, Object> unpackArgs(String[] args) {
		return (Map<String, Object>) JPO.unpackArgs(args);
	}

	public static String toString(Object value) {
		return value == null ? null : value.toString();
	}

	/** One map per emxTableRowId entry "relId|objectId|parentId|rowId", empty parts left out. */
	public static MapList retrieveRowIds(Map entry) {
		MapList rows = new MapList();
		for (String rowId : (String[]) entry.get("emxTableRowId")) {
			String[] parts = rowId.split("\\|", -1);
			Map<String, String> row = new HashMap<>();
			for (int i = 0; i < parts.length && i < ROW_KEYS.length; i++)
				if (!parts[i].isEmpty())
					row.put(ROW_KEYS[i], parts[i]);
			rows.add(row);
		}
		return rows;
	}

	/**
	 * The context is ignored; the message is built from the two strings alone, with no lookup of
	 * message text.
	 */
	public static String getErrorMessage(Context context, String action, String reason) {
		return action + " refused: " + reason;
	}

	public static Object invokeJPO(Context context, String programMethod, Object args, Class<? extends Annotation> callable) throws MatrixException {
		String[] names = programMethod.split(":");
		try {
			if (!Class.forName(names[0] + "_mxJPO").getMethod(names[1], Context.class, String[].class).isAnnotationPresent(callable))
				throw new MatrixException(programMethod + " is not " + callable.getSimpleName());
		} catch (ReflectiveOperationException e) {
			throw new MatrixException(e.toString());
		}
		return JPO.invoke(context, names[0], null, names[1], JPO.packArgs(args), Object.class);
	}
}
