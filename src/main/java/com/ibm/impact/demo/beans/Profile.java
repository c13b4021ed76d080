/*
 * Holds one user profile as five strings, set only by the constructor and read by getters; the id
 * is a string, so an id such as 001 keeps its leading zeros.
 */
package com.ibm.impact.demo.beans;

public class Profile implements ImpactBeanType {
	
	 private String id; //profile id 
	 private String username; //user name 
	 private String fn; //first name
	 private String ln; //last name
	 private String birthday; //birthday

	public Profile(String id, String username, String fn, String ln, String birthday) {
		this.id = id;
		this.username = username;
		this.fn = fn;
		this.ln = ln;
		this.birthday = birthday;
	}
	public String getId() {
		return id;
	}
	public String getUsername() {
		return username;
	}
	public String getFn() {
		return fn;
	}
	public String getLn() {
		return ln;
	}
	public String getBirthday() {
		return birthday;
	}
	 
	 
}
