/*
 * Turns each app action into a form-parameter map, wraps it in an HttpRequest with an endpoint
 * path, and hands it to the shared ApiCallbacks dispatcher along with the caller's Activity and
 * callback. Every method follows the same path. It builds a fresh HashMap and converts numeric
 * arguments to text by appending "". It then builds the request with a mask flag, a wait message
 * and two fixed trailing flags, and calls ApiCallbacks.getInstance().request. No method returns a
 * result; outcomes reach the caller only through the ApiCallback it passed in. Each call builds
 * its own map, so calls share no parameter state, and a few methods read stored values from
 * PrefsUtils when they run.
 */
package com.fenrenix.pogo.api;

import android.app.Activity;

import com.fenrenix.library.a.HttpRequest;
import com.fenrenix.library.util.JsonUtil;
import com.fenrenix.library.util.PrefsUtils;
import com.fenrenix.pogo.R;
import com.fenrenix.pogo.api.ApiCallbacks.ApiCallback;
import com.fenrenix.pogo.entity.ChatInfoEntity;
import com.fenrenix.pogo.entity.MessageEntity;
import com.fenrenix.pogo.entity.PushPogoEntity;
import com.fenrenix.pogo.entity.ReplyEntity;
import com.fenrenix.pogo.entity.UserEntity;
import com.fenrenix.pogo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pogo API接口
 */
public class PogoApi {
	/**
	 * Holds the one instance returned by getInstance. It stays null until the first call creates
	 * it.
	 */
	private static PogoApi instance;
	
	List<PushPogoEntity> pushEntities = new ArrayList<PushPogoEntity>();

	/**
	 * 获得PogoApi实例
	 */
	public static PogoApi getInstance() {
		// Created lazily on the first call; every later call returns the same object, so instance
		// fields such as pushEntities are shared by all callers.
		if (instance == null) {
			instance = new PogoApi();
		}
		return instance;
	}

