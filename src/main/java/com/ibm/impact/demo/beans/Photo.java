/*
 * Holds one photo record; id, user and comment are fixed at construction, while type has the only
 * setter and stays null until it is called.
 */
package com.ibm.impact.demo.beans;

public class Photo implements ImpactBeanType {
	
	 private int id; //photo id 
	 private String user; //user id 
	 private String comment; //photo comment
	 private String type; //type name

	public Photo(int id, String user, String comment) {
		this.id = id;
		this.user = user;
		this.comment = comment;
	}
	public int getId() {
		return id;
	}
	public String getUser() {
		return user;
	}
	public String getComment() {
		return comment;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	 
	 
}
