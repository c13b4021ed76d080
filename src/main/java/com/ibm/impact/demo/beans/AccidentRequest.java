/*
 * Holds one accident report as received in the JSON body of AccidentDataService's POST. That
 * service copies every field into an Accident, and the id decides which stored report gets
 * replaced.
 */
package com.ibm.impact.demo.beans;

public class AccidentRequest {
	
	 /**
	  * Being a primitive int, an id the request never sets stays 0. Reports posted without an id
	  * all replace each other under id 0.
	  */
	 private int id; //report id 
	 private String user; //user id 
	 private String crash;//crash info
	 private String ycar; //Yourcar info
	 private String ocar; //Othercar info
	 private String license; //license info

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getCrash() {
		return crash;
	}
	public void setCrash(String crash) {
		this.crash = crash;
	}
	public String getYcar() {
		return ycar;
	}
	public void setYcar(String ycar) {
		this.ycar = ycar;
	}
	public String getOcar() {
		return ocar;
	}
	public void setOcar(String ocar) {
		this.ocar = ocar;
	}
	public String getLicense() {
		return license;
	}
	public void setLicense(String license) {
		this.license = license;
	}
	 
	 
}
