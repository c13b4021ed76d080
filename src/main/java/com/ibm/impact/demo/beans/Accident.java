/*
 * Holds one accident report: a numeric id, the user, and text on the crash, both cars and the
 * license. Fields are set only by the constructor and read by getters, so an edit means a new
 * object.
 */
package com.ibm.impact.demo.beans;

public class Accident implements ImpactBeanType {
	
	 private int id; //report id 
	 private String user; //user id 
	 private String crash;//crash info
	 private String ycar; //Yourcar info
	 private String ocar; //Othercar info
	 private String license; //license info

	public Accident(int id, String user, String crash, String ycar, String ocar, String license) {
		this.id = id;
		this.user = user;
		this.crash = crash;
		this.ycar = ycar;
		this.ocar = ocar;
		this.license = license;
	}
	public int getId() {
		return id;
	}
	public String getUser() {
		return user;
	}
	public String getCrash() {
		return crash;
	}
	public String getYcar() {
		return ycar;
	}
	public String getOcar() {
		return ocar;
	}
	public String getLicense() {
		return license;
	}
	 
	 
}
