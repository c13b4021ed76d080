package com.ibm.impact.demo.persistence;

import com.ibm.impact.demo.beans.ImpactBeanType;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps every entry in a HashMap keyed by its unique id. Create and update both overwrite, and
 * each returns the entry that was previously under that key, or null.
 */
public class InMemoryPersistenceLayer implements PersistenceLayer {

	Map<String, ImpactBeanType> persistentStore = new HashMap<String, ImpactBeanType>();
	
	@Override
	//This functionality overlaps between create and update, although the impl is the same
	public ImpactBeanType createEntry(String uniqueId, ImpactBeanType object) {
		return persistentStore.put(uniqueId, object);
	}

	@Override
	//This functionality overlaps between create and update, although the impl is the same
	public ImpactBeanType updateEntry(String uniqueId, ImpactBeanType object) {
		return persistentStore.put(uniqueId, object);
	}

	@Override
	public ImpactBeanType getEntry(String identifier) {
		return persistentStore.get(identifier);
	}

	@Override
	public Map<String, ImpactBeanType> getEntries() {
		// This is the live map, so a caller's changes go straight into the store.
		return persistentStore;
	}

	@Override
	public ImpactBeanType deleteEntry(String identifier) {
		return persistentStore.remove(identifier);
	}
}
