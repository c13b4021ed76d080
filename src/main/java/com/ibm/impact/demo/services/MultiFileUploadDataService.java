/*
 * Writes multipart file uploads into the web application's /images directory, serves them back by
 * name and deletes them. Every endpoint first calls initRootPath, which resolves that directory
 * from the servlet context once and caches it in a static field shared by all requests. upload
 * parses each part's Content-Disposition header and saves only the parts that name a file. It
 * returns a JSON array holding each saved file's name and a URI built from the request URI.
 * Incoming names are cut to their last path element before they touch the file system.
 */
package com.ibm.impact.demo.services;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.wink.common.model.multipart.BufferedInMultiPart;
import org.apache.wink.common.model.multipart.InPart;
import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

@Path("upload")
public class MultiFileUploadDataService {
		
	/**
	 * Stays null until initRootPath resolves it successfully, then is reused by every later
	 * request.
	 */
	private static String rootPath = null;
    /**
     * Splits a header at semicolons and swallows the whitespace around them. For example,
     * form-data; name="f"; filename="a.png" becomes three pieces.
     */
    private static final Pattern SEMICOLON_PATTERN = Pattern.compile("\\s*+;\\s*+");
    /**
     * Group 1 captures the first run of non-whitespace characters, which is taken as the
     * disposition type.
     */
    private static final Pattern NON_WHITESPACE_PATTERN = Pattern.compile("\\s*+(\\S*)\\s*+");
    /**
     * Group 1 captures the text between the first pair of double quotes.
     */
    private static final Pattern BETWEEN_QUOTES_PATTERN = Pattern.compile("\"([^\"]*)\"");


	@POST
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces( MediaType.APPLICATION_JSON )
	public JSONArray upload(@Context ServletConfig sc, @Context HttpHeaders hh, @Context UriInfo ui, BufferedInMultiPart bimp ) throws IOException {
		initRootPath(sc);

        JSONArray jsonArray = new JSONArray();
		List<InPart> parts = bimp.getParts();		
		
		for (int i = 0; i < parts.size(); i++) {

			// Parts with no Content-Disposition header are skipped, and only the first value of
			// that header is parsed.
			if(parts.get(i).getHeaders().containsKey("Content-Disposition")) {
				List<String> list = parts.get(i).getHeaders().get("Content-Disposition");
				Map<String,String> cdHeaderMap = parseContentDispositionHeader(list.get(0));
				String filename = cdHeaderMap.get("filename");
				
				// Plain form fields carry no filename, so they are neither written nor listed in
				// the result.
				if(filename != null) {
					//keep only the last path element so the file stays inside rootPath
					filename = new File(filename).getName();
					byte[] bytes = readInputStream(parts.get(i).getInputStream());
					
					String fullPathToFile = rootPath + "/" + filename; //Update as needed
					File file = new File(fullPathToFile);
					// An existing file with the same name is not recreated. The FileOutputStream
					// below truncates it and overwrites its content.
					if(!file.exists()) {
						file.createNewFile();
					}

					FileOutputStream fos = new FileOutputStream(file);
					fos.write(bytes);
					fos.close();
					
					try {
						JSONObject jsonObject = new JSONObject();
						// The URI is the POST request URI plus the name, for example
						// …/upload/a.png, which is the path getImage serves.
						jsonObject.put("uri", getFileURL(ui, filename));
						jsonObject.put("name", filename);
						jsonArray.add(jsonObject);
					} catch (JSONException e) {
						throw new WebApplicationException(Response.Status.BAD_REQUEST);
					}
				}
			}
			
		}
		
		return jsonArray;
	}
	
	
	@GET
	@Path("{filename}")
	public Response getImage(@Context ServletConfig sc, @PathParam("filename") String filename) throws FileNotFoundException {
		initRootPath(sc);
		
		// getName keeps only the last path element, so the lookup stays inside rootPath.
		File file = new File(rootPath + "/" + new File(filename).getName());
		if(file.exists()) {
			// The extension is whatever follows the last dot. With no dot, lastIndexOf gives -1,
			// so the whole path is compared and falls through to octet-stream. Matching is
			// case-sensitive, so JPG also gets octet-stream.
			String fileNameExtension = file.toString().substring(file.toString().lastIndexOf('.') + 1);
			MediaType mediaType = MediaType.APPLICATION_OCTET_STREAM_TYPE;
			if(fileNameExtension.equals("jpg")) {
				mediaType = new MediaType("image", "jpeg");
			} else if(fileNameExtension.equals("gif")) {
				mediaType = new MediaType("image", "gif");
			} else if(fileNameExtension.equals("png")) {
				mediaType = new MediaType("image", "png");
			} else if(fileNameExtension.equals("zip")) {
				mediaType = new MediaType("image", "zip");
			}			
			
			// The entity is the opened FileInputStream, which the JAX-RS runtime writes out as the
			// response body.
			return Response.ok().type(mediaType).entity(new FileInputStream(file)).build();
		} else {
			throw new WebApplicationException(Response.Status.NOT_FOUND);
		}
	}
	
