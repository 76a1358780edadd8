/*
 * Holds one static db4o ObjectContainer, opened by init and shared by static helpers that store,
 * delete and query entities. init must run before the other calls, since getContainer waits until
 * it has set the container. Writes commit right away, and queries either add field-equality
 * constraints or run ChatInfoPredicate. The chat history pager sorts its matches newest first and
 * cuts out one page.
 */
package com.fenrenix.pogo.dao;

import android.content.Context;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.config.EmbeddedConfiguration;
import com.db4o.query.Query;
import com.fenrenix.pogo.entity.ChatHistoryEntity;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.entity.PushBandPlaceEntity;
import com.fenrenix.pogo.entity.PushPogoEntity;
import com.fenrenix.pogo.entity.TimeLineCommentsInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Db4o {
	private static Context context;
	private static ObjectContainer container;
	private static ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

	public static <T> void storeAll(final T... objs) {
		// Null or empty input does nothing; otherwise every object is stored and then all of them
		// are committed together once.
		if (objs == null || objs.length <= 0) return;

		for (T t : objs)
			getContainer().store(t);
		commit2();
	}

	/**
	 * A null object is ignored; otherwise the delete is committed right away.
	 */
	public static <T> void delete2(final T obj) {
		if (obj != null) {
			getContainer().delete(obj);
			commit2();
		}
	}

	/**
	 * Values pair with names by index, so fieldValues needs at least as many entries; the
	 * constraints combine with AND, and an empty fieldNames returns every stored instance of
	 * clazz.
	 */
	public static <T> List<T> queryByFields(String[] fieldNames, Object[] fieldValues, Class clazz) {
		Query q = getContainer().query();
		q.constrain(clazz);

		for (int i = 0; i < fieldNames.length; i++)
			q.descend(fieldNames[i]).constrain(fieldValues[i]);

		return (List<T>) q.execute();
	}

	/**
	 * Single-field form of queryByFields.
	 */
	public static <T> List<T> queryByField(String fieldName, Object fieldValue, Class clazz) {
		Query q = getContainer().query();
		q.constrain(clazz);
		q.descend(fieldName).constrain(fieldValue);

		return (List<T>) q.execute();
	}

	/**
	 * 分页获取与指定会话匹配、且早于指定时间的聊天记录（按时间降序）
	 */
	public static ArrayList<ChatInfoEntity> getChatHistoryPage(ChatInfoEntity operator, long date, int size, int volume) {
		// The query result is copied into plain lists so it can be sorted without touching the
		// db4o result set.
		List<ChatInfoEntity> list = new ArrayList<ChatInfoEntity>(getContainer().query(new ChatInfoPredicate(ChatInfoEntity.class, operator, date)));
		List<ChatInfoEntity> listNew = new ArrayList<ChatInfoEntity>(list);
		Collections.sort(listNew, new ChatInfoDateComparator());// 降序
		ArrayList<ChatInfoEntity> ret = null;

		// size works as a zero-based page index and volume as the page length: with 25 matches and
		// volume 10, size 1 gives items 10 to 19, size 2 gives 20 to 24, and size 3 gives an empty
		// list.
		if (listNew.size() > size * volume) ret = new ArrayList<ChatInfoEntity>(listNew.subList(size * volume, listNew.size() - (size + 1) * volume >= 0 ? (size + 1) * volume : listNew.size()));
		else ret = new ArrayList<ChatInfoEntity>();

		return ret;
	}

	/**
	 * Synchronized so two concurrent calls cannot both open the file.
	 */
	public static synchronized void init(Context context) {
		Db4o.context = context;
		EmbeddedConfiguration config = Db4oEmbedded.newConfiguration();
		// Indexes are set on the listed fields so queries constraining them can use an index; this
		// configuration only takes effect when the file is opened below.
		config.common().objectClass(IndexKeyHolder.class).objectField("k").indexed(true);

		// ChatInfoEntity
		config.common().objectClass(ChatInfoEntity.class).objectField("auth").indexed(true);
		config.common().objectClass(ChatInfoEntity.class).objectField("type").indexed(true);

		// PushPogoEntity
		config.common().objectClass(PushPogoEntity.class).objectField("msgId").indexed(true);
		config.common().objectClass(PushPogoEntity.class).objectField("isUploaded").indexed(true);
		config.common().objectClass(PushPogoEntity.class).objectField("isHaveTwo").indexed(true);
		// ChatHistoryEntity
		config.common().objectClass(ChatHistoryEntity.class).objectField("uid").indexed(true);
		// TimeLineCommentsInfo
		config.common().objectClass(TimeLineCommentsInfo.class).objectField("uid_me").indexed(true);
		config.common().objectClass(TimeLineCommentsInfo.class).objectField("infoType").indexed(true);
		config.common().objectClass(TimeLineCommentsInfo.class).objectField("isRead").indexed(true);
		// PushBandPlaceEntity
		config.common().objectClass(PushBandPlaceEntity.class).objectField("isBand").indexed(true);
		config.common().objectClass(PushBandPlaceEntity.class).objectField("id").indexed(true);
		config.common().objectClass(ChatHistoryEntity.class).objectField("auth").indexed(true);
		// The file is opened only when no container exists yet or the previous one was closed, so
		// a repeated init keeps the open container, and init after close2 reopens it.
		if (container == null || container.ext().isClosed()) {
			File f = new File(Db4o.context.getFilesDir() + "/");
			if (!f.exists()) f.mkdirs();
			// The database lives in db.db4o inside the app's files directory, which is created
			// first if absent.
			container = Db4oEmbedded.openFile(config, Db4o.context.getFilesDir() + "/db.db4o");
		}
	}

	public static ObjectContainer getContainer() {
		// Blocks the calling thread, polling every 10 ms until init assigns the container; an
		// interrupt is printed and the wait continues.
		while (container == null) {
			try {
				Thread.sleep(10);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}

		return container;
	}

	/**
	 * The field stays set after closing, so getContainer keeps returning the closed container
	 * until init reopens it.
	 */
	public static void close2() {
		getContainer().close();
	}

	public static void commit2() {
		getContainer().commit();
	}

	private static class IndexKeyHolder {
	}
}
