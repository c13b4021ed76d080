package com.ibm.impact.demo.beans;

/**
 * This is filled by a JSON reader through its setters. If a body leaves out type, it stays 0,
 * which means crash scene.
 */
public class PhotoRequest {
	
	 private int id; //photo id 
	 private String user; //user id 
	 private String comment; //photo comment
	 private int type; //0 crash scene, 1 your car, 2 other car, 3 license plate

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
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	 
	 
}
