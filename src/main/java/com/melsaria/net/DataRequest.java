/*
 * Sends HTTP requests to one API endpoint and turns the JSON replies into model objects that are
 * posted to an Android Handler. Each public request method builds a Parameters set, takes a fresh
 * token from getToken, stores a Parameters entry under that token in tagMap, and calls
 * AsyncRunner.request with this object as the listener. When AsyncRunner later calls onComplete
 * with the same token, the stored "c" and "m" values choose the parsing branch. The parsed model
 * is wrapped in MessageData with those params and sent to msgHandler. onComplete drops replies
 * while no handler is set, so setMsgHandler must run first.
 */
package com.melsaria.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melsaria.bean.MessageData;
import com.melsaria.bean.ent.EnterpriseCommentModel;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.ent.EnterpriseListModel;
import com.melsaria.bean.hr.CompanyModel;
import com.melsaria.bean.hr.HrInfoModel;
import com.melsaria.bean.lesson.CycleImageModel;
import com.melsaria.bean.lesson.LescmtModel;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.bean.lesson.PraiseModel;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.bean.msg.MsgModel;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.bean.stu.WorkInfoModel;
import com.melsaria.listener.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared client: the constructor is private, so all callers go through the static
 * dataRequest instance and share its token counter, pending-request map and handler.
 */
public class DataRequest implements RequestListener {
	/**
	 * Message.what codes. Many groups reuse the same numbers: 1 stands for login, message send,
	 * user, lesson list, comment list and enterprise list. A receiver must read "c" and "m" from
	 * MessageData.params to tell replies with the same code apart.
	 */
	public static final int RequestTypeUnknown = 0;
	public static final int RequestTypeLogin = 1;// 用户登录
	public static final int RequestTypeJudgeVerificationCode = 3;// 判断验证码是否正确

	public static final int RequestTypeMsgSend = 1;// 发送立即聊天消息
	public static final int RequestTypeCheckIdentity = 6;
	public static final int RequestTypeUser = 1;

	public static final int RequestTypeLessonList = 1;// 课程列表
	public static final int RequestTypeLessonDetail = 2;// 课程详情
	public static final int RequestTypeLessonGood = 4;// 课程点赞
	public static final int RequestTypeLessonCollect = 5;// 课程收藏
	public static final int RequestTypeLessonColist = 6;// 收藏列表
	/**
	 * 66 is the only lesson code that no other group also uses.
	 */
	public static final int RequestTypeLessonTag = 66;// 课程标签
	public static final int RequestTypeLessonSearch = 7;// 搜索
	public static final int RequestTypeHrSalaryList = 22;
	public static final int RequestTypeVerificationCode = 2;// 获取验证码
	public static final int RequestTypeHrJob = 21;

	public static final int RequestTypeLescmtlist = 1;// 讨论列表
	public static final int RequestTypeLescmtGood = 2;// 点赞
	public static final int RequestTypeLescmtComment = 3;// 评论

	public static final int RequestTypeEnrollPass = 4;
	public static final int RequestTypeFindPassword = 5;
	/**
	 * Every request URL starts from this mutable static, so changing it affects all requests built
	 * afterwards.
	 */
	public static String BaseUrl = "http://203.0.113.10/api/api.php";
	/**
	 * Passed as-is to AsyncRunner.request to choose the HTTP verb. GET requests carry all fields
	 * in params, while POST requests put c and m in the URL query.
	 */
	public static String HTTPMethodPost = "POST";
	public static String HTTPMethodGet = "GET";

	public static final int RequestTypeEntlist = 1;
	public static final int RequestTypeEntdetail = 2;
	public static final int RequestTypeEntcmtlist = 3;
	/**
	 * Created eagerly when the class loads. It is the only instance, because the constructor is
	 * private.
	 */
	public static final DataRequest dataRequest = new DataRequest();
	/**
	 * Receives every parsed reply. While it is null, onComplete neither dispatches nor removes the
	 * pending tagMap entry.
	 */
	Handler msgHandler;
	/**
	 * Next request id. It is public and read and advanced only through the synchronized getToken.
	 */
	public int token = 0;
	/**
	 * Pending requests, keyed by token. onComplete removes an entry when its reply arrives, and
	 * the stored "c"/"m" pair selects the parser. The 1024 is only the initial capacity, not a
	 * limit.
	 */
	Map<Integer, Parameters> tagMap = new HashMap<Integer, Parameters>(1024);
	/**
	 * Sent as the "uuid" parameter by the login, lesson, comment, user and enterprise requests.
	 * huuid below is sent instead by HR registration and all "work" requests.
	 */
	String uuid = "device_05229546";
	String huuid = "device_000";

	/**
	 * Private, so no second client with its own tagMap can be made.
	 */
	private DataRequest() {

	}

	/**
	 * Replaces the target handler. Replies that arrive after this call go to the new handler,
	 * including those for requests sent earlier.
	 */
	public void setMsgHandler(Handler h) {
		msgHandler = h;
	}

	/**
	 * Synchronized so that threads issuing requests at the same time never get the same token. The
	 * post-increment returns the old value, so the first request gets 0, the next 1, and so on.
	 * After Integer.MAX_VALUE the int wraps to negative numbers.
	 */
	synchronized int getToken() {
		return token++;
	}

	/**
	 * 登录
	 * 
	 * @param login
	 */
	public void getLogin(LoginModel login) {

		// Body fields for the POST. The server routing values c and m travel in the URL query
		// instead.
		Parameters params = new Parameters();// 连接参数
		params.add("mobile", login.getMobile());
		params.add("pass", login.getPass());
		String url = BaseUrl;
		// Gives BaseUrl + "?uuid=" + uuid + "&c=login&m=login". The same pattern, with a different
		// m, is used by the other login calls below.
		url = url + "?" + "uuid=" + uuid + "&" + "c=login&m=login";
		int token = getToken();
		// This first entry holds only the body fields. It is replaced below under the same token.
		tagMap.put(token, params);
		AsyncRunner.request(token, url, params, HTTPMethodPost, this);
		// onComplete dispatches on "c" and "m", which are not in the POST body. A second
		// Parameters holding just those two values is therefore stored under the same token,
		// replacing the body entry.
		params = new Parameters();
		params.add("c", "login");
		params.add("m", "login");
		tagMap.put(token, params);
	}

