/*
 * Adds authoring operations to the navigation JPO: creating a new reference with an optional
 * instance under a parent, inserting existing references as instances, updating attributes,
 * removing instances and deleting references. Every operation works through the shared _access and
 * _session and casts _entity to ISAEAuthEntity, so _entity must be set (by init or computeEntity)
 * first. Each one opens the session, applies its changes, then commits if something changed and
 * closes it otherwise; modeler errors close the session and are rethrown as MatrixException.
 * delete first runs remove with bcommit false and then commits or closes the session itself.
 */
import com.dassault_systemes.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.dassault_systemes.vplm.FLAuth.implementation.SAEAuthFlowEntity;
import com.dassault_systemes.vplm.FLAuth.implementation.SAEAuthFunctionalEntity;
import com.dassault_systemes.vplm.FLAuth.implementation.SAEAuthLogicalEntity;
import com.dassault_systemes.vplm.FLAuth.implementation.SAEAuthSystemTypeEntity;
import com.dassault_systemes.vplm.FLAuth.interfaces.ISAEAuthAccess;
import com.dassault_systemes.vplm.FLAuth.interfaces.ISAEAuthEntity;
import com.dassault_systemes.vplm.FLAuth.services.SAEAuthProvider;
import com.dassault_systemes.vplm.FLAuth.services.SAETemplateFactory;
import com.dassault_systemes.vplm.FLNav.services.SAEDictionaryServices;
import com.dassault_systemes.vplm.FLNav.services.SAEProvider;
import com.dassault_systemes.vplm.FLNav.services.SAETypeDefinition;
import com.dassault_systemes.vplm.FLNav.services.SAETypeServices;
import com.dassault_systemes.vplm.FLNavUtils.FLMask;
import com.dassault_systemes.vplm.FLNavUtils.FLUtils;
import com.dassault_systemes.vplm.modeler.entity.PLMxEntityDef;
import com.dassault_systemes.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.dassault_systemes.vplm.modeler.entity.PLMxReferenceEntity;
import com.dassault_systemes.vplm.modeler.exception.PLMxModelerException;
import com.dassault_systemes.vplm.modeler.template.IPLMRefInstanceTemplate;
import com.dassault_systemes.vplm.modeler.template.IPLMReferenceTemplate;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.framework.ui.CreateProcessCallable;
import com.matrixone.apps.framework.ui.ProgramCallable;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class emxSAEAuthoring_mxJPO extends emxSAENavigation_mxJPO {

	static {
		// Registers the authoring entity classes for the four type definitions in the static
		// _typeAssociation map when the class is loaded.
		_typeAssociation.put(SAETypeDefinition.Functional, SAEAuthFunctionalEntity.class);
		_typeAssociation.put(SAETypeDefinition.Logical, SAEAuthLogicalEntity.class);
		_typeAssociation.put(SAETypeDefinition.Flow, SAEAuthFlowEntity.class);
		_typeAssociation.put(SAETypeDefinition.SystemType, SAEAuthSystemTypeEntity.class);
	}

	public emxSAEAuthoring_mxJPO(Context context, String[] args) throws PLMxModelerException, MatrixException {
		super();
		// The session comes from the authoring access; _entity and _type stay null until init or
		// computeEntity sets them.
		_access = SAEAuthProvider.getAccess(context);
		_session = _access.getSession();
		_entity = null;
		_type = null;
	}

	@ProgramCallable
	public String[] getInsertableTypes(Context context, String[] args) throws PLMxModelerException {
		// init must run before the cast, and the resolved entity must implement ISAEAuthEntity.
		init(context, args);
		return ((ISAEAuthEntity) _entity).getInsertableTypes();
	}

	/**
	 * Insert new object in a root object
	 * 
	 * @param context
	 * @param args
	 *            entry Map<fl::type,Hashtable<fl:attributes> >
	 * @return object and relationship ids
	 * @throws MatrixException
	 */
	@CreateProcessCallable
	public Map<String, String> insertNew(Context context, String[] args) throws MatrixException, PLMxModelerException {
		init(context, args);

		Map<String, Object> entry = FLUtils.unpackArgs(args);

		Hashtable<String, String> attrs = (Hashtable<String, String>) entry.get("attributes");

		String type = (String) entry.get("type");
		String parentId = (String) entry.get("parentId");

		// define output
		Map<String, String> result = new HashMap<>();

		// With no type the session is never opened and an empty map is returned.
		if (type != null) {
			try {
				// From here every path must commit or close the session: commit on success, close
				// when the template or reference is null, and close in the catch block.
				_session.open(true);
				SAETemplateFactory factory = new SAETemplateFactory(_access, _entity.getModeler(), false);
				IPLMReferenceTemplate template = factory.createReferenceTemplate(type, attrs);
	
				if (template != null) {
					PLMxReferenceEntity ref = ((ISAEAuthEntity) _entity).createReference(template);
	
					PLMxRefInstanceEntity inst = null;
					if (ref != null) {
						// Without parentId only the reference is created, and the result then has
						// no relId.
						if (parentId != null) {
							PLMxReferenceEntity parent = (PLMxReferenceEntity) _access.getEntity(parentId);
							
							// instanceType and instanceAttributes are absent for rows that are
							// neither flow nor system, so the factory can receive nulls here.
							IPLMRefInstanceTemplate itemp = factory.createInstanceTemplate((String) entry.get("instanceType"), parent, ref, (Hashtable<String, String>) entry.get("instanceAttributes"));
	
							if (parent != null && itemp != null)
								inst = ((ISAEAuthEntity) _entity).createInstance(parent, ref, itemp);
						}
	
						// The commit happens before the ids are read, so they describe persisted
						// objects; if pubId is then null, the reference is already committed when
						// the error is thrown.
						if (!_session.commit(true))
							throw new MatrixException(_session.getLastError());
	
						// serialization
						String pubId = _access.getM1ID(ref.getPLMIdentifier());
						if (pubId == null) {
							throw new MatrixException(FLUtils.getErrorMessage(context, "Create", "Unexpected"));
						}
	
						result.put("objectId", pubId);
	
						if (inst != null)
							result.put("relId", _access.getM1RelID(inst.getPLMIdentifier()));
					} else
						_session.close();
				} else
					_session.close();
			} catch (PLMxModelerException e) {
				e.printStackTrace();
				_session.close();
				throw new MatrixException(e.getMessage());
			}

		}

		return result;
	}

	/**
	 * Insert existing object in a root object
	 * 
	 * @param context
	 * @param args
	 * @return processed rows
	 * @throws MatrixException
	 */
	@CreateProcessCallable
	public MapList insertExisting(Context context, String[] args) throws MatrixException {
		// init is not called here; instead _type and _entity are recomputed for each row from the
		// type of the reference being inserted.
		Map<String, Object> entry = FLUtils.unpackArgs(args);

		MapList list = FLUtils.retrieveRowIds(entry);
		int count = list.size();
		
		PLMxReferenceEntity newRef = null;
		PLMxRefInstanceEntity newInst = null;

		SAETemplateFactory factory = null;

		String parentId = FLUtils.toString(entry.get("parentId"));
		PLMxReferenceEntity parent;
		boolean commit = false;

		try {
			_session.open(true);
			
			parent = (PLMxReferenceEntity) _access.getEntity(parentId);

			// Templates are built with the modeler for the parent's type; if the parent is not
			// found, no row is processed and the session is closed.
			factory = parent == null ? null : new SAETemplateFactory(_access, SAEProvider.getFLModelerForType(_session, parent.getPLMType()), false);

			String objectId;

			if (parent != null)
				for (int i = 0; i < count; i++) {
					Map<String, String> row = (Map<String, String>) list.get(i);

					IPLMRefInstanceTemplate itemp;
					// Rows with an empty or missing objectId, or an id that resolves to no entity,
					// are left unchanged with no error set.
					if ((objectId = row.get("objectId")) != null && !objectId.isEmpty()) {
						newRef = (PLMxReferenceEntity) _access.getEntity(objectId);

						if (newRef != null) {
							// Inserting the parent into itself is rejected with a Recursive error
							// on that row.
							if (newRef.getPLMIdentifier().equals(parent.getPLMIdentifier()))
								row.put("error", FLUtils.getErrorMessage(context, "Create", "Recursive"));
							else {
								try {
									_type = SAETypeServices.getTypeDefinition(newRef.getPLMType());
									computeEntity();
									// compute a basic instance template
									itemp = factory.createInstanceTemplate(null, parent, newRef, null);

									if (itemp != null) {
										newInst = ((ISAEAuthEntity) _entity).createInstance(parent, newRef, itemp);

										if (newInst != null) {
											commit = true;

											row.put("relId", _access.getM1RelID(newInst.getPLMIdentifier()));
											row.put("parentId", parentId);
										}
									}
								} catch (PLMxModelerException e) {
									// A modeler error is recorded on its row and the loop
									// continues with the next row.
									row.put("error", e.getLocalizedMessage());
								}
							}
						}
					}
				}
			
			// One successful instance is enough to commit, so rows that succeeded are saved even
			// when other rows carry errors.
			if(commit) {
				if(!_session.commit(true))
					throw new MatrixException(_session.getLastError());
			} else {
				_session.close();
			}
		} catch (PLMxModelerException e) {
			e.printStackTrace();
			_session.close();
			throw new MatrixException(e.getMessage());
		}

		return list;
	}

	@CreateProcessCallable
	public Boolean updateAttributes(Context context, String[] args) throws PLMxModelerException {
		// The session is opened before the arguments are read; objectId and relId are each
		// optional, and either one found is enough.
		_session.open(true);
		
		Map<String, Object> entry = FLUtils.unpackArgs(args);

		String objectId = FLUtils.toString(entry.get("objectId"));
		String relId = FLUtils.toString(entry.get("relId"));

		PLMxEntityDef obj, rel;
		try {
			obj = processUpdate(objectId, entry);

			rel = processUpdate(relId, entry);
		} catch (PLMxModelerException e) {
			_session.close();
			throw e;
		}

		// The commit result is returned; false means neither id resolved to an entity.
		if (obj != null || rel != null)
			return _session.commit(true);
		else {
			_session.close();
			return false;
		}

	}

	/**
	 * Remove an object in a root object
	 * 
	 * @param context
	 * @param args
	 * @return processed rows
	 * @throws MatrixException
	 */
	@CreateProcessCallable
	public MapList remove(Context context, String[] args) throws MatrixException, PLMxModelerException {
		init(context, args);
		// The public entry point resolves _entity and then removes with an immediate commit.
		return remove(context, args, true);
	}

	@CreateProcessCallable
	public MapList remove(Context context, String[] args, boolean bcommit) throws MatrixException {
		Map<String, Object> entry = FLUtils.unpackArgs(args);

		MapList list = FLUtils.retrieveRowIds(entry);
		int count = list.size();

		PLMxEntityDef curEntity = null;
		PLMxRefInstanceEntity curInst = null;

		String relId;
		boolean commit = false;
		_session.open(true);

		for (int i = 0; i < count; i++) {
			Map<String, String> row = (Map<String, String>) list.get(i);
			
			// rowId "0" is the root row, which may not be removed.
			if ("0".equals(row.get("rowId")))
				row.put("error", FLUtils.getErrorMessage(context, "Delete", "Root"));
			else {
				try {
					// Only instances are removed here. A row without relId gets a Reference error
					// only when bcommit is true, so delete can still remove that row's reference
					// through its objectId.
					if ((relId = row.get("relId")) != null && !relId.isEmpty()) {
						// remove instance
						curEntity = _access.getEntity(relId);
						if (curEntity != null && curEntity instanceof PLMxRefInstanceEntity) {
							curInst = (PLMxRefInstanceEntity) curEntity;
							((ISAEAuthEntity) _entity).deleteInstance(curInst);
							commit = true;
						}
					} else if (bcommit)
						row.put("error", FLUtils.getErrorMessage(context, "Remove", "Reference"));
				} catch (PLMxModelerException e) {
					row.put("error", e.getLocalizedMessage());
				}
			}
		}
		
		if(commit) {
			// With bcommit false, commit is called with false; if nothing was removed the session
			// is left open for delete to finish.
			if(!_session.commit(bcommit))
				throw new MatrixException(_session.getLastError());
		} else if(bcommit)
			_session.close();

		return list;
	}

	/**
	 * Delete an object in a root object
	 * 
	 * @param context
	 * @param args
	 * @return processed rows
	 * @throws MatrixException
	 */
	@CreateProcessCallable
	public MapList delete(Context context, String[] args) throws MatrixException, PLMxModelerException {
		init(context, args);

		// Instances are removed first in the same session; rows that already carry an error from
		// that step are skipped below.
		MapList list = remove(context, args, false);
		int count = 0;
		if (list != null)
			count = list.size();
		
		PLMxEntityDef curEntity = null;
		PLMxReferenceEntity curRef = null;
		String objectId;
		String plmId;
		boolean commit = false;
		
		for (int i = 0; i < count; i++) {
			Map<String, String> row = (Map<String, String>) list.get(i);

			if ("0".equals(row.get("rowId")))
				row.put("error", FLUtils.getErrorMessage(context, "Delete", "Root"));
			else {
				if (row.get("error") == null)
					if ((objectId = row.get("objectId")) != null && !objectId.isEmpty()) {
						// The table's objectId is converted to a PLMID before the entity lookup.
						plmId = _access.getPLMID(objectId);
						try {
							curEntity = _access.getEntity(plmId);
		
							if (curEntity != null && curEntity instanceof PLMxReferenceEntity) {
								curRef = (PLMxReferenceEntity) curEntity;
								((ISAEAuthEntity) _entity).deleteReference(curRef);
								commit = true;
							}
							
						} catch (PLMxModelerException e) {
							row.put("error", e.getLocalizedMessage());
						}
					}
			}
		}
		
		// Commits if any reference was deleted, which also persists instance removals left pending
		// by remove; otherwise the session is closed.
		if(commit) {
			if(!_session.commit(true))
				throw new MatrixException(_session.getLastError());
		} else 
			_session.close();

		return list;
	}

	/*
	 * Update attributes of an entity
	 */
	private PLMxEntityDef processUpdate(String plmId, Map<String, ?> filled) throws PLMxModelerException {
		PLMxEntityDef entity = null;
		
		// Returns null without changes when the id is null or resolves to nothing, which is how
		// updateAttributes tells whether anything was found.
		if (plmId != null && (entity = _access.getEntity(plmId)) != null) {
			try {
				Context context = _session.getContext();
				
				String type = entity.getPLMType();
				List<IPLMDictionaryPublicAttributeItf> attribs = SAEDictionaryServices.getAttributes(context, type);

				Map<String, String> entry = new HashMap<>();

				// Compute mask
				String shortname = SAETypeServices.getSimpleType(type);
				// A key is written only when filled holds it as simple type, dot, attribute name,
				// the dictionary marks the attribute editable, and the Write mask allows it; for a
				// simple type "Foo", the key "Foo.V_description" targets attribute V_description.
				FLMask mask = new FLMask(_session, shortname, "Write");
				FLMask.Attribute attr;

				for (IPLMDictionaryPublicAttributeItf attrib : attribs) {
					String input = shortname + "." + attrib.getName();

					// check filled array and support of attribute for update
					if (filled.containsKey(input) && SAEDictionaryServices.isEditableAttribute(context, attrib))
						// check security and secondly protected read
						if ((attr = mask.getAttribute(attrib.getName())) != null && attr.isWritable())
								entry.put(attrib.getName(), FLUtils.toString(filled.get(input)));
				}

				// force persistence if a change occurs
				entity = ((ISAEAuthAccess) _access).updateAttributes(entity, entry);
			} catch (MatrixException e) {
				// MatrixException is rewrapped so callers handle a single PLMxModelerException
				// type.
				e.printStackTrace();
				throw new PLMxModelerException(e.getMessage());
			}
		}

		return entity;
	}
}
