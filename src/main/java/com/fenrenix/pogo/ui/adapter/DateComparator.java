/*
 * Orders chat messages by their date field, oldest first, for ChatAdapter.setEntities, casting
 * both arguments to ChatInfoEntity.
 */
package com.fenrenix.pogo.ui.adapter;

import com.fenrenix.pogo.entity.ChatInfoEntity;

import java.util.Comparator;

class DateComparator implements Comparator {
    final ChatAdapter adapter;

    DateComparator(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean equals(Object arg0) {
        return true;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByDate((ChatInfoEntity) obj1, (ChatInfoEntity) obj2);
    }

    public int compareByDate(ChatInfoEntity obj1, ChatInfoEntity obj2) {
        long date1 = obj1.date;
        long date2 = obj2.date;
        // Comparing directly, rather than returning the difference, keeps a large gap between two
        // long dates from overflowing when narrowed to int.
        return date1 < date2 ? -1 : (date1 == date2 ? 0 : 1);
    }
}
