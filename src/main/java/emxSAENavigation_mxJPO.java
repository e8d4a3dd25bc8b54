/*
 * Picks the navigation entity that serves a call. init unpacks the JPO arguments and takes the
 * type from the "type" entry as a PLM type, else from the object that "objectId" names through
 * _access. computeEntity then builds the class registered for that type in the shared
 * _typeAssociation map, handing it _access. init reads _access, so _access must be set before init
 * runs.
 */
import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavAccess;
import com.dassault_systemes.vplm.FLNav.interfaces.ISAENavEntity;
import com.dassault_systemes.vplm.FLNav.services.SAESession;
import com.dassault_systemes.vplm.FLNav.services.SAETypeDefinition;
import com.dassault_systemes.vplm.FLNav.services.SAETypeServices;
import com.dassault_systemes.vplm.FLNavUtils.FLUtils;
import com.dassault_systemes.vplm.modeler.entity.PLMxEntityDef;
import com.dassault_systemes.vplm.modeler.exception.PLMxModelerException;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public class emxSAENavigation_mxJPO {

	/**
	 * Shared by every instance. Each class needs a public constructor taking ISAENavAccess, since
	 * getConstructor finds only public ones.
	 */
	protected static Map<SAETypeDefinition, Class<? extends ISAENavEntity>> _typeAssociation = new HashMap<>();

	protected ISAENavAccess _access;
	protected SAESession _session;
	protected ISAENavEntity _entity;
	protected SAETypeDefinition _type;

	public emxSAENavigation_mxJPO() {
	}

	/**
	 * Finds the type of the call: the entry's type name, else the type of the object that objectId
	 * names; without either, _type and _entity are left as they are.
	 */
	protected void init(Context context, String[] args) throws PLMxModelerException {
		Map<String, Object> entry = FLUtils.unpackArgs(args);

		String type = SAETypeServices.convertToPLMType(FLUtils.toString(entry.get("type")));
		PLMxEntityDef object;
		// _access is asked only when the entry has no type; if its lookup gives null, type stays
		// null and nothing changes.
		if (type == null && (object = _access.getEntity(FLUtils.toString(entry.get("objectId")))) != null)
			type = object.getPLMType();

		if (type != null) {
			_type = SAETypeServices.getTypeDefinition(type);
			computeEntity();
		}
	}

	protected void computeEntity() throws PLMxModelerException {
		try {
			// A null _type or a type with no registered class gives a NullPointerException here.
			// That exception, a missing constructor or a throwing constructor all become a
			// PLMxModelerException that carries only the cause's text.
			_entity = _typeAssociation.get(_type).getConstructor(ISAENavAccess.class).newInstance(_access);
		} catch (Exception e) {
			throw new PLMxModelerException("No entity for " + _type + ": " + e);
		}
	}
}
