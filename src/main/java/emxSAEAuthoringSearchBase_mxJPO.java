/*
 * Supplies default cell values for an indented authoring table and persists its newly added rows.
 * getDefaultDataMainViewTable fills the Owner column with the current user's full name, for both
 * existing and added rows. saveRowValuesInDB reads the changed rows from the table's context data
 * and, for each row marked "new", turns its column strings into an attribute table and an entry
 * map. It then delegates creation to emxSAEAuthoring:insertNew through FLUtils.invokeJPO and
 * collects the returned object and relationship ids per row so the table can refresh them.
 */
import com.dassault_systemes.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.dassault_systemes.vplm.FLAuth.services.SAEAuthProvider;
import com.dassault_systemes.vplm.FLAuth.services.SAEAuthoringServices;
import com.dassault_systemes.vplm.FLNav.services.SAETypeServices;
import com.dassault_systemes.vplm.FLNavUtils.FLUtils;
import com.dassault_systemes.vplm.data.service.PLMIDAnalyser;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.framework.ui.ConnectionProgramCallable;
import com.matrixone.apps.framework.ui.CreateProcessCallable;
import com.matrixone.apps.framework.ui.UITableIndented;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import matrix.db.Context;
import matrix.db.JPO;

public class emxSAEAuthoringSearchBase_mxJPO {
	public HashMap<String, String> getDefaultDataMainViewTable(Context context, String[] args) throws Exception {
		HashMap hmParam = (HashMap) JPO.unpackArgs(args);
		HashMap<String, String> values = new HashMap<>();
		HashMap columnMap = (HashMap) hmParam.get("columnMap");
		// columnMap describes the column being rendered; only the column named "Owner" gets
		// defaults, and any other column yields an empty map.
		String sName = (String) columnMap.get("name");

		if ("Owner".equals(sName)) {
			values.put("Default_ExistingRow", PersonUtil.getFullName(context));
			values.put("Default_AddNewRow", PersonUtil.getFullName(context));
		}

		return values;
	}

	@ConnectionProgramCallable
	public HashMap saveRowValuesInDB(Context context, String[] args) throws Exception {
		HashMap returnMap = new HashMap();
		HashMap paramMap = (HashMap) JPO.unpackArgs(args);
		Object oTable = paramMap.get("contextData");
		String sParentOID = (String) paramMap.get("parentOID");

		MapList changedRows = UITableIndented.getChangedRowsMapFromElement(context, oTable);
		MapList doneRows = new MapList();

		try {
			// Rows whose markup is anything other than "new" are skipped, so they are neither
			// persisted here nor returned in changedRows.
			for (int i = 0; i < changedRows.size(); i++) {
				HashMap row = (HashMap) changedRows.get(i);
				String markup = (String) row.get("markup");

				if ("new".equals(markup)) {
					HashMap columns = (HashMap) row.get("columns");
					String rowId = (String) row.get("rowId");
					String displayName = (String) columns.get("DisplayName");
					String desc = (String) columns.get("Description");
					String name = (String) columns.get("Title");
					String version = (String) columns.get("Version");
					String stype = (String) columns.get("Type");
					String sdirection = (String) columns.get("Direction");
					String scate = (String) columns.get("Category");
					String identif = (String) columns.get("Identifier");

					
					// The UI type is converted to its PLM type once; the flow and system checks
					// use the converted type, while the entry passed on keeps the original stype.
					String sptype = SAETypeServices.convertToPLMType(stype);
					boolean bIsFlow = SAETypeServices.isFlow(sptype);
					boolean bIsSystem = SAETypeServices.isSystemType(sptype);

					// restore PLM enum
					int iDir = 0;
					// equals is called on sdirection, so the Direction column must be present; a
					// null value throws and the whole save reports ERROR. "Consumption" and "In"
					// both map to 1, "Emission" and "Out" to 2, and an unrecognised string leaves
					// 0.
					if (sdirection.equals("Consumption"))
						iDir = 1;
					else if (sdirection.equals("Emission"))
						iDir = 2;
					else if (sdirection.equals("In"))
						iDir = 1;
					else if (sdirection.equals("Out"))
						iDir = 2;
					else if (sdirection.equals("InOut"))
						iDir = 3;
					else if (sdirection.equals("NoDirection"))
						iDir = 4;

					int iCate = 0;
					// Category follows the same pattern: "Data" gives 1, "Control" gives 2,
					// anything else 0, and the value is stored only when the type is a flow.
					if (scate.equals("Data"))
						iCate = 1;
					else if (scate.equals("Control"))
						iCate = 2;

					Hashtable attrs = new Hashtable();
					attrs.put("PLM_ExternalID", displayName);

					attrs.put("V_description", desc);
					attrs.put("V_Name", name);
					if (bIsFlow)
						attrs.put("V_Category", Integer.toString(iCate));

					HashMap<String, Object> entry = new HashMap<String, Object>();

					entry.put("type", stype);
					entry.put("parentId", sParentOID);
					entry.put("attributes", attrs);

					// setting exposition
					if (bIsFlow || bIsSystem) {
						Hashtable iattrs = new Hashtable();
						iattrs.put("V_Identifier", identif);

						// The parent's type name is taken from its PLMID so that
						// retrieveTypeToInstantiate can pick the relation class for this child
						// type under this parent type; V_Direction is added only when that class
						// is an exposition instance.
						String sPType = PLMIDAnalyser.getTypeName(SAEAuthProvider.getAccess(context).getPLMID(sParentOID));
						IPLMDictionaryPublicRelationClassItf expoClass = SAEAuthoringServices.retrieveTypeToInstantiate(context, sptype, sPType);

						String sinstance = expoClass != null ? expoClass.getName() : null;

						if (SAETypeServices.isExpositionInst(SAETypeServices.convertToPLMType(sinstance)))
							iattrs.put("V_Direction", Integer.toString(iDir));

						entry.put("instanceType", sinstance);
						entry.put("instanceAttributes", iattrs);
					}

					// insertNew returns objectId and, only when an instance was created under the
					// parent, relId.
					Map result = (Map) FLUtils.invokeJPO(context, "emxSAEAuthoring:insertNew", entry, CreateProcessCallable.class);

					String oid = (String) result.get("objectId");
					String rid = (String) result.get("relId");

					HashMap rowMap = new HashMap();
					rowMap.put("oid", oid);
					rowMap.put("rowId", rowId);
					rowMap.put("pid", sParentOID);
					rowMap.put("relid", rid);
					rowMap.put("markup", markup);
					rowMap.put("columns", columns);

					doneRows.add(rowMap);
				}
			}

			returnMap.put("Action", "success");
			returnMap.put("changedRows", doneRows);

		} catch (Exception e) {
			// Any exception ends the loop and changedRows is not returned, so rows already created
			// before the failure are not reported back to the table.
			returnMap.put("Action", "ERROR");
			returnMap.put("Message", e.getMessage());
		}
		return returnMap;
	}

}
