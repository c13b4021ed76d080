/*
 * Exposes a JAX-RS resource at /profile over a static list of profiles, seeded with two entries
 * when the class loads. PUT performProfile builds a Profile from a ProfileRequest and replaces any
 * stored profile with the same username. GET getAllProfile returns the list, and POST getProfile
 * finds one profile by username. Replacement compares usernames exactly, while lookup trims both
 * sides, so the two can disagree on names with surrounding spaces.
 */
package com.ibm.impact.demo.services;

import com.ibm.impact.demo.beans.GetProfileRequest;
import com.ibm.impact.demo.beans.Profile;
import com.ibm.impact.demo.beans.ProfileRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.servlet.ServletConfig;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

@Path("/profile")
public class ProfileDataService {
	 
	 //using this list as an in-memory DB for demo
	 static List<Profile> profileList = new ArrayList<Profile>();
	 
	 static{	 
		 // These seed profiles exist before any request. Their arguments follow the same order in
		 // which performProfile passes id, username, fn, ln and birthday.
		 Profile plist = new Profile("001","demo","alice","example","1978-03-14");
		 profileList.add(plist);
		 Profile plist2 = new Profile("002","demo2","bob","sample","1982-12-23");
		 profileList.add(plist2);
	 }
	
	 
	 @PUT
	 @Path("/performProfile")
	 @Consumes( MediaType.APPLICATION_JSON )	 
	 public String performProfile(ProfileRequest preq, @Context ServletConfig sc) {
		String response="{status:'error'}";

		try {
				
			Profile profile = new Profile(preq.getId(), preq.getUsername(),preq.getFn(),preq.getLn(),preq.getBirthday());
			System.out.println("**************"+ profile);
			//remove the old record(if any)  using the username & add the new one (useful for edits)
			Iterator<Profile> iter = profileList.iterator();
			while (iter.hasNext()) {
				Profile tmp = iter.next();
				
				// Objects.equals also matches two null usernames, so a request without a username
				// replaces a stored profile that likewise has none.
				if (Objects.equals(tmp.getUsername(), profile.getUsername())){
					iter.remove();
				}
			}
			profileList.add(profile);
			
			response="{status:'success'}";
			return response;
		}
		catch (Exception e){
			
			return response;
		}
	 }
	 
	 
	 @GET
	 @Path("/getAllProfile")
	 @Produces(MediaType.APPLICATION_JSON)
	 public List<Profile> getAllProfile() {
		 // Returns the shared list itself rather than a copy.
		 return profileList;
	 }
	 
	 @POST
	 @Path("/getProfile")
	 @Consumes( MediaType.APPLICATION_JSON )
	 @Produces(MediaType.APPLICATION_JSON)
	 public Profile getProfile(GetProfileRequest req, @Context ServletConfig sc) {
		// The result stays null when no username matches or the search throws. If a stored
		// username is non-null and the request has none, trim throws; the exception is printed and
		// null is returned.
		Profile profile=null;
		 
		try{
			Iterator<Profile> iter = profileList.iterator();
			while (iter.hasNext()) {
				Profile tmp = iter.next();
				
				// Both sides are trimmed, so a request for " demo " finds the seeded profile demo.
				// The null check skips stored profiles that have no username.
				if (tmp.getUsername() != null && tmp.getUsername().trim().equals(req.getUsername().trim())){
					profile = tmp;
					break;
				}
			}			 
			
		}catch (Exception e){
			System.out.println(e.toString());
		}
		 return profile;
	 }
	 	 
	 
}
