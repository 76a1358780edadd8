/*
 * Serializable show summary with image, name, upcoming show count and grade text.
 */
package com.fenrenix.pogo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GradeShowEntity implements Serializable {
	public String show_img;
	public String show_name;
	public int future_count;
	public String grade_show;

	public GradeShowEntity() {
	}

	public GradeShowEntity(String show_img, String show_name,
			int future_count, String grade_show) {
		this.show_img = show_img;
		this.show_name = show_name;
		this.future_count = future_count;
		this.grade_show = grade_show;
	}

	/**
	 * Returns num identical entries named "SEEss" with future_count 3 and empty strings; num of 0
	 * or less gives an empty list.
	 */
	public static List<GradeShowEntity> getTestData(int num) {
		List<GradeShowEntity> gradeList = new ArrayList<GradeShowEntity>();
		for (int i = 0; i < num; i++) {
			GradeShowEntity gEntity = new GradeShowEntity("", "SEEss", 3, "");
			gradeList.add(gEntity);
		}

		return gradeList;
	}
}
