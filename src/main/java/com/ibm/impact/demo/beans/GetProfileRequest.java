/*
 * Carries the username a client sends to look up one profile.
 */
package com.ibm.impact.demo.beans;

public class GetProfileRequest {
	
	 private String username; //user name 

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	 
	 
}
