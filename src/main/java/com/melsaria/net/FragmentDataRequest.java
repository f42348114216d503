/*
 * Static helpers that build a Parameters set for a server action and pass it to the fragment's
 * getData along with a TagConfig tag, an endpoint URL and GET or POST. The action is picked by c
 * and m values, which sit either in the parameters or in the URL's query string. The device uuid
 * is read from SharedPreferencesUtil through the fragment's mContext. The helpers keep no state of
 * their own.
 */
package com.melsaria.net;

import com.melsaria.base.BaseFragment;
import com.melsaria.bean.hr.CompanyModel;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.config.TagConfig;
import com.melsaria.utils.SharedPreferencesUtil;

public class FragmentDataRequest {

	/**
	 * Login as a POST: mobile and pass go in the body, while c, m and uuid ride in the query
	 * string.
	 */
	public static void requestLogin(BaseFragment activity) {

		Parameters params = new Parameters();
		params.add("mobile", "13800000000");
		params.add("pass", "PASSWORD_PLACEHOLDER");
		activity.getData(TagConfig.TAG_LOGIN,
				"http://203.0.113.10/api/api.php" + "?&c=login&m=login" + "&uuid=" + SharedPreferencesUtil.getUuid(activity.mContext), params,
				"POST");
	}

	public static void getLessonTag(BaseFragment activity) {
		// 课程栏目
		Parameters params = new Parameters();
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("c", "lesson");
		params.add("m", "tags");
		
		// Here the c and m selectors travel in params, and the URL carries only the base path.
		activity.getData(TagConfig.TAG_LESSON_TAG, "http://203.0.113.10/api/api.php" + "?",
				params, "GET");
	}

	/**
	 * p is the page number, sent as its decimal string, so p=2 becomes "2".
	 */
	public static void getHr(BaseFragment activity, int p) {

		Parameters params = new Parameters();

		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("c", "user");
		params.add("m", "hr");
		params.add("p", p + "");

		activity.getData(TagConfig.TAG_STUDENT_LOOKHR, "http://203.0.113.10/api/api.php" + "?",
				params, "GET");
		
	}

	/**
	 * type picks which user view is requested and also the type value in the URL.
	 */
	public static void getProfileInfo(BaseFragment activity, ProfileInfoModel profileInfo, int type) {
		// 个人主页
		Parameters params = new Parameters();

		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("id", profileInfo.getUserId() + "");
		
		// Types 1 to 4 each send one request with their own tag, so type 3 gets
		// TAG_STUDENT_BASIC_MESSAGE and type=3. Any other value, such as 0 or 5, sends all four
		// requests, and they share the one params object.
		switch(type){
		case 1:
			activity.getData(TagConfig.TAG_STUDENT_CENTER, "http://203.0.113.10/api/api.php" + "?&c=user&m=user&type=1",
					params, "GET");
			break;
		case 2:
			activity.getData(TagConfig.TAG_STUDENT_INFORMATION, "http://203.0.113.10/api/api.php" + "?&c=user&m=user&type=2",
					params, "GET");
			break;
		case 3:
			activity.getData(TagConfig.TAG_STUDENT_BASIC_MESSAGE, "http://203.0.113.10/api/api.php" + "?&c=user&m=user&type=3",
					params, "GET");
			break;
		case 4:
			activity.getData(TagConfig.TAG_STUDENT_INTRODUCE_MYSELF, "http://203.0.113.10/api/api.php" + "?&c=user&m=user&type=4",
					params, "GET");
			break;
		default:
			// 请求全部四种类型
			activity.getData(TagConfig.TAG_STUDENT_CENTER, "http://203.0.113.10/api/api.php" + "?&c=user&m=user&type=1",
					params, "GET");
			activity.getData(TagConfig.TAG_STUDENT_INFORMATION, "http://203.0.113.10/api/api.php" + "?&c=user&m=user&type=2",
					params, "GET");
			activity.getData(TagConfig.TAG_STUDENT_BASIC_MESSAGE, "http://203.0.113.10/api/api.php" + "?&c=user&m=user&type=3",
					params, "GET");
			activity.getData(TagConfig.TAG_STUDENT_INTRODUCE_MYSELF, "http://203.0.113.10/api/api.php" + "?&c=user&m=user&type=4",
					params, "GET");
			break;
		}
		
	}
	public static void getAllMsgState(BaseFragment activity,String id) {
		//  消息设置为已读
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("c", "msg");
		params.add("m", "all");
		// Sends c=msg and m=all with the uuid; the id argument is not added to params.
		activity.getData(TagConfig.TAG_ALL_STATION_MSGSSTATE, "http://203.0.113.10/api/api.php" + "?",
				params, "GET");
	}

