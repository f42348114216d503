/*
 * Builds the HTTP requests the client sends to one API script and hands each one off for sending.
 * Each static method fills a new Parameters object with fields read from a model bean or an
 * argument. It reads the device uuid from SharedPreferencesUtil, except getLogin, getAgainLogin
 * and getCheckIdentity. It then passes a TagConfig tag, a URL, the Parameters and "GET" or "POST"
 * to getData on the given BaseActivity, or on a BaseFragmentActivity for position search. The
 * server's handler is chosen by the c and m values. Most GET methods send c, m and uuid as
 * Parameters against a base URL ending in "?". Most POST methods put c, m, uuid and any record id
 * on the query string and send only the submitted fields as Parameters. No method reads or writes
 * a field, so calls share no state and can run in any order.
 */
package com.melsaria.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import Decoder.BASE64Encoder;

import com.melsaria.base.BaseActivity;
import com.melsaria.base.BaseFragmentActivity;
import com.melsaria.bean.hr.ApplyAuthenticationModel;
import com.melsaria.bean.hr.CompanyModel;
import com.melsaria.bean.hr.SendInterview;
import com.melsaria.bean.lesson.LescmtModel;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.bean.lesson.PraiseModel;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.bean.stu.ModifyHonorBean;
import com.melsaria.bean.stu.PracticeBean;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.bean.stu.ReplyChildBean;
import com.melsaria.config.TagConfig;
import com.melsaria.utils.PhoneMessageUtil;
import com.melsaria.utils.SharedPreferencesUtil;

public class ActivityDataRequest {

	private static String uuid = "device_05229546";
	/**
	 * 测试登录
	 */
	public static void requestLogin(BaseActivity activity) {
		// Sends fixed mobile and pass values with tag TAG_LOGIN. Unlike getLogin, which takes them
		// from a LoginModel, this puts the stored device uuid on the query string after
		// c=login&m=login.
		Parameters params = new Parameters();
		params.add("mobile", "13800000000");
		params.add("pass", "YOUR_PASSWORD");
		activity.getData(TagConfig.TAG_LOGIN, "http://203.0.113.45/api/api.php?&c=login&m=login&uuid="
				+ SharedPreferencesUtil.getUuid(activity), params, "POST");
	}

	/**
	 * 课程列表
	 * 
	 * @param activity
	 */
	public static void getLessonColist(BaseActivity activity) {
		// Read calls follow this pattern: uuid, c and m are all Parameters, so the URL passed to
		// getData is only the script path ending in a bare "?".
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "lesson");
		params.add("m", "colist");
		activity.getData(TagConfig.TAG_LESSON_COLIST, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 课程详情
	 * 
	 * @param activity
	 * @param lessonModel
	 */
	public static void getLessonDetails(BaseActivity activity,
			LessonModel lessonModel) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "lesson");
		params.add("m", "detail");
		// Concatenating with "" turns the id into its decimal text, e.g. 42 becomes "42", because
		// Parameters takes string values.
		params.add("id", lessonModel.getId() + "");
		activity.getData(TagConfig.TAG_LESSON_DETAILS, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 课程评论列表
	 * 
	 * @param activity
	 * @param lescmtModel
	 */
	public static void getLescmtList(BaseActivity activity,
			LescmtModel lescmtModel) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "lescmt");
		params.add("m", "list");
		// The course id from getCourse_id goes out under the key "id". The page from getP goes
		// under "p". Both are turned into text by concatenation.
		params.add("id", lescmtModel.getCourse_id() + "");
		params.add("p", lescmtModel.getP() + "");
		activity.getData(TagConfig.TAG_LESCMT_MODEL,
				"http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 发表评论
	 * 
	 * @param activity
	 * @param lescmtModel
	 */
	public static void getLescmtComment(BaseActivity activity,
			LescmtModel lescmtModel) {
		// Only the comment text goes in the body. The c and m routing, the uuid and the course id
		// sit on the query string, so the server reads the target from the URL and the text from
		// the body.
		Parameters params = new Parameters();
		params.add("comment", lescmtModel.getComment());
		activity.getData(TagConfig.TAG_LESCMT_COMMENT,
				"http://203.0.113.45/api/api.php?&c=lescmt&m=comment&uuid="
						+ SharedPreferencesUtil.getUuid(activity) + "&id="
						+ lescmtModel.getCourse_id(), params, "POST");
	}

	/**
	 * 课程收藏
	 * 
	 * @param activity
	 * @param lessonModel
	 */
	public static void getLessonCollect(BaseActivity activity,
			LessonModel lessonModel) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "lesson");
		// Same request shape as getLessonDetails. Only m=collect and the tag differ, so the same
		// getId value identifies the lesson.
		params.add("m", "collect");
		params.add("id", lessonModel.getId() + "");
		activity.getData(TagConfig.TAG_LESSON_COLLECT, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 课程点赞
	 * 
	 * @param activity
	 * @param lessonModel
	 */
	public static void getLessonGood(BaseActivity activity,
			LessonModel lessonModel) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "lesson");
		// Same shape again, with m=good and TAG_LESSON_GOOD. A change to how the lesson id is sent
		// must be made in each of these sibling methods.
		params.add("m", "good");
		params.add("id", lessonModel.getId() + "");
		activity.getData(TagConfig.TAG_LESSON_GOOD, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 课程列表（分类、分页）
	 * 
	 * @param activity
	 * @param lessonModel
	 */
	public static void getLessonList(BaseActivity activity,
			LessonModel lessonModel) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "lesson");
		params.add("m", "list");
		// cid and p are read from the model and sent as text. Each call asks for one category
		// page, so paging means calling again with the next p.
		params.add("cid", lessonModel.getCid() + "");
		params.add("p", lessonModel.getP() + "");
		activity.getData(TagConfig.TAG_LESSON_LIST, "http://203.0.113.45/api/api.php?", params, "GET");
	}
