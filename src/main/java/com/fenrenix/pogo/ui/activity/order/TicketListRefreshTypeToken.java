/*
 * Gson type token for a List of OrderTicketListEntry. Subclassing keeps the element type at
 * runtime so Gson builds entries.
 */
package com.fenrenix.pogo.ui.activity.order;

import com.google.gson.reflect.TypeToken;
import com.fenrenix.pogo.entity.OrderTicketListEntry;

import java.util.List;

class TicketListRefreshTypeToken extends TypeToken<List<OrderTicketListEntry>> {
	final TicketListRefreshCallback parent;
	
	TicketListRefreshTypeToken(TicketListRefreshCallback parent){
		this.parent=parent;
	}
}