	public static void getListMsgState(BaseFragment activity,String id) {
		//  消息设置为已读

		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("c", "msg");
		params.add("m", "list");
		// The id argument goes out under the key toid.
		params.add("toid", id);
		
		activity.getData(TagConfig.TAG_LIST_MSGSSTATE, "http://203.0.113.10/api/api.php" + "?",
				params, "GET");
	}

	public static void getMsgList(BaseFragment activity, int p) {
		// 个人 信息列表
		Parameters params = new Parameters();

		params.add("uuid",SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("c", "user");
		params.add("m", "msglist");
		// p is the page of the message list to fetch.
		params.add("p", p + "");

		
		activity.getData(TagConfig.TAG_STUDENT_MSGLIST, "http://203.0.113.10/api/api.php" + "?",
				params, "GET");
	}

	public static void getRank(BaseFragment activity) {
		// 个人评分
		Parameters params = new Parameters();

		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("c", "user");
		params.add("m", "rank");
		
		// Asks for c=user and m=rank with this device's uuid.
		activity.getData(TagConfig.TAG_RANK, "http://203.0.113.10/api/api.php" + "?", params,
				"GET");
	}

	public static void getJobInfo(BaseFragment activity, CompanyModel companyModel) {

		Parameters params = new Parameters();

		params.add("job_name", companyModel.getJob_name());
		params.add("tag_id", companyModel.getTag_id());
		params.add("education_id", companyModel.getEducation_id());
		params.add("salary_id", companyModel.getSalary_id());
		// The city from the model is sent under the key address.
		params.add("address", companyModel.getCity());
		params.add("info", companyModel.getJob_requirements());
	
		// A POST whose body holds the job fields, with c=hr, m=postjob and the uuid in the query
		// string.
		activity.getData(TagConfig.TAG_JOB_INFO, "http://203.0.113.10/api/api.php" + "?&c=hr&m=postjob"
				+ "&uuid=" + SharedPreferencesUtil.getUuid(activity.mContext), params, "POST");

	}
	
	public static void getSalaryList(BaseFragment activity) {

		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("c", "hr");
		params.add("m", "salarylist");
		
		// Selectors c=hr and m=salarylist travel as parameters on a GET.
		activity.getData(TagConfig.TAG_SALARY_LIST, "http://203.0.113.10/api/api.php" + "?", params,
				"GET");

	}

	public static void getHomeDynamic(BaseFragment activity, int p) {
		
		// 首页动态数据
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("c", "index");
		params.add("m", "list");
		// String.valueOf(p) gives the same text as p + "", so p=1 is sent as "1".
		params.add("p", String.valueOf(p));
		
		activity.getData(TagConfig.TAG_STUDENT_HOME_DYNAMIC, "http://203.0.113.10/api/api.php" + "?", params, "GET");
	}
	
	public static void getEnterpriseList(BaseFragment activity, int id, int p) {
		 
		// 公司列表

		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		
		// Only uuid is in params; id and p are added to the URL, so id=5 and p=2 give a query
		// ending "&c=ent&m=list&id=5&p=2".
		activity.getData(TagConfig.TAG_COMPANY_ENTLIST, "http://203.0.113.10/api/api.php" 
				+ "?&c=ent&m=list&id=" + String.valueOf(id)
				+ "&p=" + String.valueOf(p), params, "GET");
	}
	
	public static void getEnterpriseDetail(BaseFragment activity, Integer id) {
		
		/*
		获取公司主页信息
		id 为公司id 
		 */
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		// Concatenating a null Integer yields the text "null", so a missing id is sent as that
		// string.
		params.add("id", id + "");
		params.add("c", "ent");
		params.add("m", "detail");
		
		activity.getData(TagConfig.TAG_COMPANY_ENTDETAIL, "http://203.0.113.10/api/api.php" 
				+ "?", params, "GET");
	}
	
	public static void getHrJobList(BaseFragment fragment, int p, int type) {
		// hr招聘列表, cid: 1 全职, 2 兼职, 3 实习
		
		Parameters params = new Parameters();

		params.add("uuid", SharedPreferencesUtil.getUuid(fragment.mContext));
		params.add("c", "hr");
		params.add("m", "hrjoblist");
		params.add("p", p + "");
		// type is sent as cid and also chooses the tag below.
		params.add("cid", type + "");
		
		// 0 maps to TAG_URL_HR_JOBlIST_ALL, 1 to PARTTIME, 2 to INTERNSHIP and 3 to SCHOOL. Any
		// other type matches no case, so no request is sent.
		switch(type){
		
		case 0: // default
			fragment.getData(TagConfig.TAG_URL_HR_JOBlIST_ALL, "http://203.0.113.10/api/api.php" + "?",
					params, "GET");
			break;
		case 1: // 全职
			fragment.getData(TagConfig.TAG_URL_HR_JOBlIST_PARTTIME, "http://203.0.113.10/api/api.php" + "?",
					params, "GET");
			break;
		case 2: //  兼职
			fragment.getData(TagConfig.TAG_URL_HR_JOBlIST_INTERNSHIP, "http://203.0.113.10/api/api.php" + "?",
					params, "GET");
			break;
		case 3: // 实习
			fragment.getData(TagConfig.TAG_URL_HR_JOBlIST_SCHOOL, "http://203.0.113.10/api/api.php" + "?",
					params, "GET");
			break;
		}
	
		
	}

	public static void getRecommendPosition(BaseFragment activity, int p) {
		// 推荐职位
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		params.add("p", String.valueOf(p));
		// Here c=work and m=recmdlist sit in the URL, while uuid and page go as parameters.
		activity.getData(TagConfig.TAG_RECOMMEND_POSITIONLIST, "http://203.0.113.10/api/api.php" + "?&c=work&m=recmdlist", params, "GET");
	}

	public static void getLessonColist(BaseFragment fragment) {
		// 课程收藏列表
		Parameters params = new Parameters();

		params.add("uuid", SharedPreferencesUtil.getUuid(fragment.mContext));
		params.add("c", "lesson");
		params.add("m", "colist");
		// Selectors c=lesson and m=colist are in params, with the uuid.
		fragment.getData(TagConfig.TAG_LESSON_COLIST, "http://203.0.113.10/api/api.php" + "?",
				params, "GET");
	}

	public static void getPositionCollectNum(BaseFragment activity, int id) {


		// 获取职位被收藏的次数
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		// id is the position whose collect count is asked for, with c=work and m=mycolnum given in
		// the URL.
		params.add("id", String.valueOf(id));
		
		activity.getData(TagConfig.TAG_POSITION_COLLECTNUM, "http://203.0.113.10/api/api.php" + "?&c=work&m=mycolnum"
				, params, "GET");
	
	}

	public static void getIsOpen(BaseFragment framgent, String job_id, String isOpen) {

				Parameters params = new Parameters();

				params.add("uuid", SharedPreferencesUtil.getUuid(framgent.mContext));
				params.add("c", "hr");
				params.add("m", "sendjob");
				// job_id goes out as did and the isOpen string as type, both unchanged.
				params.add("did", job_id); //工作id
				params.add("type", isOpen);
				framgent.getData(TagConfig.TAG_SENDJOB_ISOPEN, "http://203.0.113.10/api/api.php" + "?",
				 		params, "GET");
				

	
	}

	public static void getMyViewLesson(BaseFragment activity) {
		// 我的课件浏览
		Parameters params = new Parameters();
		
		params.add("c", "lesson");
		params.add("m", "myview");
	
		
		// uuid is put in the query string here, while c and m travel in params.
		activity.getData(TagConfig.TAG_VIEW_LESSON, "http://203.0.113.10/api/api.php" + "?&uuid="
				+  SharedPreferencesUtil.getUuid(activity.mContext), params, "GET");
	}
	
	public static void getPositionSearch(BaseFragment fragment, int p, String word) {

				Parameters params = new Parameters();

				params.add("p", p + "");
				// word is added to params as given; p is the result page.
				params.add("word", word);

				fragment.getData(TagConfig.TAG_POSITION_SEARCH, "http://203.0.113.10/api/api.php" 
						+ "?&c=work&m=search&uuid=" + SharedPreferencesUtil.getUuid(fragment.mContext),
				 		 params, "GET");
	}

	
	public static void getHrHomeDynamic(BaseFragment fragment, int p) {
		//  hr首页最新简历数据加载
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(fragment.mContext));
		params.add("c", "index");
		params.add("m", "hrlist");
		params.add("p", p+"");
		
		// Asks for c=index and m=hrlist for page p.
		fragment.getData(TagConfig.TAG_HR_DYNAMIC, "http://203.0.113.10/api/api.php" + "?", params, "GET");
	}
	
