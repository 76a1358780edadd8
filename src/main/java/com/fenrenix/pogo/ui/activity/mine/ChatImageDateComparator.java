/*
 * Orders chat image entities by ascending date for ChatImageActivity.loadImages.
 */
package com.fenrenix.pogo.ui.activity.mine;

import com.fenrenix.pogo.entity.ChatInfoEntity;

import java.util.Comparator;

class ChatImageDateComparator implements  Comparator{
    final ChatImageActivity activity;

    ChatImageDateComparator(ChatImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object oldObject, Object newObject) {
        return compareDate((ChatInfoEntity) oldObject,(ChatInfoEntity)newObject);
    }

    public int compareDate(ChatInfoEntity oldInfo,ChatInfoEntity newInfo){
        // Uses explicit comparisons instead of subtraction so large date values cannot overflow
        // the int result; for example, dates 100 and 200 give -1, and equal dates give 0.
        int diff = oldInfo.date < newInfo.date ? -1 : (oldInfo.date > newInfo.date ? 1 : 0);
        return diff;
    }

    @Override
    public boolean equals(Object object) {
        return true;
    }
}
