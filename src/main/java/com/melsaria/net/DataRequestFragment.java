/*
 * Acts as one shared request dispatcher. Each get method builds Parameters, takes a fresh token,
 * stores the parameters under it in tagMap and starts AsyncRunner.request with this object as
 * listener. When a reply arrives on a worker thread, onComplete removes that token's parameters
 * and uses their c and m values to pick a parser. It then posts a Message to the handler given to
 * setMsgHandler, with a request-type code in what and a MessageData in obj. Failures post what
 * 10000 instead.
 */
package com.melsaria.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melsaria.bean.MessageData;
import com.melsaria.bean.hr.CompanyModel;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.listener.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataRequestFragment implements RequestListener {

	public static String BaseUrl = "http://203.0.113.10/api/api.php";
	public static String HTTPMethodPost = "POST";
	public static String HTTPMethodGet = "GET";
	/**
	 * Request-type codes that onComplete puts in Message.what, so the handler can tell replies
	 * apart; 10000 marks an error.
	 */
	public static final int RequestTypeUser = 1;
	Handler msgHandler;
	public int token = 0;
	public static final int RequestTypeLessonTag = 66;

	public static final int RequestTypeHrJob = 21;
	public static final int RequestTypeHrSalaryList = 22;
	/**
	 * 存放tag，token方便串流处理
	 */
	Map<Integer, Parameters> tagMap = new HashMap<Integer, Parameters>(1024);
	
	/**
	 * With the constructor private, this is the only instance, so all callers share one tagMap,
	 * token counter and handler.
	 */
	public static final DataRequestFragment dataRequest = new DataRequestFragment();

	/**
	 * Sent as the uuid parameter by getRank, getLessonTag and getSalaryList, while huuid goes into
	 * the postjob query string.
	 */
	String uuid = "device_05229546";
	String huuid = "device_000";
	private DataRequestFragment() {

	}

	/**
	 * While this is null, replies are dropped. onException calls obtainMessage on it without a
	 * check, so set it before any request can fail.
	 */
	public void setMsgHandler(Handler msgHandler) {
		this.msgHandler = msgHandler;
	}

	/**
	 * Synchronized so two callers never get the same value; it returns the value before the
	 * increment, so tokens run 0, 1, 2 and so on.
	 */
	synchronized int getToken() {
		return token++;
	}

	public void getRank() {
		Parameters params = new Parameters();

		params.add("uuid", uuid);
		params.add("c", "user");
		params.add("m", "rank");
		int token = getToken();
		// Stored before the request starts, so the entry is there when onComplete looks it up,
		// however fast the reply comes.
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);

	}

	public void getLessonTag() {

		Parameters params = new Parameters();

		params.add("uuid", uuid);
		params.add("c", "lesson");
		params.add("m", "tags");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);

	}

	public void getJobInfo(CompanyModel companyModel) {

		Parameters params = new Parameters();

		params.add("job_name", companyModel.getJob_name());
		params.add("tag_id", companyModel.getTag_id());
		params.add("education_id", companyModel.getEducation_id());
		params.add("salary_id", companyModel.getSalary_id());
		params.add("city", companyModel.getCity());
		params.add("info", companyModel.getJob_requirements());
		int token = getToken();
		tagMap.put(token, params);
		Parameters params1 = new Parameters();
		params1.add("c", "hr");
		params1.add("m", "postjob");
		// This replaces the entry put just above under the same token. onComplete therefore routes
		// by c=hr and m=postjob from params1, while params is still what gets posted as the body.
		tagMap.put(token, params1);
		AsyncRunner.request(token, BaseUrl+"?uuid="+huuid+"&c=hr&m=postjob", params, HTTPMethodPost, this);

	}
	
	public void getSalaryList() {

		Parameters params = new Parameters();

		params.add("uuid", uuid);
		params.add("c", "hr");
		params.add("m", "salarylist");
		int token = getToken();
		tagMap.put(token, params);
		AsyncRunner.request(token, BaseUrl, params, HTTPMethodGet, this);
	}

	@Override
	public void onComplete(int token, String response) {
		// This check comes before the remove, so without a handler the tagMap entry is kept.
		if (msgHandler == null)
			return;

		// Removal means each token is answered once; an unknown or already handled token yields
		// null and its reply is ignored.
		Parameters params = tagMap.remove((Integer) token);
		if (params == null)
			return;
		Message msg = new Message();
		try {
			JSONObject jo = null;
			JSONArray ao = null;
			// An object reply lands in jo. If parsing it as an object throws, the text is parsed
			// again as an array into ao. If that fails too, the JSONException reaches the outer
			// catch and the message gets what 10000.
			try{
				jo = new JSONObject(response);
			}catch(Exception e){
				e.printStackTrace();
				ao = new JSONArray(response);
			}
			String c = params.getStringValue("c");

			if (c.equalsIgnoreCase("user")) {
				String m = params.getStringValue("m");
				if (m.equalsIgnoreCase("teach")) {
					msg.what = RequestTypeUser;
					List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
					// Replies to teach are read through ao, the array form, one profile row per
					// element.
					for(int i = 0; i < ao.length(); i++) {
						ProfileInfoModel profileInfo = new ProfileInfoModel();
						JSONObject o = ao.getJSONObject(i);
						profileInfo.setSchool(o.getString("school"));
						profileInfo.setAcademy(o.getString("academy"));
						profileInfo.setEnrollTime(o.getString("start_time"));
						profileInfo.setPro(o.getString("professional"));
						profileInfo.setRank(o.getString("rank"));
						plist.add(profileInfo);
					}
					
					MessageData data = new MessageData();
					data.params = params;
					data.response = plist;
					msg.obj = data;
				}
			}else if (c.equalsIgnoreCase("lesson")) {
				String m = params.getStringValue("m");
				if(m.equalsIgnoreCase("tags")){
					msg.what = RequestTypeLessonTag;
					// Parses the raw text again rather than using ao; each id comes as a string
					// and is turned into the int cid.
					JSONArray jarr = new JSONArray(response);
					List<LessonModel> lList = new ArrayList<LessonModel>();
					for (int i = 0; i < jarr.length(); i++) {
						LessonModel lm = new LessonModel();
						JSONObject joEach = (JSONObject) jarr.get(i);
						lm.setCid(Integer.valueOf(joEach.getString("id")));
						lm.setTagName(joEach.getString("tag"));
						lm.setPid(joEach.getString("pid"));
						lList.add(lm);
					}
					
					MessageData data = new MessageData();
					data.params = params;
					data.response = lList;
					msg.obj = data;
				}
			}else if (c.equalsIgnoreCase("lescmt")) {
				
			}else if (c.equalsIgnoreCase("work")) {
				
			}else if (c.equalsIgnoreCase("msg")) {
				
			}else if (c.equalsIgnoreCase("ent")) {
				
			}else if (c.equalsIgnoreCase("entcmt")) {
				
			}else if (c.equalsIgnoreCase("login")) {
				
			}else if (c.equalsIgnoreCase("hr")) {
				String m = params.getStringValue("m");
				CompanyModel companyModel = new CompanyModel();
				if(m.equalsIgnoreCase("postjob")){
					msg.what = RequestTypeHrJob;
					
					// The postjob reply is read from the object form jo, using its error and msg
					// fields.
					companyModel.setError(jo.getString("error"));
					companyModel.setMsg(jo.getString("msg"));
					
					MessageData data = new MessageData();
					data.params = params;
					data.response = companyModel;
					msg.obj = data;
				}else if(m.equalsIgnoreCase("salarylist")){
					msg.what = RequestTypeHrSalaryList;
					// Uses ao if the first parse already fell back to an array; otherwise parses
					// the text as an array here.
					if (ao == null)
						ao = new JSONArray(response);
					List<CompanyModel> cmList = new ArrayList<CompanyModel>();
					for(int i = 0; i < ao.length(); i++) {
						JSONObject o = ao.getJSONObject(i);
						CompanyModel cm = new CompanyModel();
						cm.setSalary_id(o.getString("id"));
						cm.setSalary(o.getString("salary"));
						cmList.add(cm);
					}
					
					MessageData data = new MessageData();
					data.params = params;
					data.response = cmList;
					msg.obj = data;
				}
				
			}
			
		} catch (JSONException e) {
			msg.what = 10000;// error

			e.printStackTrace();
		}
		
		// Checked again, since setMsgHandler may have changed the handler while the reply was
		// being parsed.
		if (msgHandler == null)
			return;
		
		// A c or m value with no matching branch still sends a message, with what left at 0 and
		// obj null.
		msgHandler.sendMessage(msg);
	}

	@Override
	public void onException(String e) {
		// Error text goes into the message's Bundle under the key json, not into obj.
		Message msg = msgHandler.obtainMessage();
		msg.what = 10000;
		Bundle data = new Bundle();
		data.putString("json", e);
		msg.setData(data);
		msgHandler.sendMessage(msg);
	}

}
