/*
 * Abstract serializable base giving subclasses two long fields and a shared string constant.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;

public abstract class BaseEntity implements Serializable {

	public static final String ID = "drawRoundId";

	public long id;

	public long identity;

}