	@DELETE
	@Path("{filename}")
	public Response deleteImage(@Context ServletConfig sc, @PathParam("filename") String filename) {
		initRootPath(sc);
		File file = new File(rootPath + "/" + new File(filename).getName());
		if(file.exists()) {
			// Answers 200 whatever delete returns.
			file.delete();
			return Response.ok().build();
		} else {
			throw new WebApplicationException(Response.Status.NOT_FOUND);
		}
	}
	
	private String getFileURL(UriInfo uriInfo, String filename) {
		// Appends the name to the full request URI, including any query string it carries.
		return uriInfo.getRequestUri().toString()+"/"+filename;
	}
	
	/**
	 * Sizes the array from available(), then fills it one byte at a time until read returns -1.
	 * The stream is closed before the bytes are returned.
	 */
	private byte[] readInputStream(InputStream is) throws IOException {
		byte[] bytes = new byte[is.available()];
		
		int b, i = 0;
		while((b = is.read()) != -1) {
			bytes[i] = (byte) b;
			i++;
		}
		
		is.close();
		return bytes;
	}
		
    /**
     * Returns the disposition type under the key Content-Disposition, plus the quoted name and
     * filename values. For example, form-data; name="file"; filename="a.png" yields form-data,
     * file and a.png. Values without quotes are not captured.
     */
    private Map<String, String> parseContentDispositionHeader(String value) {
        String[] all = SEMICOLON_PATTERN.split(value);
        int i = 0;
        Matcher m = NON_WHITESPACE_PATTERN.matcher(all[i]);
        Map<String,String> mapToReturn = new HashMap<String, String>();
        String headerType = "";
        if (m.find())
        	headerType = m.group(1);
        mapToReturn.put("Content-Disposition", headerType);
        for (i = 1; i < all.length; i++) {
            if (all[i].startsWith("name")) {
                m = BETWEEN_QUOTES_PATTERN.matcher(all[i]);
                if (m.find())
                	mapToReturn.put("name", m.group(1));                	
            } else if (all[i].startsWith("filename")) {
                m = BETWEEN_QUOTES_PATTERN.matcher(all[i]);
                if (m.find())
                	mapToReturn.put("filename", m.group(1));                	
            }
        }
        return mapToReturn;
    }
    
    /**
     * Synchronized so that concurrent first requests share one resolution. getRealPath can return
     * null when the container cannot map the path; a null or empty result becomes a 500 response
     * and leaves rootPath null, so the next call tries again.
     */
    private synchronized static void initRootPath(ServletConfig sc) {
    	if(rootPath == null) {
    		rootPath = sc.getServletContext().getRealPath("/images");
    		if((rootPath == null) || (rootPath.equals(""))) {
                throw new WebApplicationException(Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("No tempdir specified for application.").build());
            }
    	}
		System.out.println("rootPath -->" + rootPath); 
    	
    }

}
