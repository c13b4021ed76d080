/*
 * Mutable twin of the profile record, built empty and filled field by field through setters; any
 * field a request leaves out stays null, so readers must allow a null username, first name or
 * birthday.
 */
package com.ibm.impact.demo.beans;

public class ProfileRequest {
	
	 private String id; //profile id 
	 private String username; //user name 
	 private String fn; //first name
	 private String ln; //last name
	 private String birthday; //birthday

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getFn() {
		return fn;
	}
	public void setFn(String fn) {
		this.fn = fn;
	}
	public String getLn() {
		return ln;
	}
	public void setLn(String ln) {
		this.ln = ln;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	 
	 
}
