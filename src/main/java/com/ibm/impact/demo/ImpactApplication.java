/*
 * Tells the JAX-RS runtime which resources and providers make up the REST application: four
 * service classes for accidents, photos, profiles and multi-file uploads, plus one JSON provider
 * instance.
 */
package com.ibm.impact.demo;

import com.ibm.impact.demo.services.AccidentDataService;
import com.ibm.impact.demo.services.MultiFileUploadDataService;
import com.ibm.impact.demo.services.PhotoDataService;
import com.ibm.impact.demo.services.ProfileDataService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

import org.codehaus.jackson.jaxrs.JacksonJsonProvider;

/** The JAX-RS application that Wink's RestServlet starts (see WEB-INF/web.xml) **/
public class ImpactApplication extends Application {

	@Override
	public Set<Class<?>> getClasses() {
		// The runtime creates these classes itself, so they are listed by type, not as instances.
		return new HashSet<Class<?>>(Arrays.<Class<?>>asList(AccidentDataService.class, PhotoDataService.class,
				ProfileDataService.class, MultiFileUploadDataService.class));
	}

	@Override
	public Set<Object> getSingletons() {
		//JSON for the plain beans
		return Collections.<Object>singleton(new JacksonJsonProvider());
	}
}
