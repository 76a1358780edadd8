/*
 * Post-style detail with author, text, image, time, a count and an expanded flag, plus lists of
 * header and reply entities.
 */
package com.fenrenix.pogo.entity;

import java.util.ArrayList;
import java.util.List;

public class DetailsEntity {

	public String header;
	public String name;
	public String content;
	public String img;
	public String time;
	public int num;
	public boolean isOpen;

	/**
	 * With the no-argument constructor both lists are empty rather than null.
	 */
	public List<HeaderEntity> headerEntityList = new ArrayList<HeaderEntity>();

	public List<ReplyEntity> replyEntityList = new ArrayList<ReplyEntity>();

	public DetailsEntity() {
	}

	public DetailsEntity(String header, String name, String content,
						 String img, String time, int num, boolean isOpen,
						 List<HeaderEntity> headerEntityList,
						 List<ReplyEntity> replyEntityList) {
		this.header = header;
		this.name = name;
		this.content = content;
		this.img = img;
		this.time = time;
		this.num = num;
		this.isOpen = isOpen;
		// The full constructor stores the given lists as passed, so a null argument leaves the
		// field null.
		this.headerEntityList = headerEntityList;
		this.replyEntityList = replyEntityList;
	}

	/**
	 * Returns null; callers must not dereference the result.
	 */
	public static DetailsEntity getTestData() {
		return null;
	}
	
}
