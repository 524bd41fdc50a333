/*
 * Bean with no properties, sent as the filter of both task lists.
 */
package com.dogma.ws.object;

public class Filter implements java.io.Serializable {
}
