/*
 * TypeToken subclass giving Gson the List<MainTimeLineEntity> type for TimeLineListRequest's parse
 * of a page; it keeps that request.
 */
package com.fenrenix.pogo.ui.activity.time;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.MainTimeLineEntity;

import java.util.List;

class TimeLineListTypeToken extends TypeToken<List<MainTimeLineEntity>> {
	final TimeLineListRequest request;

	TimeLineListTypeToken(TimeLineListRequest timelinelistrequest) {
		super();
		request = timelinelistrequest;
	}
}
