/*
 * Exposes a JAX-RS resource at /accident that keeps accident reports in a static list shared by
 * all requests. POST turns an AccidentRequest into an Accident and replaces any stored report with
 * the same id. GET returns the whole list.
 */
package com.ibm.impact.demo.services;

import com.ibm.impact.demo.beans.Accident;
import com.ibm.impact.demo.beans.AccidentRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/accident")
public class AccidentDataService {
	 
	 //using this list as an in-memory DB for demo
	 static List<Accident> AccidentList = new ArrayList<Accident>();
	
	 @POST
	 @Consumes( MediaType.APPLICATION_JSON )
	 public String performAccident(AccidentRequest accreq, @Context ServletConfig sc) {
		// This failure reply is returned unchanged whenever building or storing the record throws.
		String response="{status:'error',accId:-1}";

		try {
				
			Accident accident = new Accident(accreq.getId(), accreq.getUser(),accreq.getCrash(),accreq.getYcar(),accreq.getOcar(),accreq.getLicense());
			System.out.println("**************"+ accident);
			//remove the old record(if any)  using the id & add the new one (useful for edits)
			Iterator<Accident> iter = AccidentList.iterator();
			// The loop scans the whole list instead of stopping at the first match, so every
			// earlier report with this id is dropped before the new one is appended.
			while (iter.hasNext()) {
				Accident tmp = iter.next();
				
				if (tmp.getId()==accident.getId()){
					iter.remove();
				}
			}
			AccidentList.add(accident);
			
			// The reply echoes the request id: id 7 gives {status:'success',accId:7}.
			response="{status:'success',accId:"+accreq.getId()+"}";
			return response;
		}
		catch (Exception e){
			
			return response;
		}
	 }
	 
	 
	 
	 @GET
	 @Produces(MediaType.APPLICATION_JSON)
	 public List<Accident> getAllReports() {
		 // Returns the shared list itself rather than a copy.
		 return AccidentList;
	 }
	 
	 
	 
	 
}