	/**
	 * 用户登录
	 */
	public void userLogin(Activity aty, boolean isMask, String name, String password, ApiCallback cb) {
		// The map mixes the caller's credentials with push identifiers read from PrefsUtils at the
		// moment of the call. If nothing has been stored under those keys yet, the empty default
		// passed as the second argument is sent instead.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", name);
		params.put("password", password);
		params.put("pushid", PrefsUtils.get("bdpush_id", ""));

        // Read from a different preference key than pushid. Only login and userRegistExtended send
        // gtid; the plain userRegist does not.
        params.put("gtid", PrefsUtils.get("new_rypush_id", ""));
		// mpushid is the same mobile value passed in as name, not a stored identifier.
		params.put("mpushid", name);

        params.put("device", "android");

		// The third argument is the caller's isMask, which decides whether the wait dialog appears
		// (the meaning given in shPoFriend's javadoc). The dialog text is the progreessBar_wait
		// resource resolved through aty, so aty must be a live Activity.
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/user_login", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);

		// Delegates sending and result delivery to ApiCallbacks; cb receives the outcome, and this
		// method itself returns nothing.
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 用户注册
	 */
	public void userRegist(Activity aty, String name, String identifying_code, String nick, String password, ApiCallbacks.ApiCallback cb) {
		// Sends the verification code under the key "code" together with nick and password. Unlike
		// userLogin and userRegistExtended, there is no gtid entry.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", name);
		params.put("code", identifying_code);
		params.put("nick", nick);
		params.put("password", password);
		params.put("pushid", PrefsUtils.get("bdpush_id", ""));
		params.put("mpushid", name);
		params.put("device", "android");
		
		// The mask flag is fixed at true here, so registration always requests the wait dialog
		// whatever the caller's context.
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/user_regist", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 注册(附带两组自定义键值参数)
	 */
	public void userRegistExtended(Activity aty, String name, String password, String nick, String sex, String type, String img, String openIdKey, String openIdValue, String tokenKey, String tokenValue, ApiCallbacks.ApiCallback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", name);
		params.put("password", password);
		params.put("nick", nick);
		params.put("sex", sex);
		// ooxx and stat are always sent as the literal "-1" here, whereas userUpdate takes them
		// from the UserEntity.
		params.put("ooxx", "-1");
		params.put("stat", "-1");
		params.put("type", type);
		params.put("img", img);
		params.put(openIdKey, openIdValue);
		params.put(tokenKey, tokenValue);
		params.put("pushid", PrefsUtils.get("bdpush_id", ""));

        params.put("gtid", PrefsUtils.get("new_rypush_id", ""));
		params.put("mpushid", name);
		params.put("device", "android");
		// Targets the same user_regist path as userRegist. It sends no "code" parameter but adds
		// the profile fields and both caller-chosen key/value pairs.
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/user_regist", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	// 获取首页列表数据
	public void indexList(Activity aty, boolean isFrist, String auth, int page, String city, String version, ApiCallback cb) {
		// The page int becomes text by concatenation, so page 3 is sent as "3". isFrist is passed
		// as the mask flag, so only calls made with true show the wait dialog.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("city", city);
		params.put("page", page + "");
		params.put("version", version);
		params.put("device", "android");

		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/index_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 获取用户收藏的演出列表
	 * 
	 * @param auth 	用户 key
	 * @param uid 	用户ID
	 * @param page 	页码
	 */
	public void favorActs(Activity aty, boolean isFrist, String auth, String uid, int page, ApiCallbacks.ApiCallback cb) {
		// Paged list of a user's favourited shows. uid picks whose list, and auth goes along for
		// the requesting user.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("uid", uid);
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/favor_acts", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 获取演出下的乐队
	 */
	public void actBands(Activity aty, String auth, String aid, int page, ApiCallbacks.ApiCallback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("aid", aid);
		params.put("page", page + "");
		// Only the first page shows the wait dialog: page 1 gives true, and page 2 gives false.
		// Page 0 or a negative page also gives false, unlike videoList, whose <= 1 test would mask
		// page 0. Both branches use the literal wait text instead of the string resource.
		if (page == 1) {
			HttpRequest request = new HttpRequest("http://api.concerts.example/api3/act_bands", params, true, "请稍候", true, false);
			ApiCallbacks.getInstance().request(aty, request, cb);
		} else {
			HttpRequest request = new HttpRequest("http://api.concerts.example/api3/act_bands", params, false, "请稍候", true, false);
			ApiCallbacks.getInstance().request(aty, request, cb);
		}
	}

	/**
	 * 找回密码
	 */
	public void pwdForget(Activity aty, String mobile, String verifyCode, String password, ApiCallbacks.ApiCallback cb) {
		// The new password goes under the key "pwd", not "password" as in login and registration,
		// along with the mobile number and verification code.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", verifyCode);
		params.put("pwd", password);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/pwd_forget", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 演出首页
	 */
	public void actList(Activity aty, boolean isFrist, String auth, int page, String city, long time, int type, String gps, ApiCallbacks.ApiCallback cb) {
		// time is sent under the key "date" as the decimal text of the long, and type as the text
		// of the int. gps is always put, even when empty, unlike shPoFriend, which leaves an empty
		// gps out.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("page", page + "");
		params.put("city", city);
		params.put("date", time + "");
		params.put("type", type + "");
		params.put("gps", gps);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/act_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 获得开通的城市列表
	 */
	public void cityList(Activity aty, ApiCallbacks.ApiCallback cb) {
		// Uses the HttpRequest constructor that takes no parameter map, so only the path is sent.
		// The wait dialog is always requested.
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/city_list", true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 乐队详细信息
	 */
	public void bandDetail(Activity aty, String auth, String bid, ApiCallbacks.ApiCallback cb) {
		// Band lookup by bid; always masked, since it loads a detail screen rather than a further
		// page.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("bid", bid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api6/band_detail", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 场地详细信息
	 */
	public void siteDetail(Activity aty, String auth, String sid, ApiCallbacks.ApiCallback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		// Appending "" to a String leaves a non-null value unchanged but turns null into the
		// four-character text "null". A missing sid is therefore sent as that text rather than as
		// a null map value.
		params.put("sid", sid + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api6/site_detail", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 添加/取消关注
	 * 
	 * @param auth
	 * @param type
	 * @param id
	 */
	public void followHand(Activity aty, String auth, int type, String id, ApiCallbacks.ApiCallback cb) {
		// This overload always masks. The overload that takes isMask posts to the same follow_hand
		// path with the same keys but puts id without the + "" conversion.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("type", type + "");
		params.put("id", id + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/follow_hand", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 演出 乐队 下的 演出
	 */
	public void actAll(Activity aty, String auth, int type, String id, int page, ApiCallbacks.ApiCallback cb) {
		// type and id together identify the item whose shows are listed. The mask is fixed at true
		// for every page, unlike paged methods that mask only page 1.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("type", type + "");
		params.put("id", id);
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/act_all", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 视频分类列表
	 */
	public void videoSortList(Activity aty, ApiCallbacks.ApiCallback cb) {
		// No parameters, and the mask is false, so the category list loads without a wait dialog.
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/video_sort_list", false, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 视频列表
	 * 
	 * @param type			分类ID
	 * @param page			页码
	 */
	public void videoList(Activity aty, String type, int page, ApiCallbacks.ApiCallback cb) {
		// The mask is derived from the page: 0 or 1 give true, and 2 or more give false. Later
		// pages therefore load without blocking the screen.
		boolean isFrist = page <= 1 ? true : false;
		Map<String, String> params = new HashMap<String, String>();
		// type + "" sends the text "null" when type is null.
		params.put("type", type + "");
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/video_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 专题列表
	 */
	public void subjectList(Activity aty, int page, ApiCallbacks.ApiCallback cb) {
		// Same rule as videoList: the wait dialog shows for page 1 and below, not for later pages.
		boolean isMask = page <= 1 ? true : false;
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/subject_list", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 搜索初始
	 */
	public void searchBefore(Activity aty, ApiCallbacks.ApiCallback cb) {
		// Fetches initial search data with no parameters and always masks.
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/search_before", true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 搜索
	 * 
	 * @param type 查看类型 
	 * @param auth
	 * @param content
	 */
	public void searchAfter(Activity aty, String auth, int type, int page, String version, String content, boolean isMask, ApiCallbacks.ApiCallback cb) {
		// type and page are converted to text. version and content are put as given, and the
		// caller decides whether a wait dialog shows.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("device", "android");
		params.put("type", type + "");
		params.put("page", page + "");
		params.put("version", version);
		params.put("content", content);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/search_after", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	
	/**
	 * 我的粉丝 我的关注
	 * 
	 * @param auth
	 *            用户 key
	 * @param type
	 *            查看类型
	 * @param page
	 *            页码
	 * @param uid
	 *            用户uid
	 */
	public void followFan(Activity aty, String auth, int type, int page, String uid, boolean isMask, ApiCallbacks.ApiCallback cb) {
		// type selects which of the two lists (fans or follows, per the javadoc) comes back for
		// the given uid. Masking is left to the caller.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("type", type + "");
		params.put("page", page + "");
		params.put("uid", uid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/follow_fan", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	
	/**
	 * 获取附近的pogo友
	 * 
	 * @param aty
	 * @param auth
	 * @param type 		类型
	 * @param page		页码
	 * @param sex		性别
	 * @param gps		GPS, 为空时不传
	 * @param isFrist	是否显示等待框
	 * @param cb		回调
	 */
	public void shPoFriend(Activity aty, String auth, int type, int page, int sex, String gps, boolean isFrist, ApiCallbacks.ApiCallback cb) {
		// type, page and sex are ints sent as their decimal text; sex 1 becomes "1", for example.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("type", type + "");
		params.put("page", page + "");
		params.put("sex", sex + "");
		// The gps key is put only when JsonUtil.isEmpty reports the value as non-empty, so the
		// request either carries a gps value or has no gps key at all.
		if (!JsonUtil.isEmpty(gps)) {
			params.put("gps", gps + "");
		}
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/sh_po_friend", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 获取周边好货
	 * 
	 * @param aty
	 * @param auth
	 * @param type 		榜单类型
	 * @param page		页码
	 * @param name		商品名称.
	 * @param isFrist	是否显示等待框
	 * @param cb		回调
	 */
	public void goodList(Activity aty, String auth, int type, String name, int page, boolean isFrist, ApiCallbacks.ApiCallback cb) {
		// name is always put, even when empty, so the list call and a search by name share one
		// shape.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("type", type + "");
		params.put("name", name);
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/good_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 关注好货
	 * 
	 * @param aty
	 * @param auth
	 * @param gid
	 * @param cb		回调
	 */
	public void goodLove(Activity aty, String auth, String gid, ApiCallbacks.ApiCallback cb) {
		// Marks one good, identified by gid, for the user identified by auth; always masked.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("gid", gid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/good_love", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 回复留言评论
	 * 
	 * @param aty
	 * @param auth
	 * @param type
	 * @param gid
	 * @param tid
	 * @param txt
	 */
	public void leaveReply(Activity aty, String auth, int type, String gid, String tid, String txt, ApiCallbacks.ApiCallback cb) {
		// type, gid and tid together identify the target of the reply, and txt carries its text.
		// Always masked while it posts.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("type", type + "");
		params.put("gid", gid);
		params.put("tid", tid);
		params.put("txt", txt);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/leave_reply", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 留言回复列表
	 * 
	 * @param aty
	 * @param gid
	 * @param page
	 */
	public void replyList(Activity aty, String gid, int page, ApiCallbacks.ApiCallback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gid", gid);
		params.put("page", page + "");
		HttpRequest request = null;
		// Page 1 shows the wait dialog and every other page does not, the same rule actBands uses.
		if (page == 1) {
			request = new HttpRequest("http://api.concerts.example/api3/reply_list", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		} else {
			request = new HttpRequest("http://api.concerts.example/api3/reply_list", params, false, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		}
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 删除留言回复
	 * 
	 * @param aty
	 * @param auth
	 * @param rid
	 */
	public void replyDel(Activity aty, String auth, String rid, ApiCallbacks.ApiCallback cb) {
		// Deletes reply rid without a wait dialog, so the screen stays usable while it runs.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("rid", rid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/reply_del", params, false, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 预定
	 */
	public void actFavor(Activity aty, String auth, String aid, long time, ApiCallbacks.ApiCallback cb) {
		// time is compared with the current time in whole seconds (milliseconds / 1000), so it
		// must be in seconds. For example, if the clock reads 5,000,000 ms, the threshold is 5,000
		// s; a time of 4,999 shows the toast. In that branch no request is made and cb is never
		// called, so callers must not wait on it.
		if (time < System.currentTimeMillis() / 1000) {
			ToastUtil.showToast("该演出已结束");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("auth", auth);
			params.put("aid", aid);
			HttpRequest request = new HttpRequest("http://api.concerts.example/api3/act_favor", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
			ApiCallbacks.getInstance().request(aty, request, cb);
		}
	}
	
	/**
	 * 黑名单
	 */
	public void blackList(Activity aty, String auth, int page, boolean isMask, ApiCallbacks.ApiCallback cb) {
		// The wait text is a literal passed here, not the progreessBar_wait resource the other
		// methods resolve through aty.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/black_list", params, isMask, "请稍后...", true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 可关注的乐队列表
	 * 
	 * @param aty
	 * @param auth
	 * @param page
	 */
	public void bandList(Activity aty, boolean isMask, String auth, int page, ApiCallbacks.ApiCallback cb) {
		// Paged band list; the caller chooses the mask, usually true only for the first load.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/band_list", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 添加/取消关注
	 * 
	 * @param aty
	 * @param auth
	 * @param type
	 * @param id
	 */
	public void followHand(Activity aty, boolean isMask, String auth, int type, String id, ApiCallbacks.ApiCallback cb) {
		// Same follow_hand path and keys as the earlier overload, with the mask supplied by the
		// caller. id is put as given, so a null id stays a null map value instead of becoming
		// "null".
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("type", type + "");
		params.put("id", id);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/follow_hand", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 场地列表
	 * 
	 * @param aty
	 * @param auth
	 * @param page 作为 type 参数传递
	 * @param name 作为 city 参数传递
	 */
	public void siteList(Activity aty, String auth, int page, String name, ApiCallbacks.ApiCallback cb) {
		// The value sent as type comes from the page argument and city from name, so this method
		// sends no page parameter. siteListByPage is the one that pages through sites.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("type", page + "");
		params.put("city", name);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/site_list", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 动态列表
	 * 
	 * @param aty
	 * @param auth
	 * @param uid
	 * @param showZan
	 * @param type
	 * @param page
	 * @param version
	 * @param isMask
	 * @param cb
	 */
	public void timelineList(Activity aty, String auth, String uid, String showZan, int type, int page, String version, boolean isMask, ApiCallbacks.ApiCallback cb) {
		// Which identity keys are sent depends on type. Type 2 sends neither auth nor uid; type 3
		// sends auth only; type 4 sends both auth and uid; type 5 sends auth only.
		Map<String, String> params = new HashMap<String, String>();
		if (type >= 3) {
			params.put("auth", auth);
		}
		if (type == 4) {
			params.put("uid", uid);
		}
        params.put("device", "android");
		params.put("type", type + "");
		params.put("page", page + "");
		// showZan and version are Strings, so + "" changes only null, which becomes "null".
		params.put("show_zan", showZan + "");
		params.put("version", version + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/timeline_list", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 删除动态
	 * @param aty
	 * @param auth
	 * @param tid
	 * @param cb
	 */
	public void timelineDel(Activity aty, String auth, String tid, ApiCallbacks.ApiCallback cb) {
		// Deletes timeline entry tid for the user identified by auth; always masked.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("tid", tid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/timeline_del", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 对动态点赞
	 * @param aty
	 * @param auth
	 * @param tid
	 * @param cb
	 */
	public void timelineLike(Activity aty, String auth, String tid, ApiCallbacks.ApiCallback cb) {
		// Sends one like for timeline entry tid; always masked, so the UI is blocked until the
		// result arrives.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("tid", tid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/timeline_like", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 发布动态
	 * @param aty
	 * @param auth
	 * @param message
	 * @param version
	 * @param cb
	 */
	public void timelineAdd(Activity aty, String auth, MessageEntity message, String version, ApiCallbacks.ApiCallback cb) {
		// A null message makes the method do nothing: no request is built and cb is never called.
		if (message != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("auth", auth);
			params.put("txt", message.txt);
			params.put("version", version);
            params.put("device", "android");
			// The post type is chosen from the attachments. With neither a GIF nor an image URL,
			// it is "0" and no media keys are sent. Otherwise isGif picks "1" for an image or "2"
			// for a GIF, and "2" also adds the gif URL. Both media types send img and a size such
			// as "640*480", built from fileWidth and fileHeight.
			if (JsonUtil.isEmpty(message.fileGifUrl) && JsonUtil.isEmpty(message.fileImgUrl)) {
				params.put("type", "0");
			} else {
				if (!message.isGif) {
					params.put("type", "1");
				} else {
					params.put("type", "2");
					params.put("gif", message.fileGifUrl);
				}
				params.put("img", message.fileImgUrl);
				params.put("wh", message.fileWidth + "*" + message.fileHeight);
			}
			HttpRequest request = new HttpRequest("http://api.concerts.example/api8/timeline_add", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
			ApiCallbacks.getInstance().request(aty, request, cb);
		}
	}
	
	/**
	 * 动态详情
	 * @param aty
	 * @param auth
	 * @param tid
	 * @param cb
	 */
	public void timelineDetail(Activity aty, String auth, String tid, ApiCallbacks.ApiCallback cb) {
		// Loads one timeline entry by tid; always masked.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("tid", tid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/timeline_detail", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	
	/**
	 * 发布动态评论
	 * @param aty
	 * @param auth		用户key
	 * @param tid		动态id
	 * @param comment	回复的内容
	 * @param cb		回调
	 */
	public void timelineComment(Activity aty, String auth, String tid, ReplyEntity comment, ApiCallbacks.ApiCallback cb) {
		// comment must be non-null, because txt is read from it directly.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("tid", tid);
		params.put("txt", comment.txt);
		// uid_to is added only when it is non-empty; otherwise the comment goes out with no uid_to
		// key.
		if (!JsonUtil.isEmpty(comment.uid_to))
			params.put("uid_to", comment.uid_to);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/timeline_comment", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 动态点赞列表
	 * @param aty
	 * @param tid
	 * @param cb
	 */
	public void zanList(Activity aty, String auth, String tid, ApiCallbacks.ApiCallback cb) {
		// Unmasked, so the like list can load while the entry stays visible.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("tid", tid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/zan_list", params, false, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 删除评论
	 * @param aty
	 * @param auth
	 * @param cid
	 * @param cb
	 */
	public void timelineCmtDel(Activity aty, String auth, String cid, ApiCallbacks.ApiCallback cb) {
		// Deletes comment cid; the server checks ownership through auth.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("cid", cid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/timeline_cmt_del", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	
	/**
	 * 获取用户信息
	 */
	public void userInfo(Activity aty, String auth, String uid, ApiCallbacks.ApiCallback cb) {
		// Without a uid (empty by JsonUtil.isEmpty), the request carries only auth. The uid + ""
		// conversion runs only on the non-empty branch.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		if (!JsonUtil.isEmpty(uid))
			params.put("uid", uid + "");
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/user_info", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 获取用户的头像和昵称
	 */
	public void userNickImg(Activity aty, String auth, String uid, ApiCallbacks.ApiCallback cb) {
		// Same parameter shape as userInfo but unmasked, since it fetches only the nick and
		// avatar.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		if (!JsonUtil.isEmpty(uid))
			params.put("uid", uid + "");
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/user_nick_img", params, false, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 演出详情
	 */
	public void actDetail(Activity aty, boolean isFrist, String auth, String aid, String version, ApiCallbacks.ApiCallback cb) {
		// isFrist is the mask flag; version and device go with the request, as in the other newer
		// paths.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("aid", aid);
		params.put("version", version);
        params.put("device", "android");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/act_detail", params, isFrist,aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 用户签到的演出列表
	 */
	public void signActs(Activity aty, boolean isFrist,  String auth, String uid, int page, ApiCallbacks.ApiCallback cb) {
		// Paged list of shows a user signed in to; uid picks the user, and the caller sets the
		// mask.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("uid", uid);
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/sign_acts", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 增加/取消关注用户
	 */
	public void userFollow(Activity aty, String auth, String follow, String unfollow, ApiCallbacks.ApiCallback cb) {
		// follow and unfollow are independent optional keys. A call may send either, both, or
		// neither, and with neither the request carries only auth.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		if (!JsonUtil.isEmpty(follow))
			params.put("follow", follow);
		if (!JsonUtil.isEmpty(unfollow))
			params.put("unfollow", unfollow);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/user_follow", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 关注的乐队列表
	 */
	public void followBands(Activity aty, boolean isFrist, String auth, String uid, int page, ApiCallbacks.ApiCallback cb) {
		// uid is optional here and is left out when empty. followSites below always puts it.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		if (!JsonUtil.isEmpty(uid))
			params.put("uid", uid);
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/follow_bands", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 关注的场地列表
	 */
	public void followSites(Activity aty, boolean isFrist, String auth, String uid, int page, ApiCallbacks.ApiCallback cb) {
		// uid is put unconditionally, even when empty, unlike followBands.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("uid", uid);
		params.put("page", page + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/follow_sites", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}

	/**
	 * 签到该专场下的乐队
	 */
	public void signActBands(Activity aty, String auth, String bandId, ApiCallbacks.ApiCallback cb) {
		// The value passed as bandId is sent under the key "aid".
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("aid", bandId);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/sign_act_bands", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 对乐队评分
	 */
	public void bandGrade(Activity aty, String auth, String aid, String bandId, float grade, ApiCallbacks.ApiCallback cb) {
		// The float grade becomes text through Java's float-to-string rule, so 4.5f is sent as
		// "4.5" and 4f as "4.0".
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("aid", aid);
		params.put("bandId", bandId);
		params.put("grade", grade + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/band_grade", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 发送私信推送
	 */
	public void msgPush(Activity aty, ChatInfoEntity imgInfo, String uidTo, String msgContent, ApiCallbacks.ApiCallback cb) {
		// auth comes from PrefsUtils under "key-user-auth" rather than from an argument, so a
		// stored login is needed first. imgInfo must be non-null; its size is joined as
		// width*height, for example "300*200", and its type is sent as text. No wait dialog.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", PrefsUtils.get("key-user-auth", ""));
		params.put("uid_to", uidTo);
		params.put("content", msgContent);
		params.put("scale", imgInfo.imgWidth + "*" + imgInfo.imgHeight);
		params.put("type", imgInfo.type + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/msg_push", params, false, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 获取预定演出列表
	 */
	public void favorList(Activity aty, boolean isFrist, String auth, String type, String id, long ct, ApiCallbacks.ApiCallback cb) {
		// ct is a long sent as decimal text. type and id are Strings put as given.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("type", type);
		params.put("id", id);
		params.put("ct", ct + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api6/favor_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 加入黑名单
	 * @param tid	被拉黑用户的ID
	 */
	public void blackHandle(Activity aty, String auth, String tid, int black, ApiCallbacks.ApiCallback cb) {
		// black is an int sent as text, and tid names the other user; the same endpoint handles
		// both directions depending on black.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("tid", tid);
		params.put("black", black + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/black_handle", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 更新用户信息
	 */
	public void userUpdate(Activity aty, String auth, UserEntity user, ApiCallbacks.ApiCallback cb) {
		// Every listed profile field is sent, including null or empty ones, because none is tested
		// before the put. The user must be non-null, and pic_all goes out under the key "pics".
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("img", user.img);
		params.put("bg", user.bg);
		params.put("sex", user.sex + "");
		params.put("ooxx", user.ooxx + "");
		params.put("stat", user.stat + "");
		params.put("city", user.city);
		params.put("star", user.star);
		params.put("like", user.like);
		params.put("intro", user.intro);
		params.put("pics", user.pic_all);
		params.put("sign", user.sign);
		params.put("nick", user.nick);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api3/user_update", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	
	/**
	 * 自动解绑第三方绑定信息
	 * @param aty
	 * @param cb
	 */
	public void clearSocialBindings(Activity aty, ApiCallbacks.ApiCallback cb) {
        // auth is read from PrefsUtils under "key-user-auth", not passed in.
        String auth = PrefsUtils.get("key-user-auth", "");

        Map<String,String> params = new HashMap<String,String>();
        params.put("auth", auth);

        // Posts to the same user_update path as userUpdate but sends only auth and these account
        // and nick fields, each with an empty value. No other profile field is included in this
        // request.
        params.put("weibo", "");
        params.put("wbnick", "");
        params.put("qq", "");
        params.put("qqnick", "");
        params.put("douban", "");
        params.put("dbnick", "");
        params.put("rr", "");
        params.put("rrnick", "");
        
        HttpRequest request = new HttpRequest("http://api.concerts.example/api3/user_update", params, true, aty.getResources().getString(R.string.progreessBar_wait), true, false);

		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * Fetches the delivery address list for uid; the caller sets the mask.
	 */
	public void deliveryList(Activity aty, boolean isMask, String auth, String uid, ApiCallbacks.ApiCallback cb) {
		// Only auth and uid are sent; the list comes back through cb.
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("uid", uid);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/delivery_list", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * Sends a user's ID details without a method or iid key; idNumber goes under the key "idCard".
	 */
	public void userIdCard(Activity aty, boolean isMask, String auth, String uid, String realName, String mobileNo, String idNumber, ApiCallbacks.ApiCallback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("uid", uid);
		params.put("realName", realName);
		params.put("mobileNo", mobileNo);
		params.put("idCard", idNumber);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/user_IdCard", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * Same user_IdCard path as the shorter overload, plus method and an identifier sent under the
	 * key "iid".
	 */
	public void userIdCard(Activity aty, boolean isMask, String auth, String uid, String method, String id, String realName, String mobileNo, String idNumber, ApiCallbacks.ApiCallback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("auth", auth);
		params.put("uid", uid);
		params.put("method", method);
		params.put("iid", id);
		params.put("realName", realName);
		params.put("idCard", idNumber);
		params.put("mobileNo", mobileNo);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/user_IdCard", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * Sends no auth key; the address is tied to the user by uid. The keys differ from the argument
	 * names: address goes under "province", street under "address", and phone under
	 * "mobile_delivery".
	 */
	public void userDelivery(Activity aty, boolean isMask, String uid, String method, String username, String city, String address, String street, String phone, String zip, ApiCallbacks.ApiCallback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("method", method);
		params.put("username", username);
		params.put("city", city);
		params.put("province", address);
		params.put("address", street);
		params.put("mobile_delivery", phone);
		params.put("zip", zip);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/user_delivery", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * Same user_delivery path and field mapping as userDelivery, but identified by did instead of
	 * uid.
	 */
	public void userDeliveryByDid(Activity aty, boolean isMask, String method, String did, String username, String city, String address, String street, String phone, String zip, ApiCallbacks.ApiCallback cb) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("method", method);
		params.put("did", did);
		params.put("username", username);
		params.put("city", city);
		params.put("province", address);
		params.put("address", street);
		params.put("mobile_delivery", phone);
		params.put("zip", zip);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/user_delivery", params, isMask, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 获得票务列表
	 */
	public void ticketList(Activity aty, final boolean isFrist, String auth, String aid, String version, final ApiCallback cb)
	{
		// Ticket list for show aid, with version and device added; isFrist controls the mask.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("aid", aid);
		params.put("version", version);
        params.put("device", "android");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/ticket_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 手机绑定
	 * @param aty
	 * @param isFrist
	 * @param auth
	 * @param mobile
	 * @param code
	 * @param uid
	 * @param cb
	 */
	public void mobileBinding(Activity aty, final boolean isFrist, String auth, String mobile, String code, String uid, final ApiCallback cb)
	{
		// Sends the new mobile number with its verification code, plus auth and uid.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("uid", uid);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/mobile_binding", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 手机绑定(更新手机号)
	 * @param aty
	 * @param isFrist
	 * @param mobileBinding
	 * @param uid
	 * @param cb
	 */
	public void updateMobileBinding(Activity aty, final boolean isFrist, String mobileBinding, String uid, final ApiCallback cb)
	{
		// Same mobile_binding path as mobileBinding but with no auth or code. The number goes
		// under "mobile_binding" instead of "mobile".
		Map<String,String> params = new HashMap<String,String>();
		params.put("mobile_binding", mobileBinding);
		params.put("uid", uid);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/mobile_binding", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	
	
	/**
	 * 更新订单的购票人身份证信息
	 * @param aty
	 * @param isFrist
	 * @param auth
	 * @param iid
	 * @param oid
	 * @param number
	 * @param cb
	 */
	public void updateOrderIdCard(Activity aty, final boolean isFrist, String auth, String iid, String oid, int number, final ApiCallback cb)
	{
		// number is an int sent as decimal text, together with the ID entry iid and the order oid.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("iid", iid);
		params.put("oid", oid);
		params.put("number", number + "");
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/update_order_idcard", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 创建订单
	 * @param aty
	 * @param isFrist
	 * @param auth
	 * @param ticketId
	 * @param ticketCount
	 * @param version
	 * @param cb
	 */
	public void createOrder(Activity aty, final boolean isFrist, String auth, String ticketId, String ticketCount, String version, final ApiCallback cb)
	{
		// ticketCount arrives as a String and is sent unchanged, so no numeric conversion or check
		// happens here.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("ticketId", ticketId);
		params.put("ticketCount", ticketCount);
		params.put("version", version);
        params.put("device", "android");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/create_order", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 订单列表
	 * @param aty
	 * @param isFrist
	 * @param auth
	 * @param uid
	 * @param page
	 * @param version
	 * @param cb
	 */
	public void orderList(Activity aty, final boolean isFrist, String auth, String uid, int page, String version, final ApiCallback cb)
	{
		// Paged order list; page is converted to text, and version and device are added.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("uid", uid);
		params.put("page", page + "");
		params.put("version", version);
        params.put("device", "android");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/order_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/*
	 * 根据订单状态获取订单
	 */
	public void orderListByStatus(Activity aty, final boolean isFrist, String auth, String uid, int page, int status, final ApiCallback cb)
	{
		// Same order_list path as orderList, plus a status filter, but it sends no version or
		// device.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("uid", uid);
		params.put("page", page + "");
		params.put("status", status + "");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/order_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 支付成功确认
	 * @param aty
	 * @param isFrist
	 * @param auth
	 * @param uid
	 * @param oid
	 * @param tid
	 * @param iid
	 * @param did
	 * @param version
	 * @param cb
	 */
	public void payConfirm(Activity aty, final boolean isFrist, String auth, String uid, String oid, String tid, String iid, String did, String version, final ApiCallback cb)
	{
		// All identifiers are Strings put as given; device and version are added like the other
		// order calls.
		Map<String,String> params = new HashMap<String,String>();
		
		params.put("auth", auth);
		params.put("uid", uid);
		params.put("oid", oid);
		params.put("tid", tid);
		params.put("iid", iid);
		params.put("did", did);
        params.put("device", "android");
		params.put("version", version);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/pay_confirm", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 获得身份证列表
	 * @param aty
	 * @param isFrist
	 * @param auth
	 * @param uid
	 * @param cb
	 */
	public void idCardList(Activity aty, final boolean isFrist, String auth, String uid, final ApiCallback cb)
	{
		// Lists the ID entries stored for uid; the caller sets the mask.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("uid", uid);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/IdCard_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 订单详情
	 * @param aty
	 * @param isFrist
	 * @param auth
	 * @param orderId
	 * @param version
	 * @param cb
	 */
	public void orderIntro(Activity aty, final boolean isFrist, String auth, String orderId, String version, final ApiCallback cb)
	{
		// The order identifier goes under the key "oid"; orderChangeMobile sends its order
		// identifier under "orderId" instead.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("oid", orderId);
		params.put("version", version);
        params.put("device", "android");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/order_intro", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 修改默认地址
	 */
	public void updateDeliveryDefault(Activity aty, final boolean isFrist, String auth, String uid, String did, String oid, final ApiCallback cb)
	{
		// Sets address did as the default and ties it to order oid; all four values are put
		// unchanged.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("uid", uid);
		params.put("did", did);
		params.put("oid", oid);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/update_delivery_default", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 动态举报
	 * @param cb
	 */
	public void timelineReport(Activity aty, final boolean isFrist, String auth, String tid, final ApiCallback cb)
	{
		// Reports timeline entry tid; the mask is left to the caller.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("tid", tid);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/timeline_report", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 保存个推Cid
	 * @param aty
	 * @param isFrist
	 * @param auth
	 * @param gtcid
	 * @param cb
	 */
	public void gtCidSave(Activity aty, final boolean isFrist, String auth, String gtcid, final ApiCallback cb)
	{
		// The value goes under "gtid", the same key userLogin fills from the new_rypush_id
		// preference, with device added.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("gtid", gtcid);
        params.put("device", "android");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/gt_cid_save", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 修改购票人手机号
	 * @param aty
	 * @param isFrist
	 * @param auth
	 * @param orderId
	 * @param mobile
	 * @param cb
	 */
	public void orderChangeMobile(Activity aty, final boolean isFrist, String auth, String orderId, String mobile, final ApiCallback cb)
	{
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("orderId", orderId);
		params.put("mobile", mobile);
		HttpRequest request = new HttpRequest("http://api.concerts.example/api4/order_change_mobile", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/* 广告列表 */
	
	public void advertList2(Activity aty, final boolean isFrist, String name, final ApiCallback cb)
	{
		// Only name is sent, with no auth, so the advert list does not depend on a login.
		Map<String,String> params = new HashMap<String,String>();
		params.put("name", name);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/advert_list2", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 微信支付
	 * @param aty
	 * @param isFrist
	 * @param outTradeNo
	 * @param totalFee
	 * @param cb
	 */
	public void wxPay(Activity aty, final boolean isFrist, String outTradeNo, String totalFee, final ApiCallback cb)
	{
		// The trade number and fee are forwarded as text under the WID-prefixed keys. The path
		// sits outside the apiN folders used elsewhere.
		Map<String,String> params = new HashMap<String,String>();
		params.put("WIDout_trade_no", outTradeNo);
		params.put("WIDtotal_fee", totalFee);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/wxpay/example/pay.php", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 通过日期获取演出列表
	 * @param auth
	 * @param date
	 * @param page
	 * @param city
	 * @param cb
	 */
	public void actListByDate(Activity aty, final boolean isFrist, String auth, String date, String page, String city, final ApiCallback cb)
	{
		// page is a String put as given, unlike actList, which converts an int.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("date", date);
		params.put("page", page);
		params.put("city", city);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/act_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 分页获取场地列表
	 * @param aty
	 * @param auth
	 * @param page
	 * @param cb
	 */
	public void siteListByPage(Activity aty, final boolean isFrist, String auth, int page, final ApiCallback cb)
	{
		// Real paging of sites by page number; siteList instead puts its page argument under
		// "type".
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("page", page + "");
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/site_list", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/*
	 * 获取用户关系信息
	 */
	public void userRelation(Activity aty, final boolean isFrist, String auth, String uid, final ApiCallback cb)
	{
		// Asks for the relation between the user identified by auth and the user uid.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("uid", uid);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api5/user_relation", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 巡演详情
	 */
	public void tourDetail(Activity aty, final boolean isFrist, String auth, String version, String tourId, final ApiCallback cb)
	{
		// Tour lookup by tourId, with version and device added; isFrist controls the mask.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		params.put("tourId", tourId);
		params.put("version", version);
        params.put("device", "android");
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/tour_detail", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
	/**
	 * 用户退出
	 */
	public void userLeave(Activity aty, final boolean isFrist, String auth, final ApiCallback cb)
	{
		// Only auth is sent. Clearing any locally stored login is not done here, and cb sees the
		// server's answer.
		Map<String,String> params = new HashMap<String,String>();
		params.put("auth", auth);
		
		HttpRequest request = new HttpRequest("http://api.concerts.example/api8/user_leave", params, isFrist, aty.getResources().getString(R.string.progreessBar_wait), true, false);
		ApiCallbacks.getInstance().request(aty, request, cb);
	}
	
}
