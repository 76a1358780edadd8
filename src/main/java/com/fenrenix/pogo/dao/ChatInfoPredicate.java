/*
 * Native db4o query filter that keeps chat entries of one conversation, whose auth and uid_to
 * equal the template's, dated strictly before a cut-off.
 */
package com.fenrenix.pogo.dao;

import com.db4o.query.Predicate;
import com.fenrenix.pogo.entity.ChatInfoEntity;

class ChatInfoPredicate extends Predicate<ChatInfoEntity> {
	private final ChatInfoEntity	template;
	private final long						beforeDate;

	ChatInfoPredicate(Class<ChatInfoEntity> extentClass, ChatInfoEntity template, long beforeDate) {
		super(extentClass);
		this.template = template;
		this.beforeDate = beforeDate;
	}

	@Override
	public boolean match(ChatInfoEntity obj) {
		return matches(obj);
	}

	public boolean matches(ChatInfoEntity other) {
		// Stored entries need non-null auth and uid_to because equals is called on them; an entry
		// dated exactly beforeDate is left out.
		return other.auth.equals(template.auth) && other.uid_to.equals(template.uid_to) && other.date < beforeDate;
	}
}
