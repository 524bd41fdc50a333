/*
 * Bean with no properties; Parameters sends an array of it under ArrayOfParameter.
 */
package com.dogma.ws.object;

public class Parameter implements java.io.Serializable {
}
