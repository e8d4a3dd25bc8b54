/*
 * Runs one authoring session end to end through JPO.invoke. It creates a root functional
 * reference, asks for the Owner column defaults and saves a new flow row given as table XML. It
 * then lists insertable types, creates an Engine child, inserts that Engine again as an existing
 * object, renames it, and passes one Engine instance to remove and the other to delete. The order
 * matters, because later calls take ids from the maps and lists that earlier calls return.
 */
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;

/** Does the server's part: opens a Context and calls each job as the table would. */
public class Example {
	/**
	 * Every call runs under this one Context.
	 */
	static Context context = new Context("Jane Doe");

	public static void main(String[] args) throws Exception {
		Map<String, String> root = call("emxSAEAuthoring", "insertNew", "type", "FunctionalReference", "attributes", new Hashtable<>(Map.of("PLM_ExternalID", "F-1", "V_Name", "Car")));
		String rootId = root.get("objectId");
		call("emxSAEAuthoringSearchBase", "getDefaultDataMainViewTable", "columnMap", new HashMap<>(Map.of("name", "Owner")));
		String table = "<mxRoot><object rowId=\"0,0\" markup=\"new\"><column name=\"Type\">FlowReference</column><column name=\"DisplayName\">FL-1</column><column name=\"Title\">Fuel</column>"
				+ "<column name=\"Description\">Fuel flow</column><column name=\"Direction\">In</column><column name=\"Category\">Data</column><column name=\"Identifier\">P1</column></object></mxRoot>";
		call("emxSAEAuthoringSearchBase", "saveRowValuesInDB", "parentOID", rootId, "contextData", table);
		call("emxSAEAuthoring", "getInsertableTypes", "objectId", rootId);
		Map<String, String> engine = call("emxSAEAuthoring", "insertNew", "type", "FunctionalReference", "attributes", new Hashtable<>(Map.of("PLM_ExternalID", "F-2", "V_Name", "Engine")), "parentId", rootId);
		// Row ids have the form relId|objectId|parentId|rowId. Here relId and parentId are empty,
		// so the row names Engine only by its object id, at row 0,1.
		List<Map<String, String>> existing = call("emxSAEAuthoring", "insertExisting", "parentId", rootId, "emxTableRowId", new String[] { "|" + engine.get("objectId") + "||0,1" });
		call("emxSAEAuthoring", "updateAttributes", "objectId", engine.get("objectId"), "FunctionalReference.V_Name", "Motor");
		// remove gets the instance made by insertNew and delete gets the one made by
		// insertExisting, so each acts on a different relId.
		call("emxSAEAuthoring", "remove", "objectId", rootId, "emxTableRowId", new String[] { engine.get("relId") + "|" + engine.get("objectId") + "||0,0" });
		call("emxSAEAuthoring", "delete", "objectId", rootId, "emxTableRowId", new String[] { existing.get(0).get("relId") + "|" + engine.get("objectId") + "||0,1" });
	}

	@SuppressWarnings("unchecked")
	static <T> T call(String program, String method, Object... keyValues) throws Exception {
		HashMap<String, Object> args = new HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2)
			args.put((String) keyValues[i], keyValues[i + 1]);
		Object result = JPO.invoke(context, program, null, method, JPO.packArgs(args), Object.class);
		// String[] results go through Arrays.toString, because an array's own toString shows only
		// its type and hash.
		System.out.println(method + ": " + (result instanceof String[] ? Arrays.toString((String[]) result) : result));
		return (T) result;
	}
}