	/**
	 * 获取验证码
	 * 
	 * @param login
	 */
	public void getVerificationCode(LoginModel login) {
		Parameters params = new Parameters();// 连接参数
		params.add("mobile", login.getMobile());
		// getType is compared with null before the == 1 check so that a missing type is skipped
		// instead of unboxed. The type field is sent only when it equals 1.
		if (login.getType() != null && login.getType() == 1) {
			params.add("type", login.getType());
		}
		String url = BaseUrl;
		url = url + "?" + "uuid=" + uuid + "&" + "c=login&m=code";
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, url, params, HTTPMethodPost, this);
		params = new Parameters();
		params.add("c", "login");
		params.add("m", "code");
		tagMap.put(token, params);
	}

	/**
	 * 判断验证码是否正确
	 * 
	 * @param login
	 */
	public void getJudgeVerificationCode(LoginModel login) {
		// Same flow as getVerificationCode, but also sends the user-entered code. The reply is
		// dispatched under login/check.
		Parameters params = new Parameters();// 连接参数
		params.add("mobile", login.getMobile());
		params.add("code", login.getCode());
		if (login.getType() != null && login.getType() == 1) {
			params.add("type", login.getType());
		}
		String url = BaseUrl;
		url = url + "?" + "uuid=" + uuid + "&" + "c=login&m=check";
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, url, params, HTTPMethodPost, this);
		params = new Parameters();
		params.add("c", "login");
		params.add("m", "check");
		tagMap.put(token, params);
	}

	/**
	 * 注册
	 * 
	 * @param login
	 */
	public void getEnterPass(LoginModel login, Context c) {
		// POST body with code, mobile and both password fields. The tagMap entry is again replaced
		// by a c/m-only entry after the request.
		Parameters params = new Parameters();// 连接参数
		params.add("code", login.getCode());
		params.add("mobile", login.getMobile());
		params.add("pass", login.getPass());
		params.add("pass_s", login.getPass_s());
		String url = BaseUrl;
		url = url + "?" + "uuid=" + uuid + "&" + "c=login&m=reg";
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, url, params, HTTPMethodPost, this);
		params = new Parameters();
		params.add("c", "login");
		params.add("m", "reg");
		tagMap.put(token, params);
	}

	/**
	 * 找回密码
	 * 
	 * @param login
	 */
	public void getFindPassword(LoginModel login) {
		// Same field set as registration, but m=pass routes the reply to the find-password branch,
		// which reads error and msg.
		Parameters params = new Parameters();// 连接参数
		params.add("code", login.getCode());
		params.add("mobile", login.getMobile());
		params.add("pass", login.getPass());
		params.add("pass_s", login.getPass_s());
		String url = BaseUrl;
		url = url + "?" + "uuid=" + uuid + "&" + "c=login&m=pass";
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, url, params, HTTPMethodPost, this);
		params = new Parameters();
		params.add("c", "login");
		params.add("m", "pass");
		tagMap.put(token, params);
	}

	/**
	 * 查询用户身份
	 * 
	 * @param login
	 */
	public void getCheckIdentity(LoginModel login) {
		// A GET whose c and m are part of params itself. The stored entry can therefore be
		// dispatched directly, without the replacement step the POST methods use. The uuid comes
		// from the model, not from the uuid field.
		Parameters params = new Parameters();// 连接参数
		int hr = login.getHr();
		params.add("uuid", login.getUuid());
		params.add("c", "login");
		params.add("m", "user");
		// The hr flag is sent only when getHr returns exactly 1. Any other value leaves it out.
		if (hr == 1) {
			params.add("hr", "1");
		}
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 请求课程列表
	 * 
	 * @param lesson
	 */
	public void getLessonList(LessonModel lesson) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "lesson");
		params.add("m", "list");
		// The + "" turns the numeric category id and page number into strings. onComplete parses
		// the whole lesson list reply as a JSON array.
		params.add("cid", lesson.getCid() + "");
		params.add("p", lesson.getP() + "");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 获取课程详情
	 * 
	 * @param lesson
	 */
	public void getLessonDetails(LessonModel lesson) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "lesson");
		params.add("m", "detail");
		// The lesson id selects which lesson the detail branch parses. That branch expects one
		// object holding cycle_image and praise arrays.
		params.add("id", lesson.getId() + "");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 获取课程标签
	 */
	public void getLessonTag() {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "lesson");
		// The reply is parsed as a top-level array of tags. Each tag's id becomes cid, its tag
		// becomes the tag name, and its pid is kept.
		params.add("m", "tags");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 课程点赞
	 * 
	 * @param lesson
	 */
	public void getLessonGood(LessonModel lesson) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "lesson");
		params.add("m", "good");
		// The reply carries error and msg strings. The good branch sets no message code, so the
		// handler receives what 0 together with the LessonModel.
		params.add("id", lesson.getId() + "");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 课程收藏
	 * 
	 * @param lesson
	 */
	public void getLessonCollect(LessonModel lesson) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "lesson");
		params.add("m", "collect");
		// The collect reply is parsed like good, but tagged RequestTypeLessonCollect.
		params.add("id", lesson.getId() + "");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 查看课程收藏列表
	 * 
	 * @param lesson
	 */
	public void getLessonColist(LessonModel lesson) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "lesson");
		// Needs no lesson fields; the model argument is not read.
		params.add("m", "colist");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 课程搜索
	 * 
	 * @param lesson
	 */
	public void getLessonSearch(LessonModel lesson) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "lesson");
		params.add("m", "search");
		// The search word is sent as a GET parameter. Matches come back as an array of id and
		// title pairs.
		params.add("word", lesson.getWord());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 获取课程讨论列表
	 * 
	 * @param lescmt
	 */
	public void getLescmtList(LescmtModel lescmt) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "lescmt");
		params.add("m", "list");
		// The course id is sent as "id" and the page as "p". Each comment in the reply may carry a
		// nested user object.
		params.add("id", lescmt.getCourse_id() + "");
		params.add("p", lescmt.getP() + "");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 点赞课程讨论列表
	 * 
	 * @param lescmt
	 */
	public void getLescmtGood(LescmtModel lescmt) {
		Parameters params = new Parameters();

		params.add("uuid", uuid);
		params.add("c", "lescmt");
		params.add("m", "good");
		// "id" is the course id, and "cmid", taken from the comment's own id, names the comment
		// being praised.
		params.add("id", lescmt.getCourse_id() + "");
		params.add("cmid", lescmt.getId() + "");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 评论
	 * 
	 * @param lescmt
	 *            课程id及评论内容
	 */
	public void getLescmtComment(LescmtModel lescmt) {
		Parameters params = new Parameters();
		params.add("comment", lescmt.getComment());
		// The course id goes in the query and the comment text in the POST body. Only c and m are
		// stored, after the request has been issued.
		String url = BaseUrl + "?uuid=" + uuid + "&c=lescmt&m=comment&id="
				+ lescmt.getCourse_id();
		int token = getToken();
		AsyncRunner.request(token, url, params, HTTPMethodPost, this);
		params = new Parameters();
		params.add("c", "lescmt");
		params.add("m", "comment");
		tagMap.put(token, params);
	}

	/**
	 * 回复评论
	 * 
	 * @param lescmt
	 *            评论id、课程id及回复内容
	 */
	public void getLescmtReComent(LescmtModel lescmt) {
		Parameters params = new Parameters();
		params.add("comment", lescmt.getComment());
		// The id of the comment being answered goes in cmid, and the course id goes in id.
		String url = BaseUrl + "?uuid=" + uuid + "&c=lescmt&m=re&cmid="
				+ lescmt.getId() + "&id=" + lescmt.getCourse_id();
		int token = getToken();
		AsyncRunner.request(token, url, params, HTTPMethodPost, this);
		// onComplete has no "re" case under lescmt, so this reply reaches the handler with what 0
		// and a null obj.
		params = new Parameters();
		params.add("c", "lescmt");
		params.add("m", "re");
		tagMap.put(token, params);
	}

	/**
	 * 立即聊天
	 * 
	 * @param msg
	 *            接收者id及消息内容
	 */
	public void getSendMsg(MsgModel msg) {
		Parameters params = new Parameters();
		params.add("message", msg.getMessage());
		// The receiver id goes in the query and the message text in the POST body. The reply's
		// error and msg are returned in a LescmtModel.
		String url = BaseUrl + "?uuid=" + uuid + "&c=msg&m=send&toid="
				+ msg.getToid();
		int token = getToken();
		AsyncRunner.request(token, url, params, HTTPMethodPost, this);
		params = new Parameters();
		params.add("c", "msg");
		params.add("m", "send");
		tagMap.put(token, params);
	}

	/**
	 * 查看HR信息
	 * 
	 * @param profileInfoModel
	 */
	public void getLookHr(ProfileInfoModel profileInfoModel) {
		// The user/hr branch of onComplete builds nothing, so the handler gets RequestTypeUser
		// with a null obj.
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "hr");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * HR端查看学生或学生端查看HR信息是上传是否发送消息的标志
	 * 
	 * @param profileInfoModel
	 */
	public void upMsg(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "upmsg");
		// The "type" value is taken from the model's state field. The reply's msg string is
		// returned as the state of a new ProfileInfoModel.
		params.add("type", profileInfoModel.getState());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 查看是否发送消息
	 * 
	 * @param profileInfoModel
	 */
	public void getMsg(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "getmsg");
		// The target user id is sent as "id". The getmsg branch attaches no response, so obj stays
		// null.
		params.add("id", profileInfoModel.getUserId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 反馈信息提交
	 * 
	 * @param profileInfoModel
	 */
	public void getSug(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		// The feedback name and content are sent as GET parameters. The reply's msg becomes the
		// state of the returned model.
		params.add("m", "sug");
		params.add("name", profileInfoModel.getSname());
		params.add("cont", profileInfoModel.getScont());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 请求联系
	 * 
	 * @param profileInfoModel
	 */
	public void getContent(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		// The content branch reads tel and content from a single reply object.
		params.add("m", "content");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 学生信息基本介绍
	 *
	 */
	public void getStuInfo(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "stinfo");
		// The reply is one object with an "info" object and a "honor" array. onComplete returns
		// them as a map under those two keys.
		params.add("id", String.valueOf(profileInfoModel.getUserId()));
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 学历列表
	 *
	 */
	public void getRank() {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		// The reply is a top-level array. It fails the JSONObject parse in onComplete and lands in
		// ao.
		params.add("m", "rank");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 添加或修改教育信息
	 *
	 */
	public void addOrUpEducation(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		// op, cont and rank are POSTed together with c/m in params. No user branch in onComplete
		// handles "upteach", so the handler gets RequestTypeUser and a null obj.
		params.add("m", "upteach");
		params.add("id", profileInfoModel.getUserId());
		params.add("op", profileInfoModel.getOp());
		params.add("cont", profileInfoModel.getCont());
		params.add("rank", profileInfoModel.getRid());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodPost, this);
	}

	/**
	 * 学生获取自己教育经历
	 *
	 */
	public void getEducationInfo(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "teach");
		// The teach branch reads the top-level array ao. Each element gives school, academy, start
		// time, professional and rank.
		params.add("id", profileInfoModel.getUserId() + "");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 查看某一条立即聊天信息
	 *
	 */
	public void getMsgInfo(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "msg");
		// The message id comes from getMid. The msg branch attaches no response, so obj stays
		// null.
		params.add("id", profileInfoModel.getMid());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 查看立即聊天列表
	 *
	 */
	public void getMsgInfoList(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		// The msglist branch builds nothing, so the reply arrives as RequestTypeUser with a null
		// obj.
		params.add("m", "msglist");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 添加或修改荣誉
	 *
	 */
	public void addOrUpHonor(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "uphonor");
		params.add("name", profileInfoModel.getHname());
		params.add("e_time", profileInfoModel.getE_time());
		// A hid of -1 means a new honor, so no id is sent. For example, hid 7 sends id "7" and the
		// reply keeps hid 7 from params. hid -1 omits id, and onComplete takes the new id from the
		// reply's "id".
		if (profileInfoModel.getHid() != -1) {
			params.add("id", profileInfoModel.getHid());
		}
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodPost, this);
	}

	/**
	 * 查看某一条荣誉信息
	 *
	 */
	public void getStuHonor(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "honor");
		// The user id is sent as "id". The honor branch stores it back as userId and reads a
		// single honor object.
		params.add("id", profileInfoModel.getUserId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 更新学生信息
	 *
	 */
	public void updateStuInfo(ProfileInfoModel profileInfoModel) {
		// c=user&m=send go in the query and op/cont in the body. Only c and m are stored, after
		// the request starts.
		String StuUrl = BaseUrl + "?uuid=" + uuid + "&c=user&m=send";
		Parameters params = new Parameters();
		params.add("op", profileInfoModel.getOp());
		params.add("cont", profileInfoModel.getCont());
		int token = getToken();
		AsyncRunner.request(token, StuUrl, params, HTTPMethodPost, this);
		params = new Parameters();
		params.add("c", "user");
		params.add("m", "send");
		tagMap.put(token, params);
	}

	/**
	 * HR注册用户信息
	 * 
	 * @param hrInfoModel
	 */
	public void registerHrInfo(HrInfoModel hrInfoModel) {
		Parameters params = new Parameters();
		// Sent with huuid rather than uuid. The ureg/hreg branch in onComplete builds no response,
		// so obj stays null.
		params.add("uuid", huuid);
		params.add("c", "user");
		params.add("m", "hreg");
		params.add("name", hrInfoModel.getName());
		params.add("place", hrInfoModel.getPlace());
		params.add("firm", hrInfoModel.getFirm());
		params.add("face", hrInfoModel.getFace());

		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodPost, this);
	}

	/**
	 * 学生注册用户信息
	 * 
	 * @param profileInfoModel
	 */
	public void registerStudentInfo(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "ureg");
		params.add("name", profileInfoModel.getName());
		params.add("rank", profileInfoModel.getRid());
		params.add("school", profileInfoModel.getSchool());
		// The enroll time is sent as e_time and the avatar URL as face, together with name, rank,
		// school and professional.
		params.add("e_time", profileInfoModel.getEnrollTime());
		params.add("pro", profileInfoModel.getPro());
		params.add("face", profileInfoModel.getAvatarUrl());

		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodPost, this);
	}

	/**
	 * 获取个人信息
	 * 
	 * @param profileInfoModel
	 */
	public void getProfileInfo(ProfileInfoModel profileInfoModel) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "user");
		// Both values are stored as strings because the user/user branch calls Integer.parseInt on
		// them. type then decides which reply fields are read; a type matching no ProfileInfoModel
		// constant leaves obj null.
		params.add("id", profileInfoModel.getUserId() + "");
		params.add("type", profileInfoModel.getType() + "");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * HR端查看投递列表
	 * 
	 * @param workinfomadel
	 */
	public void getHrdelivery(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		// Every "work" request uses huuid. onComplete has an empty branch for c=work, so these
		// replies reach the handler with what 0 and a null obj.
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "hrdelivery");
		params.add("id", workinfomadel.getId());
		// The page number goes as "p" next to the id.
		params.add("p", workinfomadel.getP());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 学生端我投递的简历列表请求
	 * 
	 * @param workinfomadel
	 */
	public void getMydelivery(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "mydelivery");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * HR端点推荐职位收藏状态发送请求
	 * 
	 * @param workinfomadel
	 */
	public void getCollectnum(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "collectnum");
		// The job id is sent as "id". The reply is handled like every other work reply.
		params.add("id", workinfomadel.getId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 对某一个工作状态进行判断
	 * 
	 * @param workinfomadel
	 */
	public void getView(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "view");
		params.add("id", workinfomadel.getId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 学生端查看HR发布的工作信息
	 * 
	 * @param workinfomadel
	 */
	public void getMyView(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "myview");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 获取工作详情
	 * 
	 * @param workinfomadel
	 */
	public void getDetailInfo(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "detail");
		params.add("id", workinfomadel.getId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 添加学生请求投递
	 * 
	 * @param workinfomadel
	 */
	public void getDelivery(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "delivery");
		params.add("id", workinfomadel.getId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 学生端查看我的收藏的职位列表请求
	 * 
	 * @param workinfomadel
	 */
	public void getMycollectWork(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "mycollect");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 添加及取消收藏
	 * 
	 * @param workinfomadel
	 */
	public void getCollectionWork(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "collection");
		params.add("id", workinfomadel.getId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 搜索工作
	 * 
	 * @param workinfomadel
	 */
	public void getFindWork(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "search");
		// The search word goes in the GET query under "word".
		params.add("word", workinfomadel.getWord());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 工作列表
	 * 
	 * @param workinfomadel
	 */
	public void getWorkList(WorkInfoModel workinfomadel) {
		Parameters params = new Parameters();
		params.add("uuid", huuid);
		params.add("c", "work");
		params.add("m", "list");
		// The category id is sent as "cid". The model's other fields are not read.
		params.add("cid", workinfomadel.getCid());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 职业信息发布
	 * 
	 * @param jobInfoModel
	 */
	public void getJobInfo(CompanyModel jobInfoModel) {
		Parameters params = new Parameters();
		params.add("job_id", jobInfoModel.getJob_id());
		params.add("job_name", jobInfoModel.getJob_name());
		params.add("tag_id", jobInfoModel.getTag_id());
		// education_id and salary_id are sent as fixed strings rather than taken from the model.
		params.add("education_id", "1");
		params.add("salary_id", "2");
		params.add("city", jobInfoModel.getCity());
		params.add("info", jobInfoModel.getJob_requirements());
		int token = getToken();
		// As in the login methods, this body-field entry is replaced below by a c/m-only entry
		// under the same token.
		tagMap.put(token, params);
		String url = BaseUrl + "?uuid=" + uuid + "&c=hr&m=postjob";
		AsyncRunner.request(token, url, params, HTTPMethodPost, this);
		params = new Parameters();
		params.add("c", "hr");
		params.add("m", "postjob");
		tagMap.put(token, params);
	}

	/**
	 * 薪资列表请求
	 */
	public void getSalaryList() {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "hr");
		// The hr branch of onComplete attaches no response, so the salary list arrives with what 0
		// and a null obj.
		params.add("m", "salarylist");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 企业详情获取
	 * 
	 * @param model
	 *            企业id
	 */
	public void getEnterprise(EnterpriseListModel model) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "ent");
		params.add("m", "detail");
		// The enterprise id is sent as "id". The ent/detail branch parses a single object with id,
		// name, logo, info, nature_id and scale_id.
		params.add("id", model.getId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 企业列表
	 * 
	 * @param model
	 */
	public void getEnterpriseList(EnterpriseListModel model) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "ent");
		params.add("m", "list");
		// The ent/list branch also reads one top-level object into a single EnterpriseListModel,
		// not an array.
		params.add("id", model.getId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * 企业评论列表
	 * 
	 * @param model
	 *            企业id
	 */
	public void getEnterpriseCmtlist(EnterpriseListModel model) {
		Parameters params = new Parameters();
		params.add("uuid", uuid);
		params.add("c", "entcmt");
		params.add("m", "list");
		// The entcmt/list branch reads one comment object with a nested "user" object.
		params.add("id", model.getId());
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	/**
	 * Called by AsyncRunner with the token from the original request. The stored params decide how
	 * the reply text is parsed.
	 */
	@Override
	public void onComplete(int token, String json) {
		// With no handler, the reply is ignored and its tagMap entry stays in place.
		if (msgHandler != null) {
			// Removing the entry means each token is dispatched at most once. A repeated or
			// unknown token yields null and is ignored.
			Parameters params = tagMap.remove(token);
			if (params != null) {
				// what starts at 0 and obj at null. Branches that set neither still send this
				// empty message.
				Message msg = new Message();
				JSONObject jo = null;
				try {// 如果上面的返回json解析异常 则下面操作不执行
					JSONArray ao = null;
					// Object first, then array. On success exactly one of jo and ao is non-null,
					// and a branch that reads the other one needs its own parse. If both parses
					// fail, the JSONArray's JSONException goes to the outer catch.
					try {
						jo = new JSONObject(json);
					} catch (Exception e) {
						e.printStackTrace();
						ao = new JSONArray(json);
					}

					// The routing key comes from the stored request params, not from the reply.
					String c = params.getStringValue("c");

					if (c.equalsIgnoreCase("user")) {
						// Every user reply gets RequestTypeUser before m is checked, even if no
						// response is attached.
						msg.what = RequestTypeUser;
						String m = params.getStringValue("m");
						if (m.equalsIgnoreCase("user")) {
							// These strings were written by getProfileInfo with + "", so they
							// parse back to the ints that were sent.
							int type = Integer.parseInt(params
									.getStringValue("type"));
							int userId = Integer.parseInt(params
									.getStringValue("id"));
							ProfileInfoModel pim = new ProfileInfoModel();
							pim.setUserId(userId);
							pim.setType(type);
							boolean hasResponse = false;
							if (type == ProfileInfoModel.ProfileInfoTypePersonalBasicInfo) {
								pim.setBirthday(jo.getString("time"));
								// sex arrives as a string and is converted to an int.
								pim.setSex(Integer.parseInt(jo.getString("sex")));
								pim.setHeight(jo.getString("height"));
								hasResponse = true;

							} else if (type == ProfileInfoModel.ProfileInfoTypePersonalCenter) {
								pim.setAvatarUrl(jo.getString("face"));
								pim.setName(jo.getString("name"));
								pim.setSchool(jo.getString("school"));
								pim.setPro(jo.getString("pro"));
								// In this case the reply's "time" is stored as the grade time. The
								// PersonalInfo case below reads the same fields but stores "time"
								// as the enroll time.
								pim.setGradeTime(jo.getString("time"));
								hasResponse = true;
							} else if (type == ProfileInfoModel.ProfileInfoTypePersonalInfo) {
								pim.setAvatarUrl(jo.getString("face"));
								pim.setName(jo.getString("name"));
								pim.setSchool(jo.getString("school"));
								pim.setPro(jo.getString("pro"));
								pim.setEnrollTime(jo.getString("time"));
								hasResponse = true;
							} else if (type == ProfileInfoModel.ProfileInfoTypePersonalSelfIntroduction) {
								pim.setSelfIntroduction(jo.getString("info"));
								hasResponse = true;
							}
							// Only when one of the four types matched. Otherwise the message goes
							// out with a null obj.
							if (hasResponse) {
								MessageData md = new MessageData();
								md.params = params;
								md.response = pim;

								msg.obj = md;

							}

						} else if (m.equalsIgnoreCase("ureg")
								|| m.equalsIgnoreCase("hreg")) {
						} else if (m.equalsIgnoreCase("send")) {
							ProfileInfoModel pim = new ProfileInfoModel();
							// The reply's msg string is passed back as the model's state.
							pim.setState(jo.getString("msg"));
							MessageData md = new MessageData();
							md.params = params;
							md.response = pim;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("honor")) {
							// This is the user id that getStuHonor sent, copied into the response.
							int eduId = Integer.parseInt(params
									.getStringValue("id"));
							ProfileInfoModel pim = new ProfileInfoModel();
							pim.setUserId(eduId);
							pim.setH_time(jo.getString("h_time"));
							pim.setHonor(jo.getString("honor"));
							pim.setHid(Integer.parseInt(jo.getString("id")));
							MessageData md = new MessageData();
							md.params = params;
							md.response = pim;
							msg.obj = md;

						} else if (m.equalsIgnoreCase("uphonor")) {
							ProfileInfoModel pim = new ProfileInfoModel();
							// An id in params means an existing honor was edited. Its id, name and
							// time all come from the request.
							if (params.getStringValue("id") != null) {
								pim.setHid(Integer.parseInt(params
										.getStringValue("id")));
								pim.setHname(params.getStringValue("name"));
								pim.setH_time(params.getStringValue("e_time"));

							} else {
								pim.setHname(params.getStringValue("name"));
								pim.setH_time(params.getStringValue("e_time"));
								// For a new honor, the id assigned by the server is read from the
								// reply.
								pim.setHid(Integer.parseInt(jo.getString("id")));
							}

							MessageData md = new MessageData();
							md.params = params;
							md.response = pim;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("msglist")) {

						} else if (m.equalsIgnoreCase("msg")) {
							ProfileInfoModel pim = new ProfileInfoModel();
						} else if (m.equalsIgnoreCase("teach")) {
							List<ProfileInfoModel> pinfoList = new ArrayList<ProfileInfoModel>();
							// Relies on the reply being a top-level array held in ao. Each element
							// becomes one ProfileInfoModel in reply order.
							for (int i = 0; i < ao.length(); i++) {
								ProfileInfoModel pim = new ProfileInfoModel();
								JSONObject o = ao.getJSONObject(i);
								pim.setSchool(o.getString("school"));
								pim.setAcademy(o.getString("academy"));
								pim.setEnrollTime(o.getString("start_time"));
								pim.setPro(o.getString("professional"));
								pim.setRank(o.getString("rank"));
								pinfoList.add(pim);
							}
							MessageData md = new MessageData();
							md.params = params;
							md.response = pinfoList;

							msg.obj = md;
						}

						else if (m.equalsIgnoreCase("uptrach")) {

						}

						else if (m.equalsIgnoreCase("rank")) {// 学历列表
							List<ProfileInfoModel> pimList = new ArrayList<ProfileInfoModel>();
							for (int i = 0; i < ao.length(); i++) {
								JSONObject o = ao.getJSONObject(i);
								ProfileInfoModel pim = new ProfileInfoModel();
								// Each rank entry's numeric id goes to rid and its label to rank.
								pim.setRid(o.getInt("id"));
								pim.setRank(o.getString("rank"));
								pimList.add(pim);
							}
							MessageData md = new MessageData();
							md.params = params;
							md.response = pimList;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("stinfo")) {
							// The response is a map with "honor" holding the list of honors and
							// "info" holding the student's profile.
							Map<String, Object> stuInfoMap = new HashMap<String, Object>();
							List<ProfileInfoModel> pimList = new ArrayList<ProfileInfoModel>();
							JSONArray jsonArray = jo.getJSONArray("honor");
							// The cast requires "info" to be a JSON object.
							JSONObject jsonInfo = (JSONObject) jo.get("info");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject o = (JSONObject) jsonArray.get(i);
								ProfileInfoModel pim = new ProfileInfoModel();
								pim.setHid(o.getInt("id"));
								pim.setH_time(o.getString("h_time"));
								pim.setHonor(o.getString("honor"));
								// The honor's add_time is stored as E_time, next to its h_time.
								pim.setE_time(o.getString("add_time"));
								pimList.add(pim);
							}
							ProfileInfoModel pimInfo = new ProfileInfoModel();
							pimInfo.setUserId(jsonInfo.getInt("id"));
							pimInfo.setName(jsonInfo.getString("username"));
							pimInfo.setBirthday(jsonInfo.getString("birthday"));
							pimInfo.setSex(jsonInfo.getInt("sex"));
							pimInfo.setSchool(jsonInfo.getString("school"));
							pimInfo.setPro(jsonInfo.getString("professional"));
							pimInfo.setEnrollTime(jsonInfo
									.getString("entrance_time"));
							pimInfo.setGradeTime(jsonInfo
									.getString("graduation_time"));
							pimInfo.setAvatarUrl(jsonInfo.getString("face"));
							pimInfo.setSelfIntroduction(jsonInfo
									.getString("info"));
							pimInfo.setHeight(jsonInfo.getString("height"));
							pimInfo.setTel(jsonInfo.getString("mobile"));
							// rank is read as an int and stored as rid, matching the ids from the
							// rank list.
							pimInfo.setRid(jsonInfo.getInt("rank"));
							stuInfoMap.put("honor", pimList);
							stuInfoMap.put("info", pimInfo);
							MessageData md = new MessageData();
							md.params = params;
							md.response = stuInfoMap;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("content")) {
							ProfileInfoModel pim = new ProfileInfoModel();
							// Both values are read from one reply object.
							pim.setTel(jo.getString("tel"));
							pim.setContent(jo.getString("content"));
							MessageData md = new MessageData();
							md.params = params;
							md.response = pim;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("sug")) {
							ProfileInfoModel pim = new ProfileInfoModel();
							pim.setState(jo.getString("msg"));
							MessageData md = new MessageData();
							md.params = params;
							md.response = pim;
							md.response = pim;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("getmsg")) {
							ProfileInfoModel pim = new ProfileInfoModel();
						} else if (m.equalsIgnoreCase("upmsg")) {
							ProfileInfoModel pim = new ProfileInfoModel();
							// The reply's msg string becomes the state, as in the send and sug
							// cases.
							pim.setState(jo.getString("msg"));
							MessageData md = new MessageData();
							md.params = params;
							md.response = pim;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("hr")) {

						}

					} else if (c.equalsIgnoreCase("lesson")) {// 课程

						// Lesson replies set their own message codes, except for "good", which
						// leaves what at 0.
						String m = params.getStringValue("m");
						if (m.equalsIgnoreCase("list")) {// 课程信息列表
							List<LessonModel> list = new ArrayList<LessonModel>();
							msg.what = RequestTypeLessonList;
							// The full reply text is parsed again as an array, which gives the
							// same content as ao.
							JSONArray jarr = new JSONArray(json);
							for (int i = 0; i < jarr.length(); i++) {
								LessonModel le = new LessonModel();
								JSONObject jjo = (JSONObject) jarr.get(i);
								// get(...).toString() accepts an id sent either as a JSON number
								// or as a string, because both print as digits before
								// Integer.valueOf.
								le.setId(Integer.valueOf(jjo.get("id")
										.toString()));
								le.setTitle(jjo.get("title").toString());
								le.setFirst_image(jjo.get("first_image")
										.toString());
								le.setTagName(jjo.get("tag_name").toString());
								le.setAdd_time(jjo.get("add_time").toString());
								le.setUser_name(jjo.getString("user_name"));
								le.setCtm_num(Integer.valueOf(jjo
										.get("cmt_num").toString()));
								le.setGood_num(Integer.valueOf(jjo
										.get("good_num").toString()));
								le.setFace(jjo.getString("face"));
								list.add(le);
							}
							MessageData md = new MessageData();
							md.params = params;
							md.response = list;
							msg.obj = md;

						} else if (m.equalsIgnoreCase("detail")) {// 课程信息详情

							// The detail reply must be a single object; jo is null if it was an
							// array.
							msg.what = RequestTypeLessonDetail;

							LessonModel lm = new LessonModel();
							lm.setId(Integer.valueOf(jo.getString("id")));
							lm.setTitle(jo.getString("title"));
							lm.setSubtitle(jo.getString("subtitle"));
							lm.setFirst_image(jo.getString("first_image"));
							lm.setInfo(jo.getString("info"));
							lm.setCid(Integer.valueOf(jo.getString("tag_id")));
							lm.setTagName(jo.getString("tag_name"));
							lm.setTag(jo.getString("tag"));
							lm.setUser_id(Integer.valueOf(jo
									.getString("user_id")));
							lm.setUser_name(jo.getString("user_name"));
							lm.setSourse(jo.getString("source"));
							lm.setUp_num(jo.getString("up_num"));
							lm.setUp_time(jo.getString("up_time"));
							lm.setAdd_time(jo.getString("add_time"));
							lm.setStatus(jo.getString("status"));
							lm.setFace(jo.getString("face"));

							List<CycleImageModel> clist = new ArrayList<CycleImageModel>();

							// The cycle images are kept in reply order, each with its id, title
							// and image.
							JSONArray jar = jo.getJSONArray("cycle_image");
							for (int i = 0; i < jar.length(); i++) {
								CycleImageModel cim = new CycleImageModel();
								JSONObject cycle = jar.getJSONObject(i);
								cim.setId(cycle.getString("id"));
								cim.setTitle(cycle.getString("title"));
								cim.setImage(cycle.getString("image"));
								clist.add(cim);
							}
							lm.setCycle_image(clist);
							// The comment and praise counts arrive as strings and are parsed to
							// ints.
							lm.setCtm_num(Integer.valueOf(jo
									.getString("course_cmt")));
							lm.setGood_num(Integer.valueOf(jo
									.getString("course_good")));

							JSONArray jarr = jo.getJSONArray("praise");
							List<PraiseModel> plist = new ArrayList<PraiseModel>();

							for (int i = 0; i < jarr.length(); i++) {
								JSONObject jjo = (JSONObject) jarr.get(i);
								PraiseModel pm = new PraiseModel();
								pm.setPraiseId(Integer.valueOf(jjo
										.getString("id")));
								pm.setFace(jjo.getString("face"));
								pm.setReal_name(jjo.getString("real_name"));
								// get returns the raw value, so equals("0") is true only for the
								// string "0". A JSON number 0 is an Integer and takes the false
								// branch.
								if (jjo.get("is_hr").equals("0")) {
									pm.setIs_he(true);
								} else {
									pm.setIs_he(false);
								}
								pm.setAdd_time(jjo.getString("add_time"));
								pm.setMobile(jjo.getString("mobile"));
								// Praise entries with a null school keep only the basic fields.
								// continue skips school, professional, entrance time and sex.
								if (jjo.isNull("school")) {
									plist.add(pm);
									continue;
								}
								pm.setSchool(jjo.getString("school"));
								pm.setProfessional(jjo.getString("professional"));
								pm.setEntrance_time(jjo
										.getString("entrance_time"));
								// Same string comparison as is_hr: only the string "0" sets sex to
								// true.
								if (jjo.get("sex").equals("0")) {
									pm.setSex(true);
								} else {
									pm.setSex(false);
								}
								plist.add(pm);
							}
							lm.setPraiseList(plist);

							MessageData md = new MessageData();
							md.params = params;
							md.response = lm;
							msg.obj = md;

						} else if (m.equalsIgnoreCase("tags")) {

							msg.what = RequestTypeLessonTag;
							JSONArray jarr = new JSONArray(json);
							List<LessonModel> lList = new ArrayList<LessonModel>();
							for (int i = 0; i < jarr.length(); i++) {
								LessonModel lm = new LessonModel();
								JSONObject joEach = (JSONObject) jarr.get(i);
								// The tag id is stored as cid, the same field the lesson list
								// sends as "cid".
								lm.setCid(Integer.valueOf(joEach.getString("id")));
								lm.setTagName(joEach.getString("tag"));
								lm.setPid(joEach.getString("pid"));
								lList.add(lm);
							}
							MessageData md = new MessageData();
							md.params = params;
							md.response = lList;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("good")) {// 点赞

							LessonModel lm = new LessonModel();
							// The reply's error and msg are copied unchanged. The caller reads
							// error to decide the outcome.
							lm.setError(jo.getString("error"));
							lm.setMsg(jo.getString("msg"));
							MessageData md = new MessageData();
							md.params = params;
							md.response = lm;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("collect")) {// 收藏
							msg.what = RequestTypeLessonCollect;
							LessonModel lm = new LessonModel();
							lm.setError(jo.getString("error"));
							lm.setMsg(jo.getString("msg"));
							MessageData md = new MessageData();
							md.params = params;
							md.response = lm;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("colist")) {// 收藏列表

							// Each collected lesson keeps only its id, title, first image, tag
							// name and author name.
							msg.what = RequestTypeLessonColist;
							JSONArray jarr = new JSONArray(json);
							List<LessonModel> list = new ArrayList<LessonModel>();
							for (int i = 0; i < jarr.length(); i++) {
								LessonModel lm = new LessonModel();
								JSONObject joEach = (JSONObject) jarr.get(i);
								lm.setId(Integer.valueOf(joEach.getString("id")));
								lm.setTitle(joEach.getString("title"));
								lm.setFirst_image(joEach
										.getString("first_image"));
								lm.setTagName(joEach.getString("tag_name"));
								lm.setUser_name(joEach.getString("user_name"));
								list.add(lm);
							}
							MessageData md = new MessageData();
							md.params = params;
							md.response = list;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("search")) {// 课程搜索

							// Search results hold only an id and a title per lesson.
							msg.what = RequestTypeLessonSearch;
							JSONArray jarr = new JSONArray(json);
							List<LessonModel> list = new ArrayList<LessonModel>();
							for (int i = 0; i < jarr.length(); i++) {
								JSONObject joEach = (JSONObject) jarr.get(i);
								LessonModel lm = new LessonModel();
								lm.setId(Integer.valueOf(joEach.getString("id")));
								lm.setTitle(joEach.getString("title"));
								list.add(lm);
							}

							MessageData md = new MessageData();
							md.params = params;
							md.response = list;
							msg.obj = md;
						}
					} else if (c.equalsIgnoreCase("lescmt")) {// 讨论列表
						String m = params.getStringValue("m");
						if (m.equalsIgnoreCase("list")) {
							// Uses the same code value, 1, as the lesson list. c in params tells
							// them apart.
							msg.what = RequestTypeLescmtlist;
							List<LescmtModel> list = new ArrayList<LescmtModel>();
							JSONArray jarr = new JSONArray(json);
							for (int i = 0; i < jarr.length(); i++) {
								LescmtModel lm = new LescmtModel();
								JSONObject joEach = jarr.getJSONObject(i);
								lm.setId(Integer.valueOf(joEach.getString("id")));
								lm.setCourse_id(Integer.valueOf(joEach
										.getString("course_id")));
								lm.setUser_id(joEach.getString("user_id"));
								lm.setComment(joEach.getString("comment"));
								lm.setAdd_time(joEach.getString("add_time"));
								lm.setType(joEach.getString("type"));
								// isNull covers both a missing key and an explicit JSON null, so
								// comments without a user keep a null praise.
								if (!joEach.isNull("user")) {
									JSONObject user = joEach
											.getJSONObject("user");
									PraiseModel pm = new PraiseModel();
									pm.setPraiseId(Integer.valueOf(user
											.getString("id")));
									pm.setFace(user.getString("face"));
									pm.setReal_name(user.getString("real_name"));
									// Same string-only "0" test as in the lesson praise list.
									if (user.get("is_hr").equals("0")) {
										pm.setIs_he(true);
									} else {
										pm.setIs_he(false);
									}
									pm.setAdd_time(user.getString("add_time"));
									pm.setMobile(user.getString("mobile"));
									lm.setPraise(pm);

								}
								list.add(lm);
							}
							MessageData md = new MessageData();
							md.params = params;
							md.response = list;
							msg.obj = md;
						} else if (m.equalsIgnoreCase("good")) {// 点赞

							// Comment praise replies carry error and msg, like lesson praise.
							msg.what = RequestTypeLescmtGood;
							LescmtModel lm = new LescmtModel();
							lm.setError(jo.getString("error"));
							lm.setMsg(jo.getString("msg"));
							MessageData md = new MessageData();
							md.params = params;
							md.response = lm;
							msg.obj = md;

						} else if (m.equalsIgnoreCase("comment")) {// 评论

							msg.what = RequestTypeLescmtComment;
							LescmtModel lm = new LescmtModel();
							lm.setError(jo.getString("error"));
							lm.setMsg(jo.getString("msg"));
							MessageData md = new MessageData();
							md.params = params;
							md.response = lm;
							msg.obj = md;

						}
					} else if (c.equalsIgnoreCase("work")) {// 工作列表

					} else if (c.equalsIgnoreCase("msg")) {// 聊天

						// Only "send" builds a response. The list and all cases leave what 0 and a
						// null obj.
						String m = params.getStringValue("m");
						if (m.equalsIgnoreCase("send")) {// 发送消息

							// The send reply's error and msg are carried in a LescmtModel.
							msg.what = RequestTypeMsgSend;
							LescmtModel lm = new LescmtModel();
							lm.setError(jo.getString("error"));
							lm.setMsg(jo.getString("msg"));
							MessageData md = new MessageData();
							md.params = params;
							md.response = lm;
							msg.obj = md;

						} else if (m.equalsIgnoreCase("list")) {

						} else if (m.equalsIgnoreCase("all")) {

						}

					} else if (c.equalsIgnoreCase("ent")) {// 企业信息
						// Both ent cases parse the reply again as a single object.
						JSONObject jsb = new JSONObject(json);
						String m = params.getStringValue("m");
						if (m.equalsIgnoreCase("detail")) {
							EnterpriseDetailsModel entp = new EnterpriseDetailsModel();
							msg.what = RequestTypeEntdetail;
							entp.setId(jsb.getString("id"));
							entp.setEntenterprise(jsb.getString("enterprise"));
							entp.setEntlogo(jsb.getString("logo"));
							entp.setEntinfo(jsb.getString("info"));
							entp.setNature_id(jsb.getString("nature_id"));
							entp.setScale_id(jsb.getString("scale_id"));

							MessageData md = new MessageData();
							md.params = params;
							md.response = entp;
							msg.obj = md;

						} else if (m.equalsIgnoreCase("list")) {
							EnterpriseListModel entp = new EnterpriseListModel();
							msg.what = RequestTypeEntlist;
							entp.setId(jsb.getString("id"));
							entp.setHr_id(jsb.getString("hr_id"));
							entp.setLogo(jsb.getString("logo"));
							entp.setEnterprise(jsb.getString("enterprise"));
							entp.setJob_name(jsb.getString("job_name"));
							entp.setAddress(jsb.getString("address"));
							entp.setAdd_time(jsb.getString("add_time"));
							// cmt_num is read as an int, while the other fields are read as
							// strings.
							entp.setCmt_num(jsb.getInt("cmt_num"));
							entp.setTag(jsb.getString("tag"));

							MessageData md = new MessageData();
							md.params = params;
							md.response = entp;
							msg.obj = md;
						}
					} else if (c.equalsIgnoreCase("entcmt")) {// 企业评论信息
						// entcmt/list also expects one object, and it yields one
						// EnterpriseCommentModel.
						JSONObject jsb = new JSONObject(json);
						String m = params.getStringValue("m");
						EnterpriseCommentModel entp = new EnterpriseCommentModel();
						if (m.equalsIgnoreCase("list")) {
							msg.what = RequestTypeEntcmtlist;
							entp.setEntcmtid(jsb.getString("id"));
							entp.setUser_id(jsb.getString("user_id"));
							entp.setComment(jsb.getString("comment"));
							entp.setEntcmtadd_time(jsb.getString("add_time"));

							// The nested user supplies the commenter's name, school, professional
							// and entrance time.
							JSONObject JO = jsb.getJSONObject("user");
							PraiseModel user = new PraiseModel();
							user.setReal_name(JO.getString("real_name"));
							user.setSchool(JO.getString("school"));
							user.setProfessional(JO.getString("professional"));
							user.setEntrance_time(JO.getString("entrance_time"));
							entp.setUser(user);
							MessageData md = new MessageData();
							md.params = params;
							md.response = entp;
							msg.obj = md;
						}

					} else if (c.equalsIgnoreCase("login")) {// 用户登录注册等

						String m = params.getStringValue("m");
						LoginModel loginModel = new LoginModel();
						// Set only by the six known m values. Any other m leaves what 0 and obj
						// null.
						boolean shouldResponse = false;
						if (m.equalsIgnoreCase("login")) {
							JSONObject loginJo = new JSONObject(json);
							msg.what = RequestTypeLogin;
							loginModel.setError(loginJo.getString("error"));
							loginModel.setMsg(loginJo.getString("msg"));
							String error = loginModel.getError();
							// Only these three error strings cause uuid and id to be read. For
							// every other error, those fields stay unset.
							if ("501".equals(error) || "502".equals(error)
									|| "503".equals(error)) {
								loginModel.setUuid(loginJo.getString("uuid"));
								loginModel.setId(loginJo.getString("id"));

							}
							shouldResponse = true;
						} else if (m.equalsIgnoreCase("code")) {// 获取验证码
							JSONObject loginJo = new JSONObject(json);
							msg.what = RequestTypeVerificationCode;
							loginModel.setError(loginJo.getString("error"));
							loginModel.setMsg(loginJo.getString("msg"));
							shouldResponse = true;
						} else if (m.equalsIgnoreCase("check")) {// 判断验证码是否正确

							JSONObject loginJo = new JSONObject(json);
							msg.what = RequestTypeJudgeVerificationCode;
							loginModel.setError(loginJo.getString("error"));
							loginModel.setMsg(loginJo.getString("msg"));
							shouldResponse = true;

						} else if (m.equalsIgnoreCase("reg")) {// 注册密码

							JSONObject loginJo = new JSONObject(json);
							msg.what = RequestTypeEnrollPass;
							// The registration reply is read for uuid and id only. Its error and
							// msg are not copied.
							loginModel.setUuid(loginJo.getString("uuid"));
							loginModel.setId(loginJo.getString("id"));
							shouldResponse = true;
						} else if (m.equalsIgnoreCase("pass")) {// 忘记密码
							JSONObject loginJo = new JSONObject(json);
							msg.what = RequestTypeFindPassword;
							loginModel.setError(loginJo.getString("error"));
							loginModel.setMsg(loginJo.getString("msg"));
							shouldResponse = true;
						} else if (m.equalsIgnoreCase("user")) {// 查询用户身份
							JSONObject loginJo = new JSONObject(json);
							// Identity check replies carry code 6, the one login-group code that
							// no other login case shares.
							msg.what = RequestTypeCheckIdentity;
							loginModel.setError(loginJo.getString("error"));
							loginModel.setMsg(loginJo.getString("msg"));
							shouldResponse = true;
						}
						// The model is attached only when one of the six cases ran.
						if (shouldResponse) {
							MessageData md = new MessageData();
							md.params = params;
							md.response = loginModel;
							msg.obj = md;
						}

					} else if (c.equalsIgnoreCase("hr")) {
						params.getStringValue("m");
						CompanyModel company = new CompanyModel();
					}
				} catch (JSONException e) {
					// Any JSON failure replaces the code with 10000. obj is assigned last in each
					// branch, so it stays null, and the message is still sent below.
					msg.what = 10000;
					e.printStackTrace();
				}

				// The message is sent both after normal parsing and after a JSON failure.
				if (msgHandler != null) {
					msgHandler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void onException(String json) {
		// obtainMessage takes a Message from the handler's pool. The raw text is placed in the
		// bundle under "json", and what is 10000, the same code used for parse failures.
		Message msg = msgHandler.obtainMessage();
		msg.what = 10000;
		Bundle bundle = new Bundle();
		bundle.putString("json", json);
		// No token reaches this callback, so the tagMap entry for the failed request is not
		// removed.
		msg.setData(bundle);
		msgHandler.sendMessage(msg);
	}
}
