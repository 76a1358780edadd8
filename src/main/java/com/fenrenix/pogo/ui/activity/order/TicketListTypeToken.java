/*
 * Gson type token for a List of OrderTicketListEntry, used when TicketListCallback parses the
 * first load.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.OrderTicketListEntry;

import java.util.List;

class TicketListTypeToken extends TypeToken<List<OrderTicketListEntry>> {
	final TicketListCallback parent;
	
	TicketListTypeToken(TicketListCallback parent){
		this.parent=parent;
	}
}
