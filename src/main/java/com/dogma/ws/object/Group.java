/*
 * Name and description of a group; as the argument of updateGroup, name is the new name, not the
 * current one.
 */
package com.dogma.ws.object;

public class Group implements java.io.Serializable {
	private String name;
	public String getName() { return name; }
	public void setName(final String name) { this.name = name; }
	private String description;
	public String getDescription() { return description; }
	public void setDescription(final String description) { this.description = description; }
}
