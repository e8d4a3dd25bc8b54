/*
 * Checks the authoring programs through JPO.invoke, then reads the stored objects back through
 * SAEAuthProvider.getAccess for the same Context to see what each call changed. call routes each
 * method to its program. insert makes references, save builds a one-row table XML, and row takes
 * the first changed row of a save. attributes gives an object's live attribute map, or null once
 * no object has that id. Each test builds its own root before acting on it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dassault_systemes.vplm.FLAuth.services.SAEAuthProvider;
import com.dassault_systemes.vplm.modeler.entity.PLMxEntityDef;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;

import org.junit.Test;

public class AuthoringTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own Context.
	 */
	private final Context _context = new Context("Jane Doe");

	/**
	 * Methods starting with "saveRow" or "getDefault" go to emxSAEAuthoringSearchBase and all
	 * others go to emxSAEAuthoring: for example, saveRowValuesInDB goes to the first and insertNew
	 * to the second. The result cast is unchecked.
	 */
	private <T> T call(String method, Object... keyValues) throws Exception {
		HashMap<String, Object> args = new HashMap<>();
		for (int i = 0; i < keyValues.length; i += 2)
			args.put((String) keyValues[i], keyValues[i + 1]);
		String program = method.startsWith("saveRow") || method.startsWith("getDefault") ? "emxSAEAuthoringSearchBase" : "emxSAEAuthoring";
		return (T) JPO.invoke(_context, program, null, method, JPO.packArgs(args), Object.class);
	}

	/**
	 * The name fills both PLM_ExternalID and V_Name, and Map.of throws on a null name. Without a
	 * parentId the "parentId" key is still sent, with a null value.
	 */
	private Map<String, String> insert(String type, String name, String... parentId) throws Exception {
		Hashtable<String, String> attributes = new Hashtable<>(Map.of("PLM_ExternalID", name, "V_Name", name));
		return call("insertNew", "type", type, "attributes", attributes, "parentId", parentId.length > 0 ? parentId[0] : null);
	}

	private Map<String, String> attributes(Object id) {
		PLMxEntityDef entity = SAEAuthProvider.getAccess(_context).getEntity((String) id);
		return entity == null ? null : entity.getAttributes();
	}

	/**
	 * Columns are name, value pairs, and a null value drops its column. For example, a null
	 * direction sends no Direction column, which the test near the end of the next test uses to
	 * get an error. Values go in unescaped, so they must not hold XML markup characters.
	 */
	private Map<String, Object> save(String parentId, String markup, String type, String direction, String category) throws Exception {
		String table = "<mxRoot><object rowId=\"0,0\" markup=\"" + markup + "\">";
		String[] columns = { "Type", type, "Category", category, "Direction", direction, "DisplayName", "X", "Title", "New", "Description", "D", "Identifier", "P" };
		for (int i = 0; i < columns.length; i += 2)
			if (columns[i + 1] != null)
				table += "<column name=\"" + columns[i] + "\">" + columns[i + 1] + "</column>";
		table += "</object></mxRoot>";
		return call("saveRowValuesInDB", "parentOID", parentId, "contextData", table);
	}

	private static Map<String, String> row(Map<String, Object> saved) {
		// Assumes changedRows holds at least one row, else get(0) throws.
		return ((List<Map<String, String>>) saved.get("changedRows")).get(0);
	}

	/**
	 * Expects the Owner column to default to the Context's user for both existing and new rows,
	 * and any other column to get an empty map.
	 */
	@Test
	public void defaultDataGivesTheOwnerColumnTheUserFullName() throws Exception {
		Map<String, String> owner = call("getDefaultDataMainViewTable", "columnMap", new HashMap<>(Map.of("name", "Owner")));
		assertEquals(Map.of("Default_ExistingRow", "Jane Doe", "Default_AddNewRow", "Jane Doe"), owner);
		assertEquals(Map.of(), call("getDefaultDataMainViewTable", "columnMap", new HashMap<>(Map.of("name", "Title"))));
	}

	@Test
	public void saveRowValuesInDBInsertsNewRowsUnderTheParent() throws Exception {
		String root = insert("FunctionalReference", "Root").get("objectId");
		Map<String, String> row = row(save(root, "new", "FunctionalReference", "In", "Data"));
		assertEquals(List.of(root, "0,0", "new"), List.of(row.get("pid"), row.get("rowId"), row.get("markup")));
		assertEquals("New", attributes(row.get("oid")).get("V_Name"));
		// Under a functional parent the new relation carries no V_Direction.
		assertFalse(attributes(row.get("relid")).containsKey("V_Direction"));

		// An edit row changes nothing. A new flow row without a Direction makes the whole save
		// report Action ERROR.
		assertEquals(List.of(), save(root, "edit", "FunctionalReference", "In", "Data").get("changedRows"));
		assertEquals("ERROR", save(root, "new", "FlowReference", null, "Data").get("Action"));
	}

	@Test
	public void saveRowValuesInDBMapsDirectionAndCategoryOfFlows() throws Exception {
		String root = insert("LogicalReference", "Root").get("objectId");
		// Each case gives a direction word, its expected V_Direction code, a category word and its
		// expected V_Category code. Consumption maps like In to 1, Emission like Out to 2, and
		// Other to category 0.
		String[][] cases = { { "In", "1", "Data", "1" }, { "Consumption", "1", "Control", "2" }, { "Out", "2", "Other", "0" }, { "Emission", "2", "Data", "1" },
				{ "InOut", "3", "Data", "1" }, { "NoDirection", "4", "Data", "1" } };
		for (String[] words : cases) {
			Map<String, String> row = row(save(root, "new", "FlowReference", words[0], words[2]));
			// The word is the assertion message, so a failure names its case.
			assertEquals(words[0], words[1], attributes(row.get("relid")).get("V_Direction"));
			assertEquals(words[2], words[3], attributes(row.get("oid")).get("V_Category"));
		}
	}

	@Test
	public void getInsertableTypesOfAFunctionalRoot() throws Exception {
		String root = insert("FunctionalReference", "Root").get("objectId");
		// The expected array also fixes the order of the types.
		assertArrayEquals(new String[] { "FunctionalReference", "FlowReference" }, call("getInsertableTypes", "objectId", root));
	}

	@Test
	public void insertNewCreatesAReferenceAndItsInstanceUnderTheParent() throws Exception {
		Map<String, String> root = insert("FunctionalReference", "Root");
		// Without a parent only objectId comes back, and with no type the result is an empty map.
		assertEquals(Map.of("objectId", root.get("objectId")), root);
		Map<String, String> flow = insert("FlowReference", "Fuel", root.get("objectId"));
		assertEquals("Fuel", attributes(flow.get("objectId")).get("V_Name"));
		assertNotNull(attributes(flow.get("relId")));
		assertEquals(Map.of(), call("insertNew", "attributes", new Hashtable<>()));
	}

	@Test
	public void insertExistingPutsRowsUnderTheParentButNotTheParentItself() throws Exception {
		String root = insert("FunctionalReference", "Root").get("objectId");
		String pump = insert("FunctionalReference", "Pump").get("objectId");
		// The second row puts the root under itself. It is expected to fail with a "Recursive"
		// error and no relId, while the first row still succeeds.
		List<Map<String, String>> rows = call("insertExisting", "parentId", root, "emxTableRowId", new String[] { "|" + pump + "||0,0", "|" + root + "||0,1" });
		assertEquals(root, rows.get(0).get("parentId"));
		assertNotNull(attributes(rows.get(0).get("relId")));
		assertNull(rows.get(1).get("relId"));
		assertTrue(rows.get(1).get("error").contains("Recursive"));
	}

	@Test
	public void updateAttributesChangesOnlyEditableAttributes() throws Exception {
		String root = insert("FunctionalReference", "Root").get("objectId");
		// The call reports true although PLM_ExternalID keeps its old value, and an id that names
		// no object gives false.
		assertTrue(call("updateAttributes", "objectId", root, "FunctionalReference.V_Name", "Car", "FunctionalReference.PLM_ExternalID", "X"));
		assertEquals(Map.of("V_Name", "Car", "PLM_ExternalID", "Root"), attributes(root));
		assertFalse(call("updateAttributes", "objectId", "M1.0", "FunctionalReference.V_Name", "None"));
	}

	@Test
	public void removeDeletesInstancesButNotReferencesNorTheRoot() throws Exception {
		String root = insert("FunctionalReference", "Root").get("objectId");
		Map<String, String> pump = insert("FunctionalReference", "Pump", root);
		// Three rows: Pump's instance, whose removal keeps the Pump reference; the root without a
		// rowId parent, refused with an error naming Root; and the Pump reference without a relId,
		// refused with an error naming Reference.
		List<Map<String, String>> rows = call("remove", "objectId", root, "emxTableRowId", new String[] { pump.get("relId") + "|" + pump.get("objectId") + "||0,0", "|" + root + "||0", "|" + pump.get("objectId") + "||0,1" });
		assertNull(attributes(pump.get("relId")));
		assertNotNull(attributes(pump.get("objectId")));
		assertTrue(rows.get(1).get("error").contains("Root"));
		assertTrue(rows.get(2).get("error").contains("Reference"));
	}

	@Test
	public void deleteKeepsAReferenceThatAnotherInstanceUses() throws Exception {
		String root = insert("FunctionalReference", "Root").get("objectId");
		Map<String, String> pump = insert("FunctionalReference", "Pump", root);
		Map<String, String> valve = insert("FunctionalReference", "Valve", root);
		// Gives Valve a second instance, so deleting its first one must leave the Valve reference
		// with a "still has instances" error while Pump's reference goes.
		call("insertExisting", "parentId", root, "emxTableRowId", new String[] { "|" + valve.get("objectId") + "||0,2" });
		List<Map<String, String>> rows = call("delete", "objectId", root, "emxTableRowId", new String[] { pump.get("relId") + "|" + pump.get("objectId") + "||0,0", valve.get("relId") + "|" + valve.get("objectId") + "||0,1" });
		assertNull(attributes(pump.get("objectId")));
		assertNotNull(attributes(valve.get("objectId")));
		assertTrue(rows.get(1).get("error").contains("still has instances"));
	}
}
