/*
 * Tour page data: id, image, name and share link, with past and future shows kept in separate
 * lists.
 */
package com.fenrenix.pogo.entity;

import java.util.List;

//专辑页面数据
public class ActTourEntity {
	public String tourId; // 专辑ID
	public String img;
	public String name;
	public List<ShowEntity> lastArray; // 结束的演出集合
	public List<ShowEntity> futureArray; // 未来的演出集合
	public String shareUrl;
}
