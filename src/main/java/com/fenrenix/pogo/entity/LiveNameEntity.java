/*
 * Holds a single name string, set after construction through the public field.
 */
package com.fenrenix.pogo.entity;

public class LiveNameEntity {

	public String name;

	public LiveNameEntity() {
	}
}
