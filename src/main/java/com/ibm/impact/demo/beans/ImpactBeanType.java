package com.ibm.impact.demo.beans;

/** This is simply an abstraction for all the various model objects in the application **/
public interface ImpactBeanType {

	//You can add any basic methods that you need here if there are some that are 
	//guaranteed to be in every class that you will want to call.
}
