/*
 * Exercises the Db4o wrapper that chat storage uses: storing chat messages and per-conversation
 * summaries, paging a conversation newest first, querying by one or several fields, updating a
 * stored object in place, deleting, and reopening the database. Init must run before any call, and
 * close2 followed by init proves that the data was persisted rather than held in memory.
 */
package com.fenrenix.pogo.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrenix.pogo.entity.ChatHistoryEntity;
import com.fenrenix.pogo.entity.ChatInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Db4oTest {

    /**
     * Builds a message owned by the account "me" for the given conversation, type, time and text.
     */
    private static ChatInfoEntity chat(String uidTo, int type, long date, String content) {
        ChatInfoEntity e = new ChatInfoEntity();
        e.auth = "me";
        e.uid_to = uidTo;
        e.type = type;
        e.date = date;
        e.content = content;
        return e;
    }

    @Test
    public void chatHistoryIsStoredPagedQueriedDeletedAndReopened() {
        Db4o.init(RuntimeEnvironment.getApplication());
        // Thirty days is 2,592,000,000 ms, already past Integer.MAX_VALUE (2,147,483,647), and
        // message twelve lies at 31,104,000,000 ms, so the ordering must compare full longs.
        long month = 30L * 24 * 3600 * 1000; // gaps past the int range still sort newest first
        // Even i gives type 2 and odd i type 1, so messages m2, m4 … m12 (six of them) are of type
        // 2.
        for (int i = 1; i <= 12; i++)
            Db4o.storeAll(new ChatInfoEntity[] { chat("u1", i % 2 == 0 ? 2 : 1, i * month, "m" + i) });
        Db4o.storeAll(chat("u2", 2, month, "other"));
        ChatHistoryEntity history = new ChatHistoryEntity();
        history.auth = "me";
        history.uid = "u1";
        history.unReadNum = 3;
        Db4o.storeAll(history);

        // ChatActivity's paging: newest ten before now, then those before the oldest shown
        ChatInfoEntity operator = chat("u1", 0, 0, null);
        // Offset 0 and limit 10 before the current time give the ten newest: m12 down to m3.
        List<ChatInfoEntity> page = Db4o.getChatHistoryPage(operator, System.currentTimeMillis(), 0, 10);
        assertEquals(10, page.size());
        assertEquals("m12", page.get(0).content);
        assertEquals("m3", page.get(9).content);
        // Passing the oldest shown date (m3's) as the new upper bound returns only what is older:
        // m2 and m1.
        page = Db4o.getChatHistoryPage(operator, page.get(9).date, 0, 10);
        assertEquals("m2", page.get(0).content);
        assertEquals(2, page.size());

        // ChatImageActivity's images of one conversation
        assertEquals(6, Db4o.queryByFields(new String[] { "type", "auth", "uid_to" },
                new Object[] { 2, "me", "u1" }, ChatInfoEntity.class).size());

        // markChatRead stores the found summary again: it is updated, not added
        List<ChatHistoryEntity> found = Db4o.queryByField("uid", "u1", ChatHistoryEntity.class);
        found.get(0).unReadNum = 0;
        Db4o.storeAll(found.get(0));
        found = Db4o.queryByField("auth", "me", ChatHistoryEntity.class);
        assertEquals(1, found.size());
        assertEquals(0, found.get(0).unReadNum);

        // After deleting the summary and reopening, the summary must be gone while all thirteen
        // messages (twelve to u1 plus one to u2) remain.
        Db4o.delete2(found.get(0));
        Db4o.close2();
        Db4o.init(RuntimeEnvironment.getApplication());
        assertTrue(Db4o.queryByField("uid", "u1", ChatHistoryEntity.class).isEmpty());
        assertEquals(13, Db4o.queryByField("auth", "me", ChatInfoEntity.class).size());
        Db4o.close2();
    }
}