/**
 * 课程模糊查询
 * @param activity
 * @param model
 */
	public static void getLessonSeek(BaseActivity activity, LessonModel model) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "lesson");
		params.add("m", "search");
		// The search word goes in as a Parameter, unlike getPositionSearch, which encodes its word
		// onto the URL itself.
		params.add("word", model.getWord());
		// Reuses TAG_LESSON_LIST, the tag of getLessonList, so a search result is handed to
		// getData under the same tag as a category page.
		activity.getData(TagConfig.TAG_LESSON_LIST, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * hr发布职位
	 * 
	 * @param activity
	 * @param companyModel
	 */
	public static void getJobInfo(BaseActivity activity,
			CompanyModel companyModel) {
		Parameters params = new Parameters();
		// The server field names differ from the getters. The job id goes out as "did", the city
		// as "address" and the job requirements as "info". Renaming either side breaks this
		// mapping.
		params.add("did", companyModel.getJob_id());
		params.add("job_name", companyModel.getJob_name());
		params.add("tag_id", companyModel.getTag_id());
		params.add("education_id", companyModel.getEducation_id());
		params.add("salary_id", companyModel.getSalary_id());
		params.add("address", companyModel.getCity());
		params.add("info", companyModel.getJob_requirements());
		activity.getData(
				TagConfig.TAG_JOB_INFO_UPDATE,
				"http://203.0.113.45/api/api.php?&c=hr&m=postjob&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"POST");
	}

	/**
	 * 获取简历
	 * @param activity
	 * @param job_id
	 * @param p
	 */
	public static void getCVList(BaseActivity activity,String job_id,String p) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "work");
		params.add("m", "hrdelivery");
		// job_id and p are passed through as given strings. This reaches the same
		// c=work&m=hrdelivery handler as getPositionResumeAllList, but with routing in the
		// Parameters and a different tag.
		params.add("id", job_id);
		params.add("p", p);
		activity.getData(TagConfig.TAG_POSITION_TVLIST,
				"http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 发布职位（hr）
	 * @param activity
	 * @param p
	 */
	public static void getInterviewJobList(BaseActivity activity, int p) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "hr");
		params.add("m", "demandlist");
		// The int page becomes text by concatenation, e.g. 3 gives "3".
		params.add("p", p+"");
		activity.getData(TagConfig.TAG_INTERVIEW_JOBLIST,
				"http://203.0.113.45/api/api.php?", params, "GET");
	}
	/**
	 * 发布职位下拉显示邀请名单
	 * @param activity
	 * @param job_id
	 * @param p
	 */
	public static void getPostInvitationList(BaseActivity activity,
			String job_id, int p) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "hr");
		params.add("m", "interviewlist");
		// The job id is sent as "did", the same key getJobInfo and getSendInterview use for it.
		params.add("did", job_id);
		params.add("p", p + "");
		activity.getData(TagConfig.TAG_POST_INVITATION_LIST,
				"http://203.0.113.45/api/api.php?", params, "GET");
	}
