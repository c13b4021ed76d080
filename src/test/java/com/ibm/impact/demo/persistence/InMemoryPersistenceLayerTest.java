/*
 * Checks that the in-memory store keeps beans of any model type under string keys and hands back
 * the replaced or removed bean.
 */
package com.ibm.impact.demo.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.impact.demo.beans.Accident;
import com.ibm.impact.demo.beans.Photo;
import com.ibm.impact.demo.beans.Profile;

import org.junit.Test;

public class InMemoryPersistenceLayerTest {

	@Test
	public void keepsModelBeansByKey() {
		PersistenceLayer store = new InMemoryPersistenceLayer();
		Accident accident = new Accident(1, "demo", "crash", "ycar", "ocar", "license");
		Photo photo = new Photo(2, "demo", "comment");
		Profile profile = new Profile("001", "demo", "alice", "example", "1978-03-14");
		// Creating under a new key returns null, as there was no previous bean.
		assertNull(store.createEntry("accident", accident));
		store.createEntry("photo", photo);
		store.createEntry("profile", profile);

		Accident edited = new Accident(1, "demo", "edited", "ycar", "ocar", "license");
		// Update returns the bean it replaced and stores the new one under the same key.
		assertSame(accident, store.updateEntry("accident", edited));
		assertSame(edited, store.getEntry("accident"));
		assertEquals(3, store.getEntries().size());
		assertSame(edited, store.getEntries().get("accident"));

		// Delete returns the removed bean and shrinks the entries from 3 to 2.
		assertSame(photo, store.deleteEntry("photo"));
		assertNull(store.getEntry("photo"));
		assertEquals(2, store.getEntries().size());
		assertSame(profile, store.getEntry("profile"));
	}
}
