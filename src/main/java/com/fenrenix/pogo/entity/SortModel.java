/*
 * Bean with private fields and plain getters and setters; both values are null until set, and
 * nothing here derives the letter from the name.
 */
package com.fenrenix.pogo.entity;

/**
 * A city in the A–Z list with its first letter.
 */
public class SortModel {

	private String name;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
