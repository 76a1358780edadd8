/*
 * Checks four SQLite DAOs against the ways the app uses them: a chat user card that is inserted
 * once and then updated, push settings that are seeded and toggled, band and venue push records,
 * and timeline notices that are marked read and deleted. Every DAO is built on the Robolectric
 * application context, and rereads go through a fresh DAO instance, so the assertions see stored
 * rows rather than objects held in memory.
 */
package com.fenrenix.pogo.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenrenix.pogo.entity.Enmsg;
import com.fenrenix.pogo.entity.InfoSetupEntity;
import com.fenrenix.pogo.entity.PushBandPlaceEntity;
import com.fenrenix.pogo.entity.TimeLineCommentsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SqliteDaoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chatUserCardIsInsertedOnceThenUpdated() {
        // as rong/UserInfoCallback: insert when unknown, update on refresh
        EnmsgDao dao = new EnmsgDao(app);
        // An unknown uid gives null, which is the caller's signal to insert rather than update.
        assertNull(dao.getByUid("7"));
        dao.insert(new Enmsg("7", "nick", "a.png"));
        dao.update(new Enmsg("7", "new nick", "b.png"));
        Enmsg stored = new EnmsgDao(app).getByUid("7");
        assertEquals("new nick", stored.nick);
        assertEquals("b.png", stored.img);
        // The update replaced the row in place: one row, carrying the new nick and image.
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void pushSettingsAreSeededAndToggled() {
        // as mine/InfosetupActivity and adapter/SetupClickListener
        InfoSetupDao dao = new InfoSetupDao(app);
        // A fresh database has no settings until the defaults are inserted.
        assertTrue(dao.queryAll().isEmpty());
        dao.insertAll(InfoSetupEntity.getInfoSetupEntitys());
        List<InfoSetupEntity> items = dao.queryAll();
        items.get(1).isOpen = 0;
        dao.update(items.get(1));
        items = new InfoSetupDao(app).queryAll();
        // The defaults are three items; only the toggled second one changes, and the first keeps
        // isOpen 1.
        assertEquals(3, items.size());
        assertEquals(1, items.get(0).isOpen);
        assertEquals(0, items.get(1).isOpen);
    }

    @Test
    public void bandAndPlacePushesAreKeptApartAndCleared() {
        // as broadcast/PushGetuiReceive inserts and myself/Attention*ItemClickListener clears
        PushBandPlaceDao dao = new PushBandPlaceDao(app);
        dao.insert(new PushBandPlaceEntity("9", 1));
        // Inserting an identical record twice keeps both rows; no uniqueness is enforced.
        dao.insert(new PushBandPlaceEntity("9", 1));
        dao.insert(new PushBandPlaceEntity("5", 0));
        List<PushBandPlaceEntity> band = dao.queryByIdAndBand("9", 1);
        assertEquals(2, band.size());
        // The band flag is part of the match, so the same id with flag 0 finds nothing.
        assertTrue(dao.queryByIdAndBand("9", 0).isEmpty());
        dao.deleteEntities(band);
        assertTrue(dao.queryByIdAndBand("9", 1).isEmpty());
        // Deleting the queried list removes only those rows; the other id's record survives.
        assertEquals(1, dao.queryByIdAndBand("5", 0).size());
    }

    @Test
    public void timelineNoticesAreReadThenDeleted() {
        // as broadcast/PushGetuiReceive inserts and myself/InfoDetailActivity reads and deletes
        TimeLineCommentsDao dao = new TimeLineCommentsDao(app);
        dao.insert(new TimeLineCommentsInfo("u", null, "t1", "n", null, null, "hi", null, "-1", null, null, null, 100, 0, 10010));
        dao.insert(new TimeLineCommentsInfo("u", null, null, "n", null, null, "yo", null, "1", "g", "G", null, 200, 0, 10011));
        // The query takes a uid, an info type and a read flag, so it returns only unread notices
        // of type 10010 for "u".
        TimeLineCommentsInfo unread = dao.getByUid("u", 10010, 0).get(0);
        assertEquals("hi", unread.txt);
        unread.isRead = 1;
        dao.markRead(unread);
        // Once marked read, the notice no longer matches the unread query, but it is still stored
        // until deleteOne.
        assertTrue(dao.getByUid("u", 10010, 0).isEmpty());
        dao.deleteOne(unread);
        List<TimeLineCommentsInfo> all = dao.getAll();
        assertEquals(1, all.size());
        // Only the notice of the other info type remains.
        assertEquals(10011, all.get(0).infoType);
        dao.deleteAll(all);
        assertTrue(dao.getAll().isEmpty());
    }
}
