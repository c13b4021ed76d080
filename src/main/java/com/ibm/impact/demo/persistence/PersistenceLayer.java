/*
 * Declares keyed storage for ImpactBeanType objects: create, update, fetch, list and delete
 * entries by string identifier. InMemoryPersistenceLayer implements it over a HashMap.
 */
package com.ibm.impact.demo.persistence;

import com.ibm.impact.demo.beans.ImpactBeanType;

import java.util.Map;

public interface PersistenceLayer {

	public ImpactBeanType createEntry(String uniqueId, ImpactBeanType object);
	
	public ImpactBeanType updateEntry(String uniqueId, ImpactBeanType object);
	
	public ImpactBeanType getEntry(String identifier);
	
	public Map<String, ImpactBeanType> getEntries();
	
	public ImpactBeanType deleteEntry(String identifier);
	
}