	public static void getDeliveryPolling(BaseFragment fragment) {
		//求职者首页投递轮询
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(fragment.mContext));
		params.add("c", "roll");
		params.add("m", "resum");
		
		// Polls with c=roll and m=resum.
		fragment.getData(TagConfig.TAG_DELIVERY_POLLING, "http://203.0.113.10/api/api.php" + "?", params, "GET");
	}

	public static void getDynamicPolling(BaseFragment fragment) {
		//首页动态轮询
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(fragment.mContext));
		params.add("c", "roll");
		params.add("m", "index");
		
		// Passes TAG_DELIVERY_POLLING, the same tag getDeliveryPolling uses, with m=index in place
		// of resum.
		fragment.getData(TagConfig.TAG_DELIVERY_POLLING, "http://203.0.113.10/api/api.php" + "?", params, "GET");
	}

	public static void getBrowsePosition(BaseFragment fragment, int p) {
		 //我的职位浏览
		 
		 Parameters params = new Parameters();
		
		params.add("p", p+"");
		
		// Only the page is in params; c=work, m=myview and the uuid are in the URL.
		fragment.getData(TagConfig.TAG_BROWSE_POSITION, "http://203.0.113.10/api/api.php" + "?&c=work&m=myview&uuid=" + SharedPreferencesUtil.getUuid(fragment.mContext), params, "GET");
		
	}

	public static void getDeliveryPositionList(BaseFragment fragment, int p) {
		
		 //我的投递职位列表
		 
		 Parameters params = new Parameters();
			
		 params.add("p", p+"");
		 
		 // Only the page is in params; c=work, m=mydelivery and the uuid are in the URL.
		 fragment.getData(TagConfig.TAG_DELIVERY_POSITIONLIST, "http://203.0.113.10/api/api.php" + "?&c=work&m=mydelivery&uuid=" + SharedPreferencesUtil.getUuid(fragment.mContext), params, "GET");
		

	}

	
	public static void getEnterpriseCommentList(BaseFragment fragment, int id) {
		//公司评论列表
		
		Parameters params = new Parameters();
		
		params.add("id", id + "");
		
		// id is the company whose comments are listed, while c=entcmt and m=list ride in the URL.
		fragment.getData(TagConfig.TAG_ENTERORISE_COMMENT, "http://203.0.113.10/api/api.php" 
				+ "?&c=entcmt&m=list&uuid=" + SharedPreferencesUtil.getUuid(fragment.mContext), params, "GET");
		
	}
	
	public static void getEnterpriseComment(BaseFragment fragment, int id, String comment) {
		//    当前用户对公司的评论
		
		Parameters params = new Parameters();
		
		params.add("comment", comment);
		
		// A POST with the comment text as its body, and the company id, uuid, c and m in the query
		// string.
		fragment.getData(TagConfig.TAG_ENTERORISE_RELEASECOMMENT, "http://203.0.113.10/api/api.php" 
				+ "?&uuid=" + SharedPreferencesUtil.getUuid(fragment.mContext)
				+ "&c=entcmt&m=comment&id=" + String.valueOf(id), params, "POST");
		
	}
	

	public static void getCompanyIsProof(BaseFragment activity) {
		// 公司是否认证
		Parameters params = new Parameters();
		
		params.add("c", "hr");
		params.add("m", "proof");
	
		
		// Sends c=hr and m=proof in params, with the uuid in the URL.
		activity.getData(TagConfig.TAG_ISPROOF, "http://203.0.113.10/api/api.php" + "?&uuid="
				+  SharedPreferencesUtil.getUuid(activity.mContext), params, "GET");
	}

	public static void getPositionCollectList(BaseFragment activity) {
		//我的职位收藏列表
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(activity.mContext));
		
		// uuid is the only parameter; c=work and m=mycollect come from the URL.
		activity.getData(TagConfig.TAG_POSITION_COLLECTLIST, "http://203.0.113.10/api/api.php" + "?&c=work&m=mycollect"
				, params, "GET");
	}
	
	public static void getEnterpriseDetailList(BaseFragment fragment, String id, int p) {
		//分公司获取子所有下列表   id为公司id
		
		Parameters params = new Parameters();
		
		params.add("uuid", SharedPreferencesUtil.getUuid(fragment.mContext));
		params.add("c", "ent");
		params.add("m", "childlist");
		params.add("id", id); //id公司的id,
		params.add("p", p + "");
		
		// Sends the company id as given together with page p, and the c=ent, m=childlist selectors
		// are in params.
		fragment.getData(TagConfig.TAG_COMPANY_CHILDLIST, "http://203.0.113.10/api/api.php" + "?", params,
				"GET");
		
	}
}
