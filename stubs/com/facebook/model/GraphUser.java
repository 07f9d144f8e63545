// Stand-in for the Facebook SDK 3 (sign-in service): the signed-in user's profile.
package com.facebook.model;

public interface GraphUser {

	String getId();

	String getName();

	Object getProperty(String propertyName);
}
