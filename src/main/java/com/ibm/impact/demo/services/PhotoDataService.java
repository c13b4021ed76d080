/*
 * Exposes a JAX-RS resource at /photo that keeps photo records in a static list shared across
 * requests. POST builds a Photo from a PhotoRequest, labels its numeric type and replaces any
 * stored photo with the same id. GET returns the list.
 */
package com.ibm.impact.demo.services;

import com.ibm.impact.demo.beans.Photo;
import com.ibm.impact.demo.beans.PhotoRequest;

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

@Path("/photo")
public class PhotoDataService {
	 
	 //using this list as an in-memory DB for demo
	 static List<Photo> photoList = new ArrayList<Photo>();
	
	 @POST
	 @Consumes( MediaType.APPLICATION_JSON )
	 public void performPhoto(PhotoRequest photoreq, @Context ServletConfig sc) {
		 
		Photo photo = new Photo(photoreq.getId(), photoreq.getUser(),photoreq.getComment());
		// Type codes 0 to 3 map to fixed labels. Any other code, such as 7 or -1, is labelled
		// Unknown Type.
		switch (photoreq.getType()){
			case 0: photo.setType("Crash Scene");break;
			case 1: photo.setType("Your Car");break;
			case 2: photo.setType("Other Car");break;
			case 3: photo.setType("License Plate");break;
			default: photo.setType("Unknown Type");break;
		}
		
		//remove the old record(if any)  using the id & add the new one (useful for edits)
		Iterator<Photo> iter = photoList.iterator();
		// Every entry with a matching id is removed before the append, so reposting an id moves
		// that photo to the end of the list.
		while (iter.hasNext()) {
			Photo tmp = iter.next();
			
			if (tmp.getId()==photo.getId()){
				iter.remove();
			}
		}
		photoList.add(photo);
	
	 }
	 
	 
	 
	 @GET
	 @Produces(MediaType.APPLICATION_JSON)
	 public List<Photo> getAllPhotos() {
		 // Returns the shared list itself rather than a copy.
		 return photoList;
	 }
	 
	 
	 
	 
}