/**
 * 拟发送面试邀请
 * @param activity
 * @param interView
 */
	public static void getSendInterview(BaseActivity activity,
			SendInterview interView) {
		Parameters params = new Parameters();
		// getSuid goes out as "suid" and getDemand_id as "did". The interview time, address and
		// info fields follow, with the uuid on the query string.
		params.add("suid", interView.getSuid());
		params.add("did", interView.getDemand_id());
		params.add("intertime", interView.getIntertime());
		params.add("address", interView.getAddress());
		params.add("info", interView.getInfo());
		activity.getData(
				TagConfig.TAG_SEND_INTERVIEW,
				"http://203.0.113.45/api/api.php?&c=hr&m=sendinterview&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"POST");
	}

	/**
	 * 添加外语
	 * 
	 * @param activity
	 * @param language
	 */
	public static void addLanguageOrChange(BaseActivity activity,String language) {
		Parameters params = new Parameters();
		// language：语言
		params.add("language", language);
		activity.getData(TagConfig.TAG_MODIFY_ADD_LANGUAGE,
				"http://203.0.113.45/api/api.php?&c=user&m=uplanguage&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"POST");
	}
	
	/**
	 * 获取外语
	 * 
	 * @param activity
	 */
	public static void getLanguage(BaseActivity activity) {
		Parameters params = new Parameters();
		// This GET mixes both styles. c and m are fixed on the URL, while the uuid is added as a
		// Parameter.
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		activity.getData(TagConfig.TAG_MODIFY_LANGUAGE,
				"http://203.0.113.45/api/api.php?&c=user&m=language", params,
				"GET");
	}
	
	/**
	 **************************************************登录注册********************************************************
	 * 
	 */

	/**
	 * 获取验证码
	 * 
	 * @param activity
	 * @param loginModel
	 */
	public static void getVerificationCode(BaseActivity activity,
			LoginModel loginModel) {
		Parameters params = new Parameters();
		params.add("mobile", loginModel.getMobile());
		// The suffix stays empty by default, so the type parameter is left out entirely rather
		// than sent with another value.
		String url = "";
		// getType returns a boxed number, as the null comparison shows. The null test must come
		// first, because comparing a null with == 1 unboxes it and throws NullPointerException. A
		// type of null or 2 adds no suffix; a type of 1 appends "&type=1".
		if (loginModel.getType() != null && loginModel.getType()==1) {
			url = "&type=1";
		}
		activity.getData(TagConfig.TAG_LOGIN_ENROLL_GETCODE,
				"http://203.0.113.45/api/api.php?&c=login&m=code" + url,
				params, "POST");
	}
	
	/**
	 * 找回密码获取验证码
	 * 
	 * @param activity
	 * @param loginModel
	 */
	public static void getVerificationCode_find(BaseActivity activity,
			LoginModel loginModel) {
		Parameters params = new Parameters();
		params.add("mobile", loginModel.getMobile());

		// Always appends type=1. It builds the same request getVerificationCode builds when the
		// model's type is 1, but under its own tag.
		activity.getData(TagConfig.TAG_LOGIN_ENROLL_GETCODE_FIND,
				"http://203.0.113.45/api/api.php?&c=login&m=code&type=1",
				params, "POST");
	}

	/**
	 * 验证验证码
	 * 
	 * @param activity
	 * @param loginModel
	 */
	public static void getJudgeVerificationCode(BaseActivity activity,
			LoginModel loginModel) {
		Parameters params = new Parameters();
		params.add("mobile", loginModel.getMobile());
		params.add("code", loginModel.getCode());
		// Uses the same type rule as getVerificationCode. The type suffix comes before the uuid on
		// the query string, and mobile and code travel in the body.
		String url = "";
		if (loginModel.getType() != null && loginModel.getType()==1) {
			url = "&type=1";
		}
		activity.getData(TagConfig.TAG_LOGIN_ENROLL_CHECKCODE,
				"http://203.0.113.45/api/api.php?&c=login&m=check" + url
						+ "&uuid=" + SharedPreferencesUtil.getUuid(activity),
				params, "POST");
	}

	/**
	 * 输入密码（注册）
	 * 
	 * @param activity
	 * @param loginModel
	 */
	public static void getEnterPass(BaseActivity activity, LoginModel loginModel) {
		Parameters params = new Parameters();
		// The code, mobile and both password fields go to c=login&m=reg exactly as the model holds
		// them. This method does not compare pass with pass_s.
		params.add("code", loginModel.getCode());
		params.add("mobile", loginModel.getMobile());
		params.add("pass", loginModel.getPass());
		params.add("pass_s", loginModel.getPass_s());

		activity.getData(TagConfig.TAG_LOGIN_NEWWORD,
				"http://203.0.113.45/api/api.php?&c=login&m=reg&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"POST");
	}

	/**
	 * 输入密码（找回密码）
	 * 
	 * @param activity
	 * @param loginModel
	 */
	public static void getFindPassword(BaseActivity activity,
			LoginModel loginModel) {
		// Sends the same four fields as getEnterPass. Only m=pass and the tag differ, so the two
		// must keep the same field names.
		Parameters params = new Parameters();
		params.add("code", loginModel.getCode());
		params.add("mobile", loginModel.getMobile());
		params.add("pass", loginModel.getPass());
		params.add("pass_s", loginModel.getPass_s());

		activity.getData(TagConfig.TAG_LOGIN_RESET, "http://203.0.113.45/api/api.php?&c=login&m=pass&uuid="
				+ SharedPreferencesUtil.getUuid(activity), params, "POST");
	}

	/**
	 * 回复的回复
	 * 
	 * @param activity
	 * @param childBean
	 */
	public static void reSendReply(BaseActivity activity,
			ReplyChildBean childBean) {
		Parameters params = new Parameters();
		// The reply text is the only body field.
		params.add("comment", childBean.getRe_comment());
		// Writes the bean and the parameters to standard output before sending. The printed text
		// includes the reply.
		System.out.println(childBean.toString() + "\n" + params.toString());
		// cmid carries the parent comment id and id carries the course id. Both are appended as
		// their string forms after the uuid.
		activity.getData(TagConfig.TAG_RE_LES, "http://203.0.113.45/api/api.php?&c=lescmt&m=re&uuid="
				+ SharedPreferencesUtil.getUuid(activity) + "&cmid="
				+ childBean.getComment_id() + "&id="
				+ childBean.getCourse_id(), params, "POST");
	}

	/**
	 * 点赞用户列表
	 * 
	 * @param activity
	 * @param lessonModel
	 */
	public static void getPraisePeople(BaseActivity activity,
			LessonModel lessonModel) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "lesson");
		params.add("m", "glist");
		// Same lesson GET shape as getLessonDetails, with m=glist selecting the list of users who
		// liked the lesson.
		params.add("id", lessonModel.getId() + "");
		activity.getData(TagConfig.TAG_LESSON_PRAISE_PEOPLE,
				"http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 职位搜索
	 * 
	 * @param fragment
	 * @param p
	 * @param word
	 */
	public static void getPositionSearch(BaseFragmentActivity fragment, int p,
			String word) {
		// The Parameters stay empty. Page and word are both on the URL, and the word passes
		// through encodeWord first because it is free text.
		Parameters params = new Parameters();
		fragment.getData(TagConfig.TAG_POSITION_SEARCH,
				"http://203.0.113.45/api/api.php?&c=work&m=search&uuid="
						+ SharedPreferencesUtil.getUuid(fragment) + "&p=" + p
						+ "&word=" + encodeWord(word), params, "GET");
	}

	/**
	 * Percent-encodes a word for a query string with UTF-8 form encoding. String.valueOf first
	 * turns a null into the four letters "null". For example, "java dev" becomes "java+dev" and
	 * "a&b" becomes "a%26b", so an ampersand in the word cannot start a new parameter. Java
	 * requires every platform to support UTF-8, so the catch branch that returns the unencoded
	 * text is not expected to run.
	 */
	private static String encodeWord(String word) {
		try {
			return URLEncoder.encode(String.valueOf(word), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(word);
		}
	}

	/**
	 * **********************************************职位*************************************
	 * 职位收藏列表
	 * 
	 * @param activity
	 */
	public static void getPositionCollectList(BaseActivity activity) {
		Parameters params = new Parameters();
		// The uuid is a Parameter, while c=work&m=mycollect are fixed on the URL.
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		activity.getData(TagConfig.TAG_POSITION_COLLECTLIST,
				"http://203.0.113.45/api/api.php?&c=work&m=mycollect", params,
				"GET");
	}

	/**
	 * Fetches one position by id. String.valueOf on a null Integer yields the text "null", which
	 * would then be sent as the id.
	 */
	public static void getPositionDetail(BaseActivity activity, Integer id) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("id", String.valueOf(id));
		activity.getData(TagConfig.TAG_POSITION_DETAIL, "http://203.0.113.45/api/api.php?&c=work&m=detail",
				params, "GET");
	}

	/**
	 * Same shape as getPositionDetail, with only m=delivery and the tag differing. It is sent as a
	 * GET.
	 */
	public static void getPositionDelivery(BaseActivity activity, Integer id) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("id", String.valueOf(id));
		activity.getData(TagConfig.TAG_POSITION_DELIVERY,
				"http://203.0.113.45/api/api.php?&c=work&m=delivery",
				params, "GET");
	}

	/**
	 * Same shape again, with m=collection and TAG_POSITION_COLLECTION.
	 */
	public static void getPositionCollection(BaseActivity activity, Integer id) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("id", String.valueOf(id));
		activity.getData(TagConfig.TAG_POSITION_COLLECTION,
				"http://203.0.113.45/api/api.php?&c=work&m=collection", params,
				"GET");
	}

	/**
	 * Pages through a position's comments with c=workcmt&m=list. The id and page each go through
	 * String.valueOf, so a null page is sent as "null".
	 */
	public static void getPositionCommentList(BaseActivity activity,
			Integer id, Integer p) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("id", String.valueOf(id));
		params.add("p", String.valueOf(p));
		activity.getData(TagConfig.TAG_POSITION_COMMENTLIST,
				"http://203.0.113.45/api/api.php?&c=workcmt&m=list", params,
				"GET");
	}

	/**
	 * The uuid comes first on the query string, and the position id is appended last after
	 * m=comment. A null id concatenates as "null". The comment text is the only body field.
	 */
	public static void getPositionComment(BaseActivity activity, Integer id,
			String comment) {
		Parameters params = new Parameters();
		params.add("comment", comment);
		activity.getData(TagConfig.TAG_POSITION_COMMENT,
				"http://203.0.113.45/api/api.php?&uuid="
						+ SharedPreferencesUtil.getUuid(activity)
						+ "&c=workcmt&m=comment&id=" + id, params, "POST");
	}

	/**
	 * 获取简历列表 --投递的 左侧
	 * 
	 * @param activity
	 * @param id
	 * @param p
	 */
	public static void getPositionResumeAllList(BaseActivity activity,
			Integer id, int p) {
		Parameters params = new Parameters();
		// Unlike most GETs, the uuid is on the URL here and only p and id are Parameters. It uses
		// the same hrdelivery handler as getCVList.
		params.add("p", p + "");
		params.add("id", "" + id);
		activity.getData(
				TagConfig.TAG_POSITION_RESUMEALLLIST,
				"http://203.0.113.45/api/api.php?&c=work&m=hrdelivery&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"GET");
	}

	/**
	 * 简历中的实践
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void getStuPractice(BaseActivity activity, PracticeBean pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		// Fetches one practice record by the bean's id, with the route fixed on the URL.
		params.add("id", pim.getId());
		activity.getData(TagConfig.TAG_STU_PRACTICE, "http://203.0.113.45/api/api.php?&c=user&m=practice",
				params, "GET");
	}

	/**
	 * 删除实践
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void delStuPractice(BaseActivity activity, PracticeBean pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "delpractice");
		// The delete goes out as a GET, with m=delpractice and the record id as Parameters.
		params.add("id", pim.getId());
		activity.getData(TagConfig.TAG_STU_PRACTICEDEL, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 实践上传项目
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void UpStuPracticeProject(BaseActivity activity,
			PracticeBean pim) {
		// Creates a practice record with title, start_time, end_time and info added in that order.
		// No id is appended to the URL, unlike the single-field methods below, which append &id=.
		Parameters params = new Parameters();
		params.add("op", "title");
		params.add("title", pim.getTitle());
		params.add("op", "start_time");
		params.add("start_time", pim.getStart_time());
		params.add("op", "end_time");
		params.add("end_time", pim.getEnd_time());
		params.add("op", "info");
		params.add("info", pim.getInfo());
		activity.getData(TagConfig.TAG_STU_UPPRACTICEPROJECT,
				"http://203.0.113.45/api/api.php?&uuid="
						+ SharedPreferencesUtil.getUuid(activity)
						+ "&c=user&m=uppractice", params, "POST");
	}

	/**
	 * 实践上传开始时间
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void UpStuPracticeStart(BaseActivity activity,
			PracticeBean pim) {
		Parameters params = new Parameters();
		// Each single-field update sends "op" naming the field plus that field's value, and the
		// &id= on the URL picks the record. UpStuPracticeStart and ModifyStuPracticeStart build
		// identical requests and differ only in tag.
		params.add("op", "start_time");
		params.add("start_time", pim.getStart_time());
		activity.getData(TagConfig.TAG_STU_UPPRACTICESTART, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity)
				+ "&c=user&m=uppractice&id=" + pim.getId(), params, "POST");
	}

	/**
	 * 实践上传结束时间
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void UpStuPracticeEnd(BaseActivity activity, PracticeBean pim) {
		Parameters params = new Parameters();
		// Same op-plus-value shape for the end time, with the record id appended to the URL.
		params.add("op", "end_time");
		params.add("end_time", pim.getEnd_time());
		activity.getData(TagConfig.TAG_STU_UPPRACTICEEND, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity)
				+ "&c=user&m=uppractice&id=" + pim.getId(), params, "POST");
	}

	/**
	 * 实践上传说明
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void UpStuPracticeExplain(BaseActivity activity,
			PracticeBean pim) {
		Parameters params = new Parameters();
		// Same shape for the description. The info field name matches the one used when creating
		// the record.
		params.add("op", "info");
		params.add("info", pim.getInfo());
		activity.getData(TagConfig.TAG_STU_UPPRACTICEEXPLAIN, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity)
				+ "&c=user&m=uppractice&id=" + pim.getId(), params, "POST");
	}

	/**
	 * 修改实践上传项目
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void ModifyStuPracticeProject(BaseActivity activity,
			PracticeBean pim) {
		Parameters params = new Parameters();
		// Updates only the title of the record named by the URL id, through the same m=uppractice
		// handler used for creation.
		params.add("op", "title");
		params.add("title", pim.getTitle());
		activity.getData(TagConfig.TAG_STU_MODIFYPRACTICEPROJECT, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity)
				+ "&c=user&m=uppractice&id=" + pim.getId(), params, "POST");
	}

	/**
	 * 修改实践上传开始时间
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void ModifyStuPracticeStart(BaseActivity activity,
			PracticeBean pim) {
		Parameters params = new Parameters();
		// Identical request to UpStuPracticeStart apart from TAG_STU_MODIFYPRACTICESTART.
		params.add("op", "start_time");
		params.add("start_time", pim.getStart_time());
		activity.getData(TagConfig.TAG_STU_MODIFYPRACTICESTART, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity)
				+ "&c=user&m=uppractice&id=" + pim.getId(), params, "POST");
	}

	/**
	 * 修改实践上传结束时间
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void ModifyStuPracticeEnd(BaseActivity activity,
			PracticeBean pim) {
		Parameters params = new Parameters();
		// Identical request to UpStuPracticeEnd apart from its tag.
		params.add("op", "end_time");
		params.add("end_time", pim.getEnd_time());
		activity.getData(TagConfig.TAG_STU_MODIFYPRACTICEEND, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity)
				+ "&c=user&m=uppractice&id=" + pim.getId(), params, "POST");
	}

	/**
	 * 修改实践上传说明
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void ModifyStuPracticeExplain(BaseActivity activity,
			PracticeBean pim) {
		Parameters params = new Parameters();
		// Identical request to UpStuPracticeExplain apart from its tag.
		params.add("op", "info");
		params.add("info", pim.getInfo());
		activity.getData(TagConfig.TAG_STU_MODIFYPRACTICEEXPLAIN, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity)
				+ "&c=user&m=uppractice&id=" + pim.getId(), params, "POST");
	}

	/**
	 * ******************************************企业详情********************************
	 * 
	 * @param activity
	 * @param id
	 */
	public static void getEnterpriseDetail(BaseActivity activity, Integer id) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		// Concatenating with "" turns a null Integer into "null". The String overload below sends
		// the same route under the same TAG_COMPANY_ENTDETAIL.
		params.add("id", "" + id);
		params.add("c", "ent");
		params.add("m", "detail");
		activity.getData(TagConfig.TAG_COMPANY_ENTDETAIL, "http://203.0.113.45/api/api.php?",
				params, "GET");
	}

	/**
	 * ******************************************企业列表********************************
	 * 
	 * @param activity
	 * @param id
	 * @param p
	 *            页
	 */
	public static void getEnterpriseList(BaseActivity activity, String id, int p) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		// The id and page go on the URL and only the uuid is a Parameter. The page passes through
		// String.valueOf, so page 2 adds "&p=2".
		activity.getData(TagConfig.TAG_COMPANY_ENTLIST, "http://203.0.113.45/api/api.php?&c=ent&m=list&id="
				+ id + "&p=" + String.valueOf(p),
				params, "GET");
	}

	/**
	 * 消息免打扰
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void getMsgState(BaseActivity activity, ProfileInfoModel pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "getmsg");
		// The id sent here comes from getUid.
		params.add("id", pim.getUid());
		activity.getData(TagConfig.TAG_STUDENT_MSGSSTATE, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 修改消息框
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void getMsg(BaseActivity activity, ProfileInfoModel pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "msg");
		// The id comes from getMid, not from a user id getter, and the request uses the same
		// c=user routing as getMsgState.
		params.add("id", pim.getMid());
		activity.getData(TagConfig.TAG_STUDENT_MSGLIST, "http://203.0.113.45/api/api.php?",
				params, "GET");
	}

	/**
	 * 谁看过我接口
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void getLookME(BaseActivity activity, ProfileInfoModel pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "visitor");
		// The user id goes through String.valueOf. The page is fixed at "0", so each call asks for
		// that page only.
		params.add("id", String.valueOf(pim.getUserId()));
		params.add("p", "0");
		activity.getData(TagConfig.TAG_STUDENT_LOOKME, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 删除荣誉
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void delStuHonorInfo(BaseActivity activity, ModifyHonorBean pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "delhonor");
		// Deletes a honor record through a GET, with the bean's id as a Parameter.
		params.add("id", pim.getId());
		activity.getData(TagConfig.TAG_STUDENT_DELHONOR, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 修改荣誉名称
	 * 
	 * @param activity
	 * @param pim
	 * @param id
	 */
	public static void upStuHonorName(BaseActivity activity,
			ProfileInfoModel pim, String id) {
		Parameters params = new Parameters();
		// "op" names the field and "name" carries the value from getCont. The honor id is on the
		// URL ahead of the uuid.
		params.add("op", "name");
		params.add("name", pim.getCont());
		activity.getData(
				TagConfig.TAG_STUDENT_HONORNAME,
				"http://203.0.113.45/api/api.php?&c=user&m=uphonor&id=" + id
						+ "&uuid=" + SharedPreferencesUtil.getUuid(activity),
				params, "POST");
	}

	/**
	 * 修改荣誉时间
	 * 
	 * @param activity
	 * @param pim
	 * @param id
	 */
	public static void upStuHonorTime2(BaseActivity activity,
			ProfileInfoModel pim, String id) {
		Parameters params = new Parameters();
		// op is "time" but the value key is "e_time". This shares TAG_STUDENT_HONORTIME with
		// upStuHonorTime, which posts the same body without an id.
		params.add("op", "time");
		params.add("e_time", pim.getCont());
		activity.getData(
				TagConfig.TAG_STUDENT_HONORTIME,
				"http://203.0.113.45/api/api.php?&c=user&m=uphonor&id=" + id
						+ "&uuid=" + SharedPreferencesUtil.getUuid(activity),
				params, "POST");
	}

	/**
	 * 上传荣誉时间
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void upStuHonorTime(BaseActivity activity,
			ProfileInfoModel pim) {
		Parameters params = new Parameters();
		// Identical to upStuHonorTime2 except that no &id= is appended, so the URL names no honor
		// record.
		params.add("op", "time");
		params.add("e_time", pim.getCont());
		activity.getData(
				TagConfig.TAG_STUDENT_HONORTIME,
				"http://203.0.113.45/api/api.php?&c=user&m=uphonor&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params, "POST");
	}

	/**
	 * 得到荣誉
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void getStuHonorInfo(BaseActivity activity,
			ProfileInfoModel pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "honor");
		// The user id passes through String.valueOf, matching how getLookME sends it.
		params.add("id", String.valueOf(pim.getUserId()));
		activity.getData(TagConfig.TAG_STUDENT_HONORINFO, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 城市学校
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void getCitySchooleInfo(BaseActivity activity,
			ProfileInfoModel pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "school");
		// The id sent here comes from getCityid, so the school list requested depends on the city
		// the model holds.
		params.add("id", pim.getCityid());
		activity.getData(TagConfig.TAG_STUDENT_CITYSCHOOL, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 城市
	 * 
	 * @param activity
	 */
	public static void getCityInfo(BaseActivity activity) {
		Parameters params = new Parameters();
		// Sends only uuid, c and m. getProvince reaches the same c=user&m=city route with the uuid
		// on the URL and a different tag.
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "city");
		activity.getData(TagConfig.TAG_STUDENT_CITY, "http://203.0.113.45/api/api.php?",
				params, "GET");
	}

	/**
	 * 显示最近投递
	 * 
	 * @param activity
	 * @param my_id
	 */
	public static void getStuInfo(BaseActivity activity, String my_id) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		// my_id is passed as given, and the route is fixed on the URL.
		params.add("id", my_id);
		activity.getData(TagConfig.TAG_MY_DETAIL, "http://203.0.113.45/api/api.php?&c=user&m=stinfo",
				params, "GET");
	}

	/**
	 * 显示自我介绍
	 * 
	 * @param activity
	 * @param profileInfo
	 */
	public static void getContent(BaseActivity activity,
			ProfileInfoModel profileInfo) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		// Only uuid, c and m are sent.
		params.add("m", "content");
		activity.getData(TagConfig.TAG_ABOUT_MELSARIA, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 用户反馈
	 * 
	 * @param activity
	 * @param profileInfo
	 */
	public static void getSug(BaseActivity activity, ProfileInfoModel profileInfo) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "sug");
		// The name from getSname and the text from getScont are sent as GET Parameters alongside
		// the routing values.
		params.add("name", profileInfo.getSname());
		params.add("cont", profileInfo.getScont());
		activity.getData(TagConfig.TAG_SUG, "http://203.0.113.45/api/api.php?",
				params, "GET");
	}

	/**
	 * 设置消息框
	 * 
	 * @param activity
	 * @param profileInfo
	 */
	public static void upMsg(BaseActivity activity, ProfileInfoModel profileInfo) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "upmsg");
		// The "type" value comes from getState.
		params.add("type", profileInfo.getState());
		activity.getData(TagConfig.TAG_UP_MSG, "http://203.0.113.45/api/api.php?",
				params, "GET");
	}

	/**
	 * 获取用户消息
	 * 
	 * @param activity
	 */
	public static void getProfileInfo(BaseActivity activity,
			ProfileInfoModel profileInfo, int type) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("id", profileInfo.getUserId() + "");
		// Types 1 to 4 each send one GET whose URL type matches the case and whose tag is the
		// matching student tag. For example, type 3 sends type=3 with TAG_STUDENT_BASIC_MESSAGE.
		switch (type) {
		case 1:
			activity.getData(TagConfig.TAG_STUDENT_CENTER,
					"http://203.0.113.45/api/api.php?&c=user&m=user&type=1",
					params, "GET");
			break;
		case 2:
			activity.getData(TagConfig.TAG_STUDENT_INFORMATION,
					"http://203.0.113.45/api/api.php?&c=user&m=user&type=2",
					params, "GET");
			break;
		case 3:
			activity.getData(TagConfig.TAG_STUDENT_BASIC_MESSAGE,
					"http://203.0.113.45/api/api.php?&c=user&m=user&type=3",
					params, "GET");
			break;
		case 4:
			activity.getData(TagConfig.TAG_STUDENT_INTRODUCE_MYSELF,
					"http://203.0.113.45/api/api.php?&c=user&m=user&type=4",
					params, "GET");
			break;

		// Any other value, such as 0 or 5, sends all four requests in order from type 1 to 4, with
		// the same Parameters object passed to each.
		default:
			activity.getData(TagConfig.TAG_STUDENT_CENTER,
					"http://203.0.113.45/api/api.php?&c=user&m=user&type=1",
					params, "GET");
			activity.getData(TagConfig.TAG_STUDENT_INFORMATION,
					"http://203.0.113.45/api/api.php?&c=user&m=user&type=2",
					params, "GET");
			activity.getData(TagConfig.TAG_STUDENT_BASIC_MESSAGE,
					"http://203.0.113.45/api/api.php?&c=user&m=user&type=3",
					params, "GET");
			activity.getData(TagConfig.TAG_STUDENT_INTRODUCE_MYSELF,
					"http://203.0.113.45/api/api.php?&c=user&m=user&type=4",
					params, "GET");
			break;
		}
	}
	/**
	 * 获取用户消息
	 * 
	 * @param activity
	 */
	public static void getProfileInfo(BaseActivity activity,
			ProfileInfoModel profileInfo) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "user");
		params.add("id", profileInfo.getUserId()+ "");
		// This overload sends one request and puts the model's type in the Parameters. Its tag is
		// TAG_PROFILE_INFO whatever the type, unlike the switch above, which varies the tag.
		params.add("type", profileInfo.getType()+ "");
		activity.getData(TagConfig.TAG_PROFILE_INFO,
				"http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 修正用户信息
	 * 
	 * @param activity
	 */
	public static void updateStuInfo(BaseActivity activity,
			ProfileInfoModel profileInfo) {
		Parameters params = new Parameters();
		// A generic field update: op names the field and cont carries the new value. getHrRegInfo
		// reaches the same c=user&m=send handler.
		params.add("op", profileInfo.getOp());
		params.add("cont", profileInfo.getCont());
		activity.getData(TagConfig.TAG_UPDATE_STUINFO,
				"http://203.0.113.45/api/api.php?&c=user&m=send&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"POST");
	}

	/**
	 * 注册职位信息
	 * 
	 * @param activity
	 * @param profileInfo
	 */
	public static void conmitStuInfo(BaseActivity activity,
			ProfileInfoModel profileInfo) {
		Parameters params = new Parameters();
		params.add("name", profileInfo.getName());
		params.add("rank", profileInfo.getRank());
		params.add("school", profileInfo.getSchool());
		params.add("e_time", profileInfo.getE_time());
		params.add("pro", profileInfo.getPro());
		// The avatar URL from getAvatarUrl goes out under the key "cont", next to the name, rank,
		// school, e_time and pro fields.
		params.add("cont", profileInfo.getAvatarUrl());
		activity.getData(
				TagConfig.TAG_STUDENT_CONMIT,
				"http://203.0.113.45/api/api.php?&c=user&m=ureg&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"POST");
	}

	/**
	 * 得到教育信息
	 * 
	 * @param activity
	 * @param profileInfo
	 */
	public static void getEducationInfo(BaseActivity activity,
			ProfileInfoModel profileInfo) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "teach");
		params.add("id", profileInfo.getUserId() + "");
		activity.getData(TagConfig.TAG_EDU_BG, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 修改教育信息
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void upEducationInfo(BaseActivity activity,
			ProfileInfoModel pim) {
		Parameters params = new Parameters();
		// op, cont and rank are all posted to m=upteach, with the uuid on the URL.
		params.add("op", pim.getOp());
		params.add("cont",pim.getCont());
		params.add("rank", pim.getRank());
		activity.getData(TagConfig.TAG_LIST_UPTEACH,
				"http://203.0.113.45/api/api.php?&c=user&m=upteach&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"POST");
	}

	/**
	 * 兴趣修改
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void upInterest(BaseActivity activity, ProfileInfoModel pim) {
		Parameters params = new Parameters();
		// The interest value comes from getCont and is the only body field.
		params.add("interest", pim.getCont());
		activity.getData(TagConfig.TAG_LIST_UPINTERST, "http://203.0.113.45/api/api.php?&c=user&m=upinterest&uuid="
				+ SharedPreferencesUtil.getUuid(activity), params, "POST");
	}

	/**
	 * 得到技能信息
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void getSkill(BaseActivity activity, ProfileInfoModel pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "skill");
		// The id for the skill list comes from getUid.
		params.add("id", pim.getUid());
		activity.getData(TagConfig.TAG_LIST_GETSKILL, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 删除技能
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void delSkill(BaseActivity activity, ProfileInfoModel pim) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "delskill");
		// The delete goes out as a GET, using the skill id from getSkill_id.
		params.add("id", pim.getSkill_id());
		activity.getData(TagConfig.TAG_LIST_DELSKILL, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 技能明细
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void upSkillName(BaseActivity activity, ProfileInfoModel pim) {
		Parameters params = new Parameters();
		// op=info with the skill name. The &id= of the skill being edited is appended to the URL.
		params.add("op", "info");
		params.add("info", pim.getSkill_name());
		activity.getData(TagConfig.TAG_LIST_UPSKILLNAME, "http://203.0.113.45/api/api.php?&c=user&m=upskill&uuid="
				+ SharedPreferencesUtil.getUuid(activity) + "&id="
				+ pim.getSkill_id(), params, "POST");
	}

	/**
	 * 技能水平
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void upSkillLevel(BaseActivity activity, ProfileInfoModel pim) {
		Parameters params = new Parameters();
		// op=level with the level value, sent to the same m=upskill handler and skill id as
		// upSkillName.
		params.add("op", "level");
		params.add("level", pim.getSkill_level());
		activity.getData(TagConfig.TAG_LIST_UPSKILLLEVEL, "http://203.0.113.45/api/api.php?&c=user&m=upskill&uuid="
				+ SharedPreferencesUtil.getUuid(activity) + "&id="
				+ pim.getSkill_id(), params, "POST");
	}

	/**
	 * 添加技能
	 * 
	 * @param activity
	 * @param pim
	 */
	public static void addSkillName(BaseActivity activity, ProfileInfoModel pim) {
		Parameters params = new Parameters();
		// Posts the same body as upSkillName to the same handler. The only differences are the tag
		// and the missing &id=, so no existing skill is named.
		params.add("op", "info");
		params.add("info", pim.getSkill_name());
		activity.getData(TagConfig.TAG_LIST_ADDSKILLNAME, "http://203.0.113.45/api/api.php?&c=user&m=upskill&uuid="
				+ SharedPreferencesUtil.getUuid(activity), params, "POST");
	}

	/**
	 * **********************************************正式接收 登录注册********************************************************************************
	 */
	/**
	 * 登录接收
	 * 
	 * @param activity
	 * @param loginModel
	 */
	public static void getLogin(BaseActivity activity, LoginModel loginModel) {
		Parameters params = new Parameters();
		// No uuid is sent, only mobile and pass, which differs from requestLogin.
		params.add("mobile", loginModel.getMobile());
		params.add("pass", loginModel.getPass());
		activity.getData(TagConfig.TAG_GET_LOGIN, "http://203.0.113.45/api/api.php?&c=login&m=login",
				params, "POST");
	}

	/**
	 * 再登录
	 * 
	 * @param activity
	 * @param loginModel
	 */
	public static void getAgainLogin(BaseActivity activity, LoginModel loginModel) {
		Parameters params = new Parameters();
		// Builds a request identical to getLogin. Only TAG_GET_AGAIN_LOGIN tells the two apart.
		params.add("mobile", loginModel.getMobile());
		params.add("pass", loginModel.getPass());
		activity.getData(TagConfig.TAG_GET_AGAIN_LOGIN, "http://203.0.113.45/api/api.php?&c=login&m=login",
				params, "POST");
	}

	/**
	 * 判断身份
	 * 
	 * @param activity
	 * @param loginModel
	 */
	public static void getCheckIdentity(BaseActivity activity,
			LoginModel loginModel) {
		Parameters params = new Parameters();
		int isHr = loginModel.getHr();
		// Uses the uuid held in the LoginModel rather than the one read from
		// SharedPreferencesUtil.
		params.add("uuid", loginModel.getUuid());
		params.add("c", "login");
		params.add("m", "user");
		// The hr key is added only when getHr returns 1. For any other value, such as 0, the key
		// is left out.
		if (isHr == 1) {
			params.add("hr", "1");
		}
		activity.getData(TagConfig.TAG_CHECK_IDENTITY, "http://203.0.113.45/api/api.php?", params, "GET");

	}

	/**
	 * *******************************************************认证企业************************************************************************
	 * 认证
	 * 
	 * @param activity
	 * @param applyModel
	 */
	public static void getApplyAuthentication(BaseActivity activity,
			ApplyAuthenticationModel applyModel) {
		Parameters params = new Parameters();
		// The five application fields are posted to c=hr&m=applyproof, with the uuid on the URL.
		params.add("enterprise", applyModel.getEnterprise());
		params.add("person", applyModel.getPerson());
		params.add("mobile", applyModel.getMobile());
		params.add("qq", applyModel.getQq());
		params.add("address", applyModel.getAddress());
		activity.getData(TagConfig.TAG_APPLAY_ROOF,
				"http://203.0.113.45/api/api.php?&c=hr&m=applyproof&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"POST");
	}

	/**
	 * 提交企业资料
	 * 
	 * @param activity
	 * @param cm
	 */
	public static void getConmpanyInfo(BaseActivity activity, CompanyModel cm) {
		Parameters params = new Parameters();
		// The server keys differ from the getters. The image from getFace goes out as "cont" and
		// getCity as "city_id".
		params.add("cont", cm.getFace());
		params.add("enterprise", cm.getEnterprise());
		params.add("nature_id", cm.getNature_id());
		params.add("scale_id", cm.getScale_id());
		params.add("city_id", cm.getCity());
		params.add("info", cm.getInfo());
		params.add("industry_id", cm.getIndustry_id());
		params.add("address", cm.getAddress());
		params.add("mobile", cm.getMobile());
		activity.getData(TagConfig.TAG_COMPANY_INFO,
				"http://203.0.113.45/api/api.php?&c=hr&m=sethrdetail&uuid="
						+ SharedPreferencesUtil.getUuid(activity), params,
				"POST");
	}

	/**
	 * Lists industries through c=user&m=indu with no id. getIndustryClass sends the same route
	 * plus an id, under its own tag.
	 */
	public static void getIndustry(BaseActivity activity) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "indu");
		activity.getData(TagConfig.TAG_INDUSTRY_LIST, "http://203.0.113.45/api/api.php?",
				params, "GET");
	}

	/**
	 * The same route as getIndustry. Only the added id Parameter and the tag differ.
	 */
	public static void getIndustryClass(BaseActivity activity, String id) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "user");
		params.add("m", "indu");
		params.add("id", id);
		activity.getData(TagConfig.TAG_INDUSTRY_CLASS, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * *****************************************************************************************
	 * 注册信息
	 * 
	 * @param activity
	 * @param values
	 *            values[0] 为 op，values[1] 为 cont
	 */
	public static void getHrRegInfo(BaseActivity activity, String[] values) {
		Parameters params = new Parameters();
		// The array needs at least two entries. A shorter one throws
		// ArrayIndexOutOfBoundsException here, before any request is made.
		params.add("op", values[0]);
		params.add("cont", values[1]);
		activity.getData(
				TagConfig.TAG_REG_INFO,
				"http://203.0.113.45/api/api.php?&uuid="
						+ SharedPreferencesUtil.getUuid(activity)
						+ "&c=user&m=send", params, "POST");
	}

	/**
	 * 得到标签详细信息
	 * 
	 * @param activity
	 * @param id
	 */
	public static void getEnterpriseDetail(BaseActivity activity, String id) {
		// Overloads the Integer version. The String id is passed as given and added last, with the
		// same route and tag.
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "ent");
		params.add("m", "detail");
		params.add("id", id);
		activity.getData(TagConfig.TAG_COMPANY_ENTDETAIL, "http://203.0.113.45/api/api.php?",
				params, "GET");
	}

	/**
	 * 输入注册信息
	 * 
	 * @param activity
	 * @param pm
	 */
	public static void getHrRegInfoAll(BaseActivity activity, PraiseModel pm) {
		Parameters params = new Parameters();
		// The server keys differ from the getters. The username goes out as "name", the enterprise
		// as "firm" and the face as "cont".
		params.add("name", pm.getUsername());
		params.add("place", pm.getPlace());
		params.add("firm", pm.getEnterprise());
		params.add("cont", pm.getFace());
		activity.getData(TagConfig.TAG_HR_REG_INFO,
				"http://203.0.113.45/api/api.php?&uuid="
						+ SharedPreferencesUtil.getUuid(activity)
						+ "&c=user&m=hreg", params, "POST");
	}

	/**
	 * 得到省份
	 * 
	 * @param activity
	 */
	public static void getProvince(BaseActivity activity) {
		Parameters params = new Parameters();
		// c and m are Parameters, while the uuid goes on the URL. getCity sends the same route
		// with an id added.
		params.add("c", "user");
		params.add("m", "city");
		activity.getData(TagConfig.TAG_PROVINCE, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity),
				params, "GET");
	}

	/**
	 * 得到城市
	 * 
	 * @param activity
	 * @param id
	 */
	public static void getCity(BaseActivity activity, String id) {
		Parameters params = new Parameters();
		params.add("c", "user");
		params.add("m", "city");
		// The id selects which province's cities are requested.
		params.add("id", id);
		activity.getData(TagConfig.TAG_CITY, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity), params,
				"GET");
	}

	/**
	 * 得到企业认证信息
	 * 
	 * @param activity
	 */
	public static void getCompanyIsProof(BaseActivity activity) {
		Parameters params = new Parameters();
		// Only c=hr&m=proof are Parameters, with the uuid on the URL.
		params.add("c", "hr");
		params.add("m", "proof");
		activity.getData(TagConfig.TAG_ISPROOF, "http://203.0.113.45/api/api.php?&uuid="
				+ SharedPreferencesUtil.getUuid(activity),
				params, "GET");
	}

	/**
	 * 得到站内信聊天记录
	 * 
	 * @param activity
	 * @param id
	 */
	public static void getStationMessageChat(BaseActivity activity, String id) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity));
		params.add("c", "msg");
		params.add("m", "list");
		// The other party's id is sent as "toid" beside uuid, c and m.
		params.add("toid", id);
		activity.getData(TagConfig.TAG_LIST_MSGSSTATE, "http://203.0.113.45/api/api.php?", params, "GET");
	}

	/**
	 * 发送站内信息
	 * 
	 * @param activity
	 * @param message
	 * @param toid
	 */
	public static void sendMessageChat(BaseActivity activity, String message,
			String toid) {
		Parameters params = new Parameters();
		params.add("message", message);

		// This URL starts with "?c=" rather than the "?&" used elsewhere. toid and uuid are on the
		// query string, and the message text is the only body field.
		activity.getData(TagConfig.TAG_SEND_MSGSSTATE, "http://203.0.113.45/api/api.php?c=msg&m=send&toid="
				+ toid + "&uuid="
				+ SharedPreferencesUtil.getUuid(activity), params, "POST");
	}

	/**
	 * 上传设备信息（Base64 编码）及渠道
	 * 
	 * @param fragmentActivity
	 */
	public static void sendPhoneMessage(BaseActivity fragmentActivity) {
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(fragmentActivity));
		params.add("c", "info");
		params.add("m", "info");
		// The device info string from PhoneMessageUtil is turned into bytes with the platform's
		// default charset and then Base64 encoded. Every 3 bytes become 4 characters, so 30 bytes
		// give 40 characters of letters, digits, "+", "/" and "=".
		params.add("sys",new BASE64Encoder().encode(PhoneMessageUtil.getInfo(fragmentActivity).getBytes()));
		// The same fixed channel label is sent on every call.
		params.add("channel","有为官网");
		fragmentActivity.getData(TagConfig.TAG_SEND_PHONE_MESSAGE, "http://203.0.113.45/api/api.php?", params, "GET");
	}
}
