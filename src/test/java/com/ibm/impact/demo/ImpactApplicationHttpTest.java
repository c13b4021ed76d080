/*
 * Runs the web application in an embedded Jetty server on a free local port and drives the
 * accident, photo, profile and upload services over real HTTP. All tests share one server and its
 * stored data, so each uses its own ids, names and files. The helpers send a request, require a
 * 2xx status and decode the reply.
 */
package com.ibm.impact.demo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Runs src/main/webapp (its web.xml and ImpactApplication) in Jetty and calls the jobs over HTTP **/
public class ImpactApplicationHttpTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, so parallel runs do not collide; getURI then
		// reports the real port.
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(new WebAppContext("src/main/webapp", "/"));
		server.start();
		base = server.getURI().toString() + "rest/";
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	@Test
	public void accidentReportsAreFiledEditedAndListed() throws IOException {
		// The reply uses single quotes and unquoted keys, so it is compared as text rather than
		// parsed as JSON.
		assertEquals("{status:'success',accId:101}", post("accident", "{\"id\":101,\"user\":\"demo\",\"crash\":\"rear\",\"ycar\":\"red\",\"ocar\":\"blue\",\"license\":\"AB1\"}"));
		post("accident", "{\"id\":102,\"user\":\"demo\",\"crash\":\"side\"}");
		// Posting id 101 again replaces the first report instead of adding a third, which is why
		// the list below holds two.
		post("accident", "{\"id\":101,\"user\":\"demo\",\"crash\":\"edited\",\"ycar\":\"red\",\"ocar\":\"blue\",\"license\":\"AB1\"}");

		Map<Object, Map<String, Object>> byId = listById("accident");
		assertEquals("edited", byId.get(101).get("crash"));
		assertEquals("AB1", byId.get(101).get("license"));
		assertEquals("side", byId.get(102).get("crash"));
		assertEquals(2, byId.size());
	}

	@Test
	public void photoRecordsAreStoredWithTheirTypeNames() throws IOException {
		// Types 0 to 4 go to ids 201 to 205; type 4 lies past the four known codes.
		for (int type = 0; type <= 4; type++) {
			post("photo", "{\"id\":" + (201 + type) + ",\"user\":\"demo\",\"comment\":\"c\",\"type\":" + type + "}");
		}
		post("photo", "{\"id\":201,\"user\":\"demo\",\"comment\":\"edited\",\"type\":0}");

		Map<Object, Map<String, Object>> byId = listById("photo");
		assertEquals(5, byId.size());
		assertEquals("edited", byId.get(201).get("comment"));
		// Photos are sent with numeric type codes and listed back with names; type 4 at id 205
		// comes back as Unknown Type.
		String[] names = { "Crash Scene", "Your Car", "Other Car", "License Plate", "Unknown Type" };
		for (int type = 0; type <= 4; type++) {
			assertEquals(names[type], byId.get(201 + type).get("type"));
		}
	}

	@Test
	public void profilesArePutListedAndLookedUp() throws IOException {
		//a profile without a username must not block later saves and lookups
		call("PUT", "profile/performProfile", "application/json", "{\"id\":\"009\",\"fn\":\"nameless\"}".getBytes("UTF-8")).getResponseCode();
		HttpURLConnection put = call("PUT", "profile/performProfile", "application/json", "{\"id\":\"003\",\"username\":\"carol\",\"fn\":\"carol\",\"ln\":\"test\",\"birthday\":\"1990-01-01\"}".getBytes("UTF-8"));
		assertEquals("{status:'success'}", text(put));

		// The seeded demo and demo2 profiles come first and carol, added last, ends the list, so
		// listing keeps insertion order.
		List<Map<String, Object>> all = json(text(call("GET", "profile/getAllProfile", null, null)));
		assertEquals("demo", all.get(0).get("username"));
		assertEquals("demo2", all.get(1).get("username"));
		assertEquals("carol", all.get(all.size() - 1).get("username"));

		// The username is padded with spaces, yet carol is found, so lookup ignores surrounding
		// whitespace.
		Map<String, Object> carol = new ObjectMapper().readValue(post("profile/getProfile", "{\"username\":\" carol \"}"), Map.class);
		assertEquals("1990-01-01", carol.get("birthday"));
		HttpURLConnection unknown = call("POST", "profile/getProfile", "application/json", "{\"username\":\"nobody\"}".getBytes("UTF-8"));
		// An unknown username gives 204 No Content rather than an error; the code is read directly
		// since there is no body to decode.
		assertEquals(204, unknown.getResponseCode());
	}

	@Test
	public void filesAreUploadedDownloadedAndDeleted() throws IOException {
		//a file already in images/ is served and deleted before any upload since the start
		Files.write(Paths.get("src/main/webapp/images/before-upload.gif"), "gif bytes".getBytes("UTF-8"));
		// The file was written straight into the images folder, not uploaded, yet the service
		// serves and deletes it.
		assertEquals("gif bytes", text(call("GET", "upload/before-upload.gif", null, null)));
		assertEquals(200, call("DELETE", "upload/before-upload.gif", null, null).getResponseCode());

		// The cast wraps every 256 bytes, e.g. i = 200 gives -56 and i = 256 gives 0, so all byte
		// values appear and binary data must round-trip unchanged.
		byte[] png = new byte[100000];
		for (int i = 0; i < png.length; i++) {
			png[i] = (byte) i;
		}
		byte[] jpg = "jpeg bytes".getBytes("UTF-8");
		String[] names = { "upload-test.png", "upload-test.jpg" };
		byte[][] contents = { png, jpg };
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < names.length; i++) {
			// Each part carries its own field name, file0 and file1, and a filename that the
			// service reports back as the upload's name.
			body.write(("--b0undary\r\nContent-Disposition: form-data; name=\"file" + i + "\"; filename=\"" + names[i]
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			body.write(contents[i]);
			body.write("\r\n".getBytes("UTF-8"));
		}
		body.write("--b0undary--\r\n".getBytes("UTF-8"));

		List<Map<String, Object>> uploaded = json(text(call("POST", "upload", "multipart/form-data; boundary=b0undary", body.toByteArray())));
		assertEquals(2, uploaded.size());
		String[] types = { "image/png", "image/jpeg" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], uploaded.get(i).get("name"));
			assertEquals(base + "upload/" + names[i], uploaded.get(i).get("uri"));
			HttpURLConnection download = call("GET", "upload/" + names[i], null, null);
			assertArrayEquals(contents[i], bytes(download));
			assertEquals(types[i], download.getContentType());
		}
		//only through the service, never straight from the served images folder
		assertEquals(403, ((HttpURLConnection) new URL(server.getURI() + "images/" + names[0]).openConnection()).getResponseCode());

		for (String name : names) {
			assertEquals(200, call("DELETE", "upload/" + name, null, null).getResponseCode());
		}
		// After deletion the file is gone, and deleting a name never uploaded also gives 404.
		assertEquals(404, call("GET", "upload/" + names[0], null, null).getResponseCode());
		assertEquals(404, call("DELETE", "upload/never-uploaded.png", null, null).getResponseCode());
	}

	/**
	 * Opening the connection sends nothing; the request goes out when a body is written or a
	 * response is first read, so bodiless callers must still read the code.
	 */
	private static HttpURLConnection call(String method, String path, String type, byte[] body) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
		con.setRequestMethod(method);
		if (body != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", type);
			con.getOutputStream().write(body);
		}
		return con;
	}

	private static String post(String path, String json) throws IOException {
		return text(call("POST", path, "application/json", json.getBytes("UTF-8")));
	}

	private static byte[] bytes(HttpURLConnection con) throws IOException {
		// Integer division keeps the status class: 204 / 100 = 2 passes, 404 / 100 = 4 fails with
		// the server's message.
		assertEquals(con.getResponseMessage(), 2, con.getResponseCode() / 100);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = con.getInputStream();
		for (int b; (b = in.read()) != -1;) {
			out.write(b);
		}
		in.close();
		return out.toByteArray();
	}

	private static String text(HttpURLConnection con) throws IOException {
		return new String(bytes(con), "UTF-8");
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> json(String text) throws IOException {
		return new ObjectMapper().readValue(text, List.class);
	}

	//the list at the path, keyed by id
	private static Map<Object, Map<String, Object>> listById(String path) throws IOException {
		Map<Object, Map<String, Object>> byId = new HashMap<Object, Map<String, Object>>();
		for (Map<String, Object> record : json(text(call("GET", path, null, null)))) {
			// Jackson reads small JSON numbers as Integer, so accident id 101 becomes key Integer
			// 101 and matches byId.get(101).
			byId.put(record.get("id"), record);
		}
		return byId;
	}
}
