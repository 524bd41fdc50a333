/*
 * Account data sent to createUser and updateUser. Axis's bean serializer names the wire elements
 * after the getter and setter pairs, so renaming a property here, loggin included, changes the XML
 * the server receives.
 */
package com.dogma.ws.object;

public class NewUser implements java.io.Serializable {
	private String loggin;
	public String getLoggin() { return loggin; }
	/**
	 * updateUser uses this login to pick the user, so it must name an existing account.
	 */
	public void setLoggin(final String loggin) { this.loggin = loggin; }
	private String password;
	public String getPassword() { return password; }
	public void setPassword(final String password) { this.password = password; }
	private String name;
	public String getName() { return name; }
	public void setName(final String name) { this.name = name; }
	private String email;
	public String getEmail() { return email; }
	public void setEmail(final String email) { this.email = email; }
	private String comments;
	public String getComments() { return comments; }
	public void setComments(final String comments) { this.comments = comments; }
}
