// Stand-in for the platform's session and access: a Context's objects in memory by PLMID "type#n", public id "M1.n".
package com.dassault_systemes.vplm.FLNav.services;

import com.dassault_systemes.vplm.FLAuth.interfaces.ISAEAuthAccess;
import com.dassault_systemes.vplm.modeler.entity.PLMxEntityDef;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import matrix.db.Context;

public class SAESession implements ISAEAuthAccess {
	private final Context _context;
	private final Map<String, PLMxEntityDef> _objects = new LinkedHashMap<>();
	private final Map<PLMxEntityDef, Map<String, String>> _saved = new LinkedHashMap<>();

	public SAESession(Context context) {
		_context = context;
	}

	public Context getContext() {
		return _context;
	}

	public SAESession getSession() {
		return this;
	}

	public Map<String, PLMxEntityDef> getObjects() {
		return _objects;
	}

	/**
	 * The write flag is ignored; opening only snapshots the attributes that close restores.
	 */
	public void open(boolean write) {
		commit(false);
	}

	/** Keeps the changes; in memory this never fails. */
	public boolean commit(boolean end) {
		_saved.clear();
		for (PLMxEntityDef object : _objects.values())
			_saved.put(object, new HashMap<>(object.getAttributes()));
		return true;
	}

	/** Drops the changes made since the last open or commit. */
	public void close() {
		_objects.clear();
		_saved.forEach((object, attributes) -> {
			object.getAttributes().clear();
			object.getAttributes().putAll(attributes);
			_objects.put(object.getPLMIdentifier(), object);
		});
	}

	/**
	 * Always null here, since no call in this stub records an error.
	 */
	public String getLastError() {
		return null;
	}

	public PLMxEntityDef getEntity(String id) {
		PLMxEntityDef entity = _objects.get(id);
		return entity != null ? entity : _objects.get(getPLMID(id));
	}

	public String getPLMID(String publicId) {
		for (String plmId : _objects.keySet())
			if (getM1ID(plmId).equals(publicId))
				return plmId;
		return null;
	}

	public String getM1ID(String plmId) {
		return _objects.containsKey(plmId) ? "M1." + plmId.substring(plmId.indexOf('#') + 1) : null;
	}

	public String getM1RelID(String plmId) {
		return getM1ID(plmId);
	}

	public PLMxEntityDef updateAttributes(PLMxEntityDef entity, Map<String, String> values) {
		entity.getAttributes().putAll(values);
		return entity;
	}
}
