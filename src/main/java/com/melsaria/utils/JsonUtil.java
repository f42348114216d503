/*
 * Turns JSON text returned by the server into the app's model objects, using one static method per
 * response shape and no state shared between calls. Most methods first rewrite each `:null,` in
 * the raw text to `:"",`, then walk a JSONObject or JSONArray and copy named members into the
 * setters of a fresh model. When parsing fails, each method prints the stack trace and returns one
 * of: null, an empty or partly filled list, or a partly filled object. Callers therefore have to
 * know which of these each method returns. The station-message parser alone reads a stored
 * preference and fills caller-supplied objects as extra outputs.
 */
package com.melsaria.utils;

import android.content.Context;
import android.util.Log;

import com.melsaria.bean.ent.EnterpriseDetailsListModel;
import com.melsaria.bean.ent.EnterpriseDetailsModel;
import com.melsaria.bean.ent.EnterpriseListModel;
import com.melsaria.bean.hr.ApplyAuthenticationModel;
import com.melsaria.bean.hr.CompanyModel;
import com.melsaria.bean.hr.HrHomeBean;
import com.melsaria.bean.hr.HrJobInfoMobel;
import com.melsaria.bean.hr.IndustryModel;
import com.melsaria.bean.hr.InterviewJobModel;
import com.melsaria.bean.hr.PostInvitationModel;
import com.melsaria.bean.hr.PostModel;
import com.melsaria.bean.hr.ProvinceCityModel;
import com.melsaria.bean.lesson.CycleImageModel;
import com.melsaria.bean.lesson.LescmtModel;
import com.melsaria.bean.lesson.LessonModel;
import com.melsaria.bean.lesson.PraiseModel;
import com.melsaria.bean.login.LoginModel;
import com.melsaria.bean.msg.MessageChatBean;
import com.melsaria.bean.msg.StationMessageBean;
import com.melsaria.bean.msg.StationMessageBean2;
import com.melsaria.bean.stu.ModifyHonorBean;
import com.melsaria.bean.stu.PracticeBean;
import com.melsaria.bean.stu.ProfileInfoModel;
import com.melsaria.bean.stu.ReplyChildBean;
import com.melsaria.bean.stu.ReplyGroupBean;
import com.melsaria.bean.stu.StuHomeBean;
import com.melsaria.bean.stu.StudentCenterBean;
import com.melsaria.bean.stu.StudentInformationBean;
import com.melsaria.bean.word.Delivery;
import com.melsaria.bean.word.PositionCollectListModel;
import com.melsaria.bean.word.PositionCommentListModel;
import com.melsaria.bean.word.PositionDetailModel;
import com.melsaria.bean.word.PositionResumeAllListModel;
import com.melsaria.bean.word.PositionSearchModel;
import com.melsaria.bean.word.RecommendPositionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据服务器返回的json,来解析为对象集合的工具类
 */
public class JsonUtil {

    /**
     * 初始化课程模块 返回Json数据转化为实体数据类型
     *
     * @param jsonStr 返回的JSON数据
     * @return 实体数据对象集合
     */
    public static List<LessonModel> getLessonColist(String jsonStr) {
        // Replaces each JSON null that is followed by a comma with an empty string, so getString
        // later yields "" instead of the null marker. The match is literal and needs no
        // whitespace. For example, {"a":null,"b":1} becomes {"a":"","b":1}, but {"a":1,"b":null}
        // is left as is because that null is followed by a brace. After this step, isNull only
        // reports a key as null when it is absent or was the last member of its object.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<LessonModel> colist = new ArrayList<LessonModel>();
        try {
            // The top level must be a JSON array. An object or malformed text throws
            // JSONException, which the catch below turns into a null result.
            JSONArray jarr = new JSONArray(jsonStr);
            LessonModel lessonModel = null;
            for (int i = 0; i < jarr.length(); i++) {
                lessonModel = new LessonModel();
                // Each element is cast to JSONObject. A non-object element throws
                // ClassCastException, which only JSONException is caught for, so it leaves the
                // method.
                JSONObject joEach = (JSONObject) jarr.get(i);
                // The id is read as text and converted with Integer.valueOf. A numeric id and a
                // quoted one such as "5" both give 5. An emptied null id ("") throws
                // NumberFormatException, which is not caught here.
                lessonModel.setId(Integer.valueOf(joEach.getString("id")));
                lessonModel.setTitle(joEach.getString("title"));
                lessonModel.setFirst_image(joEach.getString("first_image"));
                lessonModel.setTagName(joEach.getString("tag_name"));
                lessonModel.setUser_name(joEach.getString("user_name"));
                lessonModel.setAdd_time(joEach.getString("add_time"));

                // The face is optional. It is copied only when the key exists and is not null,
                // which after the earlier rewrite means it was written last or left out.
                if (!joEach.isNull("face")) {
                    lessonModel.setFace(joEach.getString("face"));
                }
                // The server key cmt_num feeds setCtm_num. Like the id, it must hold digits, or
                // NumberFormatException escapes this method.
                lessonModel.setCtm_num(Integer.valueOf(joEach
                        .getString("cmt_num")));
                lessonModel.setGood_num(Integer.valueOf(joEach
                        .getString("good_num")));
                colist.add(lessonModel);
            }
            // A well-formed empty array returns an empty list. The null below is reached only
            // after a JSONException, so callers can tell "no lessons" from "unreadable reply".
            return colist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one lesson with its carousel images and the people who praised it. All three catch
     * arms set the result to null, so a caller gets either a fully parsed lesson or nothing.
     */
    public static LessonModel getLessonDetails(String jsonStr) {
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LessonModel lm = new LessonModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            // The scalar fields are copied first. Any missing key throws JSONException before the
            // nested arrays are touched, and the half-built lesson is then discarded.
            lm.setId(Integer.valueOf(jo.getString("id")));
            lm.setTitle(jo.getString("title"));
            lm.setSubtitle(jo.getString("subtitle"));
            lm.setFirst_image(jo.getString("first_image"));
            lm.setInfo(jo.getString("info"));
            // The server's tag_id is stored as the lesson's Cid, the same field the tag list
            // parser fills from a tag's own id.
            lm.setCid(Integer.valueOf(jo.getString("tag_id")));
            lm.setTagName(jo.getString("tag_name"));
            lm.setTag(jo.getString("tag"));
            lm.setUser_id(Integer.valueOf(jo.getString("user_id")));
            lm.setUser_name(jo.getString("user_name"));
            // The value of the key "source" goes to setSourse.
            lm.setSourse(jo.getString("source"));
            lm.setUp_num(jo.getString("up_num"));
            lm.setUp_time(jo.getString("up_time"));
            lm.setAdd_time(jo.getString("add_time"));
            lm.setStatus(jo.getString("status"));
            lm.setFace(jo.getString("face"));
            List<CycleImageModel> clist = new ArrayList<CycleImageModel>();
            // The cycle_image array is required. If it is missing or null, a JSONException is
            // thrown and the lesson as a whole becomes null, even when it has no images to show.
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
            // The detail reply names its counters course_cmt and course_good, unlike the list
            // replies that use cmt_num and good_num. Both go into the same model fields.
            lm.setCtm_num(Integer.valueOf(jo.getString("course_cmt")));
            lm.setGood_num(Integer.valueOf(jo.getString("course_good")));
            lm.setIs_collection(jo.getString("is_collection"));
            // The praise array is also required. Its entries are mapped into PraiseModel in the
            // same way as getPraisePeople, except that the id goes to setPraiseId as an int.
            JSONArray jarr = jo.getJSONArray("praise");
            List<PraiseModel> plist = new ArrayList<PraiseModel>();
            for (int i = 0; i < jarr.length(); i++) {
                JSONObject jjo = (JSONObject) jarr.get(i);
                PraiseModel pm = new PraiseModel();
                pm.setPraiseId(Integer.valueOf(jjo.getString("id")));
                pm.setFace(jjo.getString("face"));
                pm.setReal_name(jjo.getString("real_name"));
                // get returns the raw value, so the flag is true only when is_hr holds the string
                // "0". The branch below compares is_hr through getString instead.
                pm.setIs_he((jjo.get("is_hr").equals("0")) ? true : false);
                pm.setAdd_time(jjo.getString("add_time"));
                // HR praisers carry enterprise and place, and both are required. Other praisers
                // carry optional professional, school and entrance_time, each guarded by isNull so
                // that missing keys are skipped.
                if ("1".equals(jjo.getString("is_hr"))) {
                    pm.setEnterprise(jjo.getString("enterprise"));
                    pm.setPlace(jjo.getString("place"));
                } else {
                    if (!jjo.isNull("professional")) {
                        pm.setProfessional(jjo.getString("professional"));
                    }
                    if (!jjo.isNull("school")) {
                        pm.setSchool(jjo.getString("school"));
                    }
                    if (!jjo.isNull("entrance_time")) {
                        pm.setEntrance_time(jjo.getString("entrance_time"));
                    }
                }
                plist.add(pm);
            }
            lm.setPraiseList(plist);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            lm = null;
        } catch (JSONException e) {
            e.printStackTrace();
            lm = null;
        } catch (Exception e) {
            e.printStackTrace();
            lm = null;
        }
        return lm;
    }

    /**
     * Parses the list of people who praised something, using the same HR and non-HR split as the
     * lesson detail. Here the id is stored as a string through setId, and nothing is converted to
     * int.
     */
    public static List<PraiseModel> getPraisePeople(String jsonstr) {
        jsonstr = jsonstr.replace(":null,", ":\"\",");
        List<PraiseModel> list = new ArrayList<PraiseModel>();
        PraiseModel pm;
        try {
            JSONArray jarr = new JSONArray(jsonstr);
            JSONObject jo;
            for (int i = 0; i < jarr.length(); i++) {
                jo = jarr.getJSONObject(i);
                pm = new PraiseModel();
                pm.setId(jo.getString("id"));
                pm.setFace(jo.getString("face"));
                // The comparison goes through getString, so is_hr values of 0 and "0" both set the
                // flag to true. Any other value sets it to false.
                pm.setIs_he(("0".equals(jo.getString("is_hr"))) ? true : false);
                pm.setAdd_time(jo.getString("add_time"));
                pm.setReal_name(jo.getString("real_name"));
                // The is_hr value "1" selects the HR fields. A value other than "0" or "1" gets
                // neither the HR fields nor the flag set to true, but still takes the optional
                // student branch.
                if ("1".equals(jo.getString("is_hr"))) {
                    pm.setEnterprise(jo.getString("enterprise"));
                    pm.setPlace(jo.getString("place"));
                } else {
                    if (!jo.isNull("professional")) {
                        pm.setProfessional(jo.getString("professional"));
                    }
                    if (!jo.isNull("school")) {
                        pm.setSchool(jo.getString("school"));
                    }
                    if (!jo.isNull("entrance_time")) {
                        pm.setEntrance_time(jo.getString("entrance_time"));
                    }
                }
                list.add(pm);
            }
            // The list is returned as soon as every element has parsed. After a JSONException the
            // method returns null, not a partial list.
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据课程详情 返回课程评论列表数据
     *
     * @param jsonstr JSON返回数据
     * @return 实体数据类对象集合
     */
    public static List<LescmtModel> getLescmtList(String jsonstr) {
        // Parses a lesson's comment list into LescmtModel entries, each optionally carrying the
        // commenter's profile as a PraiseModel.
        jsonstr = jsonstr.replace(":null,", ":\"\",");
        List<LescmtModel> list = new ArrayList<LescmtModel>();
        LescmtModel lm = null;
        PraiseModel pm = null;
        try {
            JSONArray jarr = new JSONArray(jsonstr);
            for (int i = 0; i < jarr.length(); i++) {
                lm = new LescmtModel();
                JSONObject joEach = jarr.getJSONObject(i);
                // The comment and course ids go through Integer.valueOf. The NumberFormatException
                // catch below turns a bad value into a null result instead of letting it escape.
                lm.setId(Integer.valueOf(joEach.getString("id")));
                lm.setCourse_id(Integer.valueOf(joEach.getString("course_id")));
                lm.setUser_id(joEach.getString("user_id"));
                lm.setComment(joEach.getString("comment"));
                lm.setAdd_time(joEach.getString("add_time"));
                lm.setType(joEach.getString("type"));
                // The commenter object is optional. When user is absent or null, the comment is
                // still added without a profile.
                if (!joEach.isNull("user")) {
                    JSONObject user = joEach.getJSONObject("user");
                    pm = new PraiseModel();
                    pm.setPraiseId(Integer.valueOf(user.getString("id")));
                    pm.setFace(user.getString("face"));
                    pm.setReal_name(user.getString("real_name"));
                    pm.setIs_he((user.get("is_hr").equals("0")) ? true : false);
                    pm.setAdd_time(user.getString("add_time"));
                    // The commenter's "db" value is stored through setMobile.
                    pm.setMobile(user.getString("db"));
                    // The sex flag is true only when the raw sex value is the string "0", for the
                    // same reason as the is_hr flag just above.
                    pm.setSex((user.get("sex").equals("0")) ? true : false);
                    pm.setProfessional(user.getString("professional"));
                    pm.setSchool(user.getString("school"));
                    lm.setPraise(pm);
                }
                // Reply and like counts stay as strings here, so empty values from the null
                // rewrite pass through without failing.
                lm.setRe_num(joEach.getString("re_num"));
                lm.setGood_num(joEach.getString("good_num"));
                list.add(lm);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            list = null;
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 根据课程详情 返回课程评论列表数据
     *
     * @param jsonstr JSON返回数据
     * @return 实体数据类对象集合
     */
    public static ArrayList<ReplyGroupBean> getLescmtArrayList(String jsonstr) {
        // Builds comment groups, each with its list of reply children, for a lesson's comment
        // thread. Every identifier is kept as a string.
        jsonstr = jsonstr.replace(":null,", ":\"\",");
        ArrayList<ReplyGroupBean> list = new ArrayList<ReplyGroupBean>();
        ReplyGroupBean lm = null;
        try {
            JSONArray jarr = new JSONArray(jsonstr);
            for (int i = 0; i < jarr.length(); i++) {
                lm = new ReplyGroupBean();
                // A fresh child list is made for every group and set even when the re array is
                // absent. A group with no replies gets an empty list rather than no list.
                ArrayList<ReplyChildBean> childArray = new ArrayList<ReplyChildBean>();
                JSONObject joEach = jarr.getJSONObject(i);
                lm.setId(joEach.getString("id"));
                lm.setCourse_id(joEach.getString("course_id"));
                lm.setUser_id(joEach.getString("user_id"));
                lm.setComment(joEach.getString("comment"));
                lm.setAdd_time(joEach.getString("add_time"));
                lm.setType(joEach.getString("type"));
                // The re array is read only when present and non-null. A null re followed by a
                // comma has been turned into "" by the earlier rewrite, so getJSONArray throws and
                // the whole result becomes null.
                if (!joEach.isNull("re")) {

                    JSONArray jsonArray = joEach.getJSONArray("re");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonOb = jsonArray.getJSONObject(j);
                        String id = jsonOb.getString("id");
                        String course_id = jsonOb.getString("course_id");
                        String comment_id = jsonOb.getString("comment_id");
                        String user_id = jsonOb.getString("user_id");
                        String re_comment = jsonOb.getString("re_comment");
                        String add_time = jsonOb.getString("add_time");
                        // Every reply must carry a user object with all ten listed members. One
                        // missing member throws JSONException and discards the entire group list,
                        // not just that reply.
                        JSONObject userOb = jsonOb.getJSONObject("user");
                        String userOb_id = userOb.getString("id");
                        String userOb_face = userOb.getString("face");
                        String userOb_real_name = userOb.getString("real_name");
                        String userOb_is_hr = userOb.getString("is_hr");
                        String userOb_add_time = userOb.getString("add_time");
                        String userOb_db = userOb.getString("db");
                        String userOb_sex = userOb.getString("sex");
                        String userOb_professional = userOb.getString("professional");
                        String userOb_school = userOb.getString("school");
                        String userOb_entrance_time = userOb.getString("entrance_time");
                        // The child is built with a null user and given its user right after.
                        // UserBean is an inner class, so it can only be created through an
                        // existing ReplyChildBean instance.
                        ReplyChildBean childBean = new ReplyChildBean(id, course_id, comment_id, user_id, re_comment, add_time, null);
                        childBean.setUser(childBean.new UserBean
                                (userOb_id, userOb_face, userOb_real_name, userOb_is_hr, userOb_add_time, userOb_db, userOb_sex, userOb_professional, userOb_school, userOb_entrance_time));
                        childArray.add(childBean);
                    }
                }

                lm.setReChildArray(childArray);

                if (!joEach.isNull("user")) {
                    JSONObject user = joEach.getJSONObject("user");
                    // The group's commenter is built through lm.new, binding the inner UserBean to
                    // this group. Unlike the reply users, it is optional and skipped when user is
                    // absent or null.
                    ReplyGroupBean.UserBean pm = lm.new UserBean();
                    pm.setId(user.getString("id"));
                    pm.setFace(user.getString("face"));
                    pm.setReal_name(user.getString("real_name"));
                    pm.setIs_hr(user.getString("is_hr"));
                    pm.setAdd_time(user.getString("add_time"));
                    pm.setDb(user.getString("db"));
                    pm.setSex(user.getString("sex"));
                    pm.setProfessional(user.getString("professional"));
                    pm.setSchool(user.getString("school"));
                    pm.setEntrance_time(user.getString("entrance_time"));
                    lm.setUser(pm);
                }
                list.add(lm);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            list = null;
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        // This returns either the complete list or null. Both catch arms replace the list, so
        // groups parsed before a failure are dropped.
        return list;
    }


    /**
     * 评论课程 之后的返回数据
     *
     * @param jsonstr JSON返回数据
     * @return 实体数据对象
     */
    public static LescmtModel getLescComment(String jsonstr) {
        // Parses the reply to posting a comment: the poster's profile plus the new comment's id
        // and the server's current time.
        jsonstr = jsonstr.replace(":null,", ":\"\",");
        LescmtModel lm = new LescmtModel();
        try {
            JSONObject jo1 = new JSONObject(jsonstr);
            lm.setUser_id(jo1.getString("id"));
            lm.setFace(jo1.getString("face"));
            lm.setReal_name(jo1.getString("real_name"));
            // is_hr and sex both become booleans that are true only for the text "0". Any other
            // text gives false.
            lm.setIs_hr(("0".equals(jo1.getString("is_hr"))) ? true : false);
            lm.setAdd_time(jo1.getString("add_time"));
            lm.setSchool(jo1.getString("school"));
            lm.setProfessional(jo1.getString("professional"));
            lm.setSex(("0".equals(jo1.getString("sex"))) ? true : false);
            // The comment id comes from cmid, or from reid when cmid is absent or null. For
            // example, {"reid":7,"cmid":null} sets 7 from reid. But {"cmid":null,"reid":7} has its
            // cmid rewritten to "", so getInt("cmid") throws and the method returns null.
            if (jo1.isNull("cmid")) {
                lm.setCmid(jo1.getInt("reid"));
            } else {
                lm.setCmid(jo1.getInt("cmid"));
            }
            // now_time is required, and because this read comes last, any earlier success is still
            // discarded if it is missing.
            lm.setNow_time(jo1.getString("now_time"));
            return lm;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取解析课程收藏返回的数据
     *
     * @param jsonStr 返回的数据
     * @return 实体数据
     */
    public static LessonModel getLessonCollect(String jsonStr) {
        // Reads the error code and message the server sends after a lesson is collected. Both keys
        // are required, and a failure returns null.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LessonModel lm = new LessonModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            lm.setError(jo.getString("error"));
            lm.setMsg(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            lm = null;
        }
        return lm;
    }

    /**
     * 课程点赞获取解析数据
     *
     * @param jsonStr 需要解析的数据
     * @return 实体数据
     */
    public static LessonModel getLessonGood(String jsonStr) {
        // Same error and message pair as the collect reply, for liking a lesson.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LessonModel lm = new LessonModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            lm.setError(jo.getString("error"));
            lm.setMsg(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            lm = null;
        }
        return lm;
    }

    /**
     * 课程中心列表接口
     *
     * @param jsonStr 需要解析的数据
     * @return 实体数据
     */
    public static List<LessonModel> getLessonList(String jsonStr) {
        // Parses the lesson center list. This version reads through get().toString() and treats
        // the comment and like counts as optional.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<LessonModel> lessonList = new ArrayList<LessonModel>();
        LessonModel lm = null;
        JSONObject jjo = null;
        try {
            JSONArray jarr = new JSONArray(jsonStr);
            for (int i = 0; i < jarr.length(); i++) {
                lm = new LessonModel();
                jjo = (JSONObject) jarr.get(i);
                // get().toString() turns a number such as 12 into "12" before Integer.valueOf. An
                // emptied null becomes "", throws NumberFormatException, and the catch below turns
                // the whole list into null.
                lm.setId(Integer.valueOf(jjo.get("id").toString()));
                lm.setTitle(jjo.get("title").toString());
                lm.setFirst_image(jjo.get("first_image").toString());
                lm.setTagName(jjo.get("tag_name").toString());
                lm.setAdd_time(jjo.get("add_time").toString());
                lm.setUser_name(jjo.getString("user_name"));
                // The counts are set only when cmt_num is present and non-null. A null cmt_num
                // followed by other members has already become "" and still reaches
                // Integer.valueOf. good_num is read without its own check, so it must be present
                // whenever cmt_num is.
                if (!jjo.isNull("cmt_num")) {
                    lm.setCtm_num(Integer.valueOf(jjo.get("cmt_num").toString()));
                    lm.setGood_num(Integer
                            .valueOf(jjo.get("good_num").toString()));
                    lessonList.add(lm);
                } else {
                    // Both branches add the lesson. They differ only in whether the counts were
                    // filled in.
                    lessonList.add(lm);
                }
            }
            return lessonList;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            lessonList = null;
        } catch (JSONException e) {
            e.printStackTrace();
            lessonList = null;
        }
        return lessonList;
    }

    /**
     * 意见反馈接口
     *
     * @param jsonStr 需要解析的数据
     * @return 实体数据
     */
    public static ProfileInfoModel getSug(String jsonStr) {
        // Feedback submission reply. The server's msg text is stored as the model's state.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel profileInfo = new ProfileInfoModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            profileInfo.setState(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            profileInfo = null;
        }
        return profileInfo;
    }

    /**
     * 检查版本更新
     *
     * @param jsonStr 返回字符串
     * @return 实体类对象
     */
    public static ProfileInfoModel getUpMsg(String jsonStr) {
        // The version check reply uses the same shape as the feedback reply: only msg is read,
        // into state.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel profileInfo = new ProfileInfoModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            profileInfo.setState(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            profileInfo = null;
        }
        return profileInfo;
    }

    /**
     * 学生基本信息报文
     *
     * @param jsonStr 返回数据
     * @return 实体数据
     */
    public static StudentCenterBean getStudentCenter(String jsonStr) {
        // Reads the five header fields of the student center. Each one is required, and a missing
        // one returns null.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        StudentCenterBean bean = new StudentCenterBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bean.setFace(jsonObject.getString("face"));
            bean.setName(jsonObject.getString("name"));
            bean.setSchool(jsonObject.getString("school"));
            bean.setPro(jsonObject.getString("pro"));
            bean.setTime(jsonObject.getString("time"));
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * 学生基本信息报文
     *
     * @param jsonStr 返回数据
     * @return 实体数据
     */
    public static StudentInformationBean getStudentInformation(String jsonStr) {
        // Like the student center parser, plus rank and language, which are also required.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        StudentInformationBean bean = new StudentInformationBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bean.setFace(jsonObject.getString("face"));
            bean.setName(jsonObject.getString("name"));
            bean.setSchool(jsonObject.getString("school"));
            bean.setPro(jsonObject.getString("pro"));
            bean.setTime(jsonObject.getString("time"));
            bean.setRank(jsonObject.getString("rank"));
            bean.setLanguage(jsonObject.getString("language"));
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * 学生中心--编辑基本信息
     *
     * @param jsonStr 返回的 JSON 数据
     * @return 对象
     */
    public static ProfileInfoModel getStudentBasicMessage(String jsonStr) {
        // Reads the basic-info edit reply. The time value becomes the birthday and sex is parsed
        // to an int.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel pim = new ProfileInfoModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            pim.setBirthday(jo.getString("time"));
            // Integer.parseInt needs digit text. An emptied sex ("") throws NumberFormatException,
            // which is outside the JSONException catch and leaves the method.
            pim.setSex(Integer.parseInt(jo.getString("sex")));
            pim.setHeight(jo.getString("height"));
        } catch (JSONException e) {
            e.printStackTrace();
            pim = null;
        }
        return pim;
    }

    /**
     * 学生中心--编辑自我介绍
     *
     * @param jsonStr 返回的 JSON 数据
     * @return 对象
     */
    public static ProfileInfoModel getStudentIntroduceMyself(String jsonStr) {
        // info is stored as the self-introduction and interest goes through setCont.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel pim = new ProfileInfoModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            pim.setSelfIntroduction(jo.getString("info"));
            pim.setCont(jo.getString("interest"));
        } catch (JSONException e) {
            e.printStackTrace();
            pim = null;
        }
        return pim;
    }

    /**
     * 编辑基本信息--编辑更新基本信息
     *
     * @param jsonStr 返回的JSON数据
     * @return 对象
     */
    public static ProfileInfoModel getUpdateStuInfo(String jsonStr) {
        // Update reply: the msg text goes into state, and null is returned if it cannot be read.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel profileInfo = new ProfileInfoModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            profileInfo.setState(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            profileInfo = null;
        }
        return profileInfo;
    }

    /**
     * 编辑基本信息---动态添加教育背景
     *
     * @param jsonStr 返回的JSON数据
     * @return 对象
     */
    public static List<ProfileInfoModel> getEduBg(String jsonStr) {
        // Parses the education background entries. start_time maps to EnrollTime and end_time to
        // EndTime, and all seven keys are required per entry.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
        JSONArray ao;
        try {
            ao = new JSONArray(jsonStr);
            for (int i = 0; i < ao.length(); i++) {
                ProfileInfoModel profileInfo = new ProfileInfoModel();
                JSONObject o = ao.getJSONObject(i);
                profileInfo.setSchool(o.getString("school"));
                profileInfo.setAcademy(o.getString("academy"));
                profileInfo.setEnrollTime(o.getString("start_time"));
                profileInfo.setEndTime(o.getString("end_time"));
                profileInfo.setRank(o.getString("rank"));
                profileInfo.setCollege(o.getString("college"));
                profileInfo.setDuties(o.getString("duties"));
                plist.add(profileInfo);
            }
            // Returns null on any JSONException, so one incomplete entry hides the others too.
            return plist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化课程TAG 返回Json数据转化为实体数据类型
     *
     * @param jsonStr 返回的JSON数据
     * @return 实体数据对象集合
     */
    public static List<LessonModel> getLessonTag(String jsonStr) {
        // Parses lesson tags. Each tag's id becomes Cid, its tag text becomes TagName and pid is
        // kept as text.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<LessonModel> lList = new ArrayList<LessonModel>();
        LessonModel lm = null;
        try {
            JSONArray jarr = new JSONArray(jsonStr);
            for (int i = 0; i < jarr.length(); i++) {
                lm = new LessonModel();
                JSONObject joEach = (JSONObject) jarr.get(i);
                lm.setCid(Integer.valueOf(joEach.getString("id")));
                lm.setTagName(joEach.getString("tag"));
                lm.setPid(joEach.getString("pid"));
                lList.add(lm);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            lList = null;
        } catch (JSONException e) {
            e.printStackTrace();
            lList = null;
        }
        return lList;
    }

    /**
     * 获取职位列表
     *
     * @param jsonStr 返回的JSON数据
     * @return 对象
     */
    public static List<ProfileInfoModel> getRank(String jsonStr) {
        // Parses rank choices. getInt accepts a numeric id or a numeric string such as "4", but
        // rejects "".
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
        JSONArray ao;
        try {
            ao = new JSONArray(jsonStr);
            for (int i = 0; i < ao.length(); i++) {
                JSONObject o = ao.getJSONObject(i);
                ProfileInfoModel profileInfo = new ProfileInfoModel();
                profileInfo.setRid(o.getInt("id"));
                profileInfo.setRank(o.getString("rank"));
                plist.add(profileInfo);
            }
            return plist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 默认工资构造数据报文
     *
     * @param jsonStr 返回的JSON 数据
     * @return 实体数据对象
     */
    public static List<CompanyModel> getSalaryList(String jsonStr) {
        // Parses salary choices into CompanyModel entries. Only the salary id and its label are
        // filled in.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<CompanyModel> cmList = new ArrayList<CompanyModel>();
        JSONArray ao;
        try {
            ao = new JSONArray(jsonStr);
            for (int i = 0; i < ao.length(); i++) {
                JSONObject o = ao.getJSONObject(i);
                CompanyModel cm = new CompanyModel();
                cm.setSalary_id(o.getString("id"));
                cm.setSalary(o.getString("salary"));
                cmList.add(cm);
            }
            return cmList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * HR工作类构造数据请求报文
     *
     * @param jsonStr JSON数据
     * @return 实体类对象
     */
    public static CompanyModel getJobInfo(String jsonStr) {
        // Reads only the id from the reply to creating a job posting.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        CompanyModel cm = new CompanyModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cm.setId(jo.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            cm = null;
        }
        return cm;
    }


    /**
     * HR工作类 更新职位信息
     *
     * @param jsonStr JSON 数据
     * @return 实体数据
     */
    public static CompanyModel getJobInfoUpdate(String jsonStr) {
        // Job update reply: error and msg, both required.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        CompanyModel cm = new CompanyModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cm.setError(jo.getString("error"));
            cm.setMsg(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            cm = null;
        }
        return cm;
    }

    /**
     * 学生首页动态
     *
     * @param jsonStr 返回的JSON数据
     * @return 学生首页动态
     */
    public static StuHomeBean getStuHomeDynamic(String jsonStr) {
        // Parses the student home feed: an optional ad list, an optional top job and a required
        // list of feed entries.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        StuHomeBean shb = new StuHomeBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Ads are optional. When ad is absent or null, setAdlist is not called and the bean
            // keeps whatever it had on construction.
            if (!jsonObject.isNull("ad")) {
                JSONArray adArray = jsonObject.getJSONArray("ad");
                ArrayList<StuHomeBean.AdBean> adList = new ArrayList<>();
                for (int i = 0; i < adArray.length(); i++) {
                    JSONObject adJson = adArray.getJSONObject(i);
                    // AdBean is an inner class of StuHomeBean, so each ad is created through the
                    // home bean it will belong to.
                    StuHomeBean.AdBean adBean = shb.new AdBean();
                    adBean.setUrl(adJson.getString("url"));
                    adBean.setImage(adJson.getString("image"));
                    adList.add(adBean);
                }
                shb.setAdlist(adList);
            }

            // The top bean is created and set even when top is absent or null, so the home bean
            // gets an empty top object in that case rather than none.
            StuHomeBean.StuHomeTopBean topBean = shb.new StuHomeTopBean();
            if (!jsonObject.isNull("top")) {
                JSONObject topJson = jsonObject.getJSONObject("top");
                topBean.setId(topJson.getString("id"));
                topBean.setHr_id(topJson.getString("hr_id"));
                topBean.setEnterprise(topJson.getString("enterprise"));
                topBean.setLogo(topJson.getString("logo"));
                topBean.setJob_name(topJson.getString("job_name"));
                topBean.setSalary_id(topJson.getString("salary_id"));
                topBean.setTag_id(topJson.getString("tag_id"));
                topBean.setAddress(topJson.getString("address"));
                topBean.setIsproof(topJson.getString("isproof"));
                topBean.setAdd_time(topJson.getString("add_time"));
            }

            shb.setTop(topBean);
            ArrayList<StuHomeBean.StuHomeListBean> stuList = new ArrayList<>();
            // The list array is required. If it is missing, a JSONException is thrown and the
            // method returns null, discarding the ads and top already parsed.
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                StuHomeBean.StuHomeListBean listBean = shb.new StuHomeListBean();
                JSONObject listJsonObject = jsonArray.getJSONObject(i);
                listBean.setId(listJsonObject.getString("id"));
                listBean.setType(listJsonObject.getString("type"));
                listBean.setNumber(listJsonObject.getString("number"));
                listBean.setStyle(listJsonObject.getString("style"));
                listBean.setAdd_time(listJsonObject.getString("add_time"));
                // Each entry's info is kept as the raw JSONObject rather than mapped, and it must
                // be an object or the whole feed fails.
                listBean.setInfo(listJsonObject.getJSONObject("info"));
                stuList.add(listBean);
            }
            shb.setList(stuList);
            return shb;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 职位信息列表信息
     *
     * @param jsonStr 返回的Json数据
     * @return 实体数据对象
     */
    public static ArrayList<HrJobInfoMobel> getHrJobList(String jsonStr) {
        // Parses an HR user's job postings. Each model gets its raw fields plus two booleans
        // derived from is_inter and is_open.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<HrJobInfoMobel> infoList = new ArrayList<HrJobInfoMobel>();
        HrJobInfoMobel info = null;
        try {
            JSONArray ja = new JSONArray(jsonStr);
            for (int i = 0; i < ja.length(); i++) {
                info = new HrJobInfoMobel();
                JSONObject jo = ja.getJSONObject(i);
                info.setId(jo.getString("id"));
                info.setJob_name(jo.getString("job_name"));
                info.setAdd_time(jo.getString("add_time"));
                info.setTag(jo.getString("tag"));
                info.setEducation_id(jo.getString("education_id"));
                info.setSalary(jo.getString("salary"));
                info.setDelivery_num(jo.getString("delivery_num"));
                info.setViews_num(jo.getString("views_num"));
                info.setIs_inter(jo.getString("is_inter"));
                // enter is true whenever is_inter is anything other than "0". For example, "0"
                // gives false, while "1", "2" or an emptied "" give true.
                info.setEnter(((!jo.getString("is_inter").equals("0")) ? true
                        : false));
                // closed is true only when is_open is exactly "0". For example, "1" gives false.
                info.setClosed(((jo.getString("is_open").equals("0")) ? true
                        : false));
                infoList.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSONException the jobs parsed so far are still returned, so a bad entry cuts the
        // list short instead of producing null.
        return infoList;
    }

    /**
     * 获取投递某职位的简历列表
     *
     * @param jsonStr 返回的Json数据包
     * @return 实体数据对象集合
     */
    public static ArrayList<PostInvitationModel> getPositionCVList(String jsonStr) {
        // Parses the resumes sent to one job posting. Contact and study fields are optional, while
        // entrance_time and is_interview are required.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<PostInvitationModel> list = new ArrayList<PostInvitationModel>();
        PostInvitationModel cvList = null;
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                cvList = new PostInvitationModel();
                JSONObject eachObject = array.getJSONObject(i);
                cvList.setId(eachObject.getString("id"));
                cvList.setFace(eachObject.getString("face"));
                cvList.setReal_name(eachObject.getString("real_name"));
                cvList.setIs_hr(eachObject.getString("is_hr"));
                cvList.setAdd_time(eachObject.getString("add_time"));
                // has tests only whether the key is present, unlike isNull, so a present JSON null
                // still reaches getString.
                if (eachObject.has("db")) {
                    cvList.setDb(eachObject.getString("db"));
                }
                if (eachObject.has("sex")) {
                    cvList.setSex(eachObject.getString("sex"));
                }
                if (eachObject.has("professional")) {
                    cvList.setProfessional(eachObject.getString("professional"));
                }
                if (eachObject.has("school")) {
                    cvList.setSchool(eachObject.getString("school"));
                }
                cvList.setEntrance_time(eachObject.getString("entrance_time"));
                cvList.setIs_interview(eachObject.getString("is_interview"));
                list.add(cvList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Entries parsed before a failure stay in the returned list, and a failure in the first
        // entry gives an empty list.
        return list;
    }

    /**
     * 获取某公司下面的职位
     *
     * @param jsonStr 返回的JSON数据
     * @return 实体数据对象
     */
    public static List<InterviewJobModel> getInterviewJobList(String jsonStr) {
        // Parses a company's jobs with their interview values. The list is returned even after a
        // failure, holding whatever was read up to that point.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<InterviewJobModel> list = new ArrayList<InterviewJobModel>();
        JSONArray array;
        try {
            array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                InterviewJobModel model = new InterviewJobModel();
                model.setId(object.getString("id"));
                model.setJob_name(object.getString("job_name"));
                model.setInterview(object.getString("interview"));
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 发出职位的邀请列表
     *
     * @param jsonStr 返回的JSON数据
     * @return 实体数据
     */
    public static List<PostInvitationModel> getPostInvitationList(String jsonStr) {
        // Parses the invitations sent for a job. intertime is copied only when the key is present,
        // and all other keys are required.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<PostInvitationModel> list = new ArrayList<PostInvitationModel>();
        JSONArray array;
        try {
            array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);
                PostInvitationModel post = new PostInvitationModel();
                post.setId(jo.getString("id"));
                post.setUsername(jo.getString("username"));
                post.setReal_name(jo.getString("real_name"));
                post.setFace(jo.getString("face"));
                post.setDb(jo.getString("db"));
                post.setStatus(jo.getString("status"));
                post.setSt_name(jo.getString("st_name"));
                post.setSchool(jo.getString("school"));
                post.setProfessional(jo.getString("professional"));
                if (jo.has("intertime")) {
                    post.setIntertime(jo.getString("intertime"));
                }
                list.add(post);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 发出职位邀请后的本身返回代码和信息
     *
     * @param jsonStr JSON数据
     * @return 实体数据
     */
    public static PostModel getSendInterview(String jsonStr) {
        // Reply to sending an interview invitation: error and msg, with null returned if either is
        // missing.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        PostModel model = new PostModel();
        try {
            JSONObject object = new JSONObject(jsonStr);
            model.setError(object.getString("error"));
            model.setMsg(object.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }

    /**
     * 上架下架职位之后的返回码和返回信息
     *
     * @param jsonStr JSON 数据
     * @return 实体数据
     */
    public static PostModel getIsOpen(String jsonStr) {
        // Reply to opening or closing a job posting, read the same way as the invitation reply.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        PostModel model = new PostModel();
        try {
            JSONObject object = new JSONObject(jsonStr);
            model.setError(object.getString("error"));
            model.setMsg(object.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            model = null;
        }
        return model;
    }


    /**
     * Hr首页动态
     *
     * @param jsonStr Hr首页动态
     * @return 动态列表
     */
    public static ArrayList<HrHomeBean> getHrHomeDynamic(String jsonStr) {
        // Parses the HR home feed. The reply is an object whose list array holds the entries,
        // mapped like the student feed entries.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<HrHomeBean> list = new ArrayList<HrHomeBean>();
        JSONArray array;
        try {
            JSONObject jo = new JSONObject(jsonStr);
            array = jo.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                HrHomeBean bean = new HrHomeBean();
                JSONObject object = array.getJSONObject(i);
                bean.setId(object.getString("id"));
                bean.setType(object.getString("type"));
                bean.setNumber(object.getString("number"));
                bean.setStyle(object.getString("style"));
                bean.setAdd_time(object.getString("add_time"));
                // info is stored as the raw JSONObject, and each entry must have one.
                bean.setInfo(object.getJSONObject("info"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failure midway still returns the entries parsed before it.
        return list;
    }

    /**
     * 投递时间轮询
     *
     * @param jsonStr 返回的Json数据
     * @return Int类型的数值
     */
    public static int getDeliveryPolling(String jsonStr) {
        // Reads a single number, the first element of a JSON array, with no null rewrite. For
        // example, "[15]" gives 15 and "[]" throws and gives 0, so a failure and a real 0 both
        // return 0.
        int polling = 0;
        try {
            JSONArray array = new JSONArray(jsonStr);
            polling = array.getInt(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return polling;
    }

    /**
     * 登录返回数据的解析
     *
     * @param jsonStr 登入json数据
     * @return 登入实体类数据
     */
    public static LoginModel getLogin(String jsonStr) {
        // Parses the login reply. The presence of an error member chooses between the success
        // fields and the error fields.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LoginModel loginModel = new LoginModel();
        JSONObject loginJo = null;
        try {
            loginJo = new JSONObject(jsonStr);
            // isNull is true when error is absent or a null left last in the object. An error null
            // followed by other members has already become "", so that reply takes the error
            // branch with an empty error code.
            if (loginJo.isNull("error")) {
                // In the success case uuid, id and is_hr are all required, and a missing one
                // returns null.
                loginModel.setUuid(loginJo.getString("uuid"));
                loginModel.setId(loginJo.getString("id"));
                loginModel.setIs_hr(loginJo.getString("is_hr"));
            } else {
                loginModel.setError(loginJo.getString("error"));
                // In the error case uuid is optional and copied only if present and non-null,
                // while msg is still required.
                if (!loginJo.isNull("uuid")) {
                    loginModel.setUuid(loginJo.getString("uuid"));
                }
                loginModel.setMsg(loginJo.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loginModel = null;
        }
        return loginModel;
    }

    /**
     * 企业验证用户身份是否正确
     *
     * @param jsonStr 返回的JSON 数据
     * @return 返回的实体数据
     */
    public static LoginModel getCheckIdentity(String jsonStr) {
        // Reply to the identity check: error and msg only.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LoginModel loginModel = new LoginModel();
        JSONObject loginJo = null;
        try {
            loginJo = new JSONObject(jsonStr);
            loginModel.setError(loginJo.getString("error"));
            loginModel.setMsg(loginJo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            loginModel = null;
        }
        return loginModel;
    }

    /**
     * 发送验证码接口数据
     *
     * @param jsonStr JSON 数据
     * @return 返回的实体数据
     */
    public static LoginModel getVerificationCode(String jsonStr) {
        // Reply to requesting a verification code: error and msg.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LoginModel loginModel = new LoginModel();
        JSONObject loginJo = null;
        try {
            loginJo = new JSONObject(jsonStr);
            loginModel.setError(loginJo.getString("error"));
            loginModel.setMsg(loginJo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            loginModel = null;
        }
        return loginModel;
    }


    /**
     * 提交验证码成功或者失败信息
     *
     * @param jsonStr 返回的JSON数据
     * @return 返回的实体数据
     */
    public static LoginModel getJudgeVerificationCode(String jsonStr) {
        // Reply to submitting the verification code: error and msg.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LoginModel loginModel = new LoginModel();
        JSONObject loginJo = null;
        try {
            loginJo = new JSONObject(jsonStr);
            loginModel.setError(loginJo.getString("error"));
            loginModel.setMsg(loginJo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            loginModel = null;
        }
        return loginModel;
    }

    /**
     * 提交密码后返回的uuid和id
     *
     * @param jsonStr JSON 数据
     * @return 返回的实体数据
     */
    public static LoginModel getEnterPass(String jsonStr) {
        // Reply to setting a password: the uuid and id of the account. Either one missing returns
        // null.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LoginModel loginModel = new LoginModel();
        JSONObject loginJo = null;
        try {
            loginJo = new JSONObject(jsonStr);
            loginModel.setUuid(loginJo.getString("uuid"));
            loginModel.setId(loginJo.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            loginModel = null;
        }
        return loginModel;
    }

    /**
     * 发送新密码后的返回数据
     *
     * @param jsonStr JSON 数据
     * @return 返回的实体数据
     */
    public static LoginModel getFindPass(String jsonStr) {
        // Reply to sending a new password: error and msg.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LoginModel loginModel = new LoginModel();
        JSONObject loginJo = null;
        try {
            loginJo = new JSONObject(jsonStr);
            loginModel.setError(loginJo.getString("error"));
            loginModel.setMsg(loginJo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            loginModel = null;
        }
        return loginModel;
    }

    /**
     * 企业职位列表
     *
     * @param jsonStr 返回的JSON数据包
     * @return 返回的实体数据包
     */
    public static ArrayList<EnterpriseListModel> getEnterpriseList(
            String jsonStr) {
        // Parses a company's job list. salary_id, isessence, cmt_num and tag_id are read with
        // getInt, which accepts numeric strings but throws on "", and a failure returns null.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<EnterpriseListModel> list = new ArrayList<EnterpriseListModel>();
        EnterpriseListModel entp;
        try {
            JSONArray jArray = new JSONArray(jsonStr);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsb = jArray.getJSONObject(i);
                entp = new EnterpriseListModel();
                entp.setId(jsb.getString("id"));
                entp.setHr_id(jsb.getString("hr_id"));
                entp.setLogo(jsb.getString("logo"));
                entp.setEnterprise(jsb.getString("enterprise"));
                entp.setJob_name(jsb.getString("job_name"));
                entp.setSalary_id(jsb.getInt("salary_id"));
                entp.setIsessence(jsb.getInt("isessence"));
                entp.setAddress(jsb.getString("address"));
                entp.setAdd_time(jsb.getString("add_time"));
                entp.setCmt_num(jsb.getInt("cmt_num"));
                entp.setTag_id(jsb.getInt("tag_id"));
                list.add(entp);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 企业的公司的详细
     *
     * @param jsonStr jSon数据
     * @return 实体数据
     */
    public static EnterpriseDetailsModel getEnterpriseDetail(String jsonStr) {
        // Parses one company's details with its HR user. No null rewrite is applied here, so null
        // members stay null and the isNull checks see them.
        EnterpriseDetailsModel entpd = new EnterpriseDetailsModel();
        JSONObject jsb;
        try {
            jsb = new JSONObject(jsonStr);
            entpd.setId(jsb.getString("id"));
            entpd.setEntenterprise(jsb.getString("enterprise"));
            entpd.setEntlogo(jsb.getString("logo"));
            // isParent is optional. Every other top-level key up to user is required.
            if (!jsb.isNull("isParent")) {
                entpd.setIsParent(jsb.getString("isParent"));
            }
            entpd.setEntinfo(jsb.getString("info"));
            entpd.setNature_id(jsb.getString("nature_id"));
            entpd.setScale_id(jsb.getString("scale_id"));
            entpd.setIndustry(jsb.getString("industry"));
            entpd.setIndustry_id(jsb.getString("industry_id"));
            entpd.setCity(jsb.getString("city"));
            entpd.setAddress(jsb.getString("address"));
            entpd.setCity_id(jsb.getString("city_id"));
            // The user object is required. If it is missing, a JSONException jumps to the catch,
            // and the partly filled company is still returned rather than null.
            JSONObject user = jsb.getJSONObject("user");
            if (user != null) {
                if (!user.isNull("id")) {
                    // Each user member is written into the object returned by getUser, one at a
                    // time and only when present and non-null.
                    entpd.getUser().setId(user.getString("id"));
                }
                if (!user.isNull("username")) {
                    entpd.getUser().setUsername(user.getString("username"));
                }
                if (!user.isNull("face")) {
                    entpd.getUser().setFace(user.getString("face"));
                }
                if (!user.isNull("real_name")) {
                    entpd.getUser().setReal_name(user.getString("real_name"));
                }
                if (!user.isNull("is_hr")) {
                    // is_he becomes true only when is_hr is "0".
                    entpd.getUser().setIs_he(
                            ("0".equals(user.getString("is_hr"))) ? true : false);
                }
                if (!user.isNull("mobile")) {
                    entpd.getUser().setMobile(user.getString("mobile"));
                }
                if (!user.isNull("last_login")) {
                    entpd.getUser().setLast_login(user.getString("last_login"));
                }
                if (!user.isNull("enterprise")) {
                    entpd.getUser().setEnterprise(user.getString("enterprise"));
                }
                if (!user.isNull("place")) {
                    entpd.getUser().setPlace(user.getString("place"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The model is returned on both success and failure. On failure only the fields set before
        // the exception are filled in.
        return entpd;
    }

    /**
     * 推荐职位的信息内容
     *
     * @param jsonStr Jsonj数据包
     * @return 实体数据
     */
    public static ArrayList<RecommendPositionModel> getRecommendPosition(
            String jsonStr) {
        // Parses recommended jobs with no null rewrite. A null in any getInt field throws and the
        // method returns null.
        ArrayList<RecommendPositionModel> list = new ArrayList<RecommendPositionModel>();
        RecommendPositionModel rpm;
        try {
            JSONArray jArray = new JSONArray(jsonStr);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsb = jArray.getJSONObject(i);
                rpm = new RecommendPositionModel();
                rpm.setId(jsb.getInt("id"));
                rpm.setLogo(jsb.getString("logo"));
                rpm.setEnterprise(jsb.getString("enterprise"));
                rpm.setJob_name(jsb.getString("job_name"));
                rpm.setSalary_id(jsb.getInt("salary_id"));
                rpm.setIsessence(jsb.getInt("isessence"));
                rpm.setAddress(jsb.getString("address"));
                rpm.setAdd_time(jsb.getString("add_time"));
                rpm.setCmt_num(jsb.getInt("cmt_num"));
                rpm.setTag_id(jsb.getInt("tag_id"));
                list.add(rpm);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 获取职位收藏列表数目
     *
     * @param jsonStr json数据包
     * @return 实体数据
     */
    public static ArrayList<PositionCollectListModel> getPositionCollectList(
            String jsonStr) {

        // Parses collected jobs. The broad Exception catch returns null for any failure, and
        // cmt_num is kept as text.
        ArrayList<PositionCollectListModel> list = new ArrayList<PositionCollectListModel>();
        PositionCollectListModel pcm;
        try {
            JSONArray jArray = new JSONArray(jsonStr);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsb = jArray.getJSONObject(i);
                pcm = new PositionCollectListModel();
                pcm.setId(jsb.getInt("id"));
                pcm.setEnterprise(jsb.getString("enterprise"));
                pcm.setLogo(jsb.getString("logo"));
                pcm.setJob_name(jsb.getString("job_name"));
                pcm.setTag_id(jsb.getInt("tag_id"));
                pcm.setSalary_id(jsb.getInt("salary_id"));
                pcm.setAddress(jsb.getString("address"));
                pcm.setAdd_time(jsb.getString("add_time"));
                pcm.setCmt_num(jsb.getString("cmt_num"));
                list.add(pcm);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取职位详细信息
     *
     * @param jsonStr JSON数据包
     * @return 实体数据
     */
    public static PositionDetailModel getPositionDetail(String jsonStr) {
        // Parses one job's full detail: scalar fields, then the people who applied, the company,
        // and the viewer's own user info.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        PositionDetailModel pdm = new PositionDetailModel();
        JSONObject jsb;
        try {
            jsb = new JSONObject(jsonStr);
            pdm.setId(jsb.getInt("id"));
            pdm.setHr_id(jsb.getInt("hr_id"));
            pdm.setLogo(jsb.getString("logo"));
            pdm.setJob_name(jsb.getString("job_name"));
            pdm.setSalary_id(jsb.getInt("salary_id"));
            pdm.setTag_id(jsb.getInt("tag_id"));
            pdm.setEducation_id(jsb.getInt("education_id"));
            // The job's address value is stored through setCity.
            pdm.setCity(jsb.getString("address"));
            pdm.setInfo(jsb.getString("info"));
            pdm.setDemand_num(jsb.getInt("demand_num"));
            pdm.setIs_delivery(jsb.getInt("is_delivery"));
            pdm.setIs_collect(jsb.getInt("is_collect"));
            pdm.setCmt_num(jsb.getString("cmt_num"));
            // The delivery array is required. Each applicant is appended to the list the model's
            // getDelivery returns, so entries accumulate on that list.
            JSONArray jarr = jsb.getJSONArray("delivery");
            if (jarr.length() > 0) {
                for (int i = 0; i < jarr.length(); i++) {
                    JSONObject js = jarr.getJSONObject(i);
                    Delivery del = new Delivery();
                    del.setId(js.getInt("id"));
                    del.setFace(js.getString("face"));
                    del.setReal_name(js.getString("real_name"));
                    pdm.getDelivery().add(del);
                }
            }
            // The ent object is required, but its fields are copied only when it has at least one
            // member. An empty {} leaves the company part untouched.
            JSONObject jsonb = jsb.getJSONObject("ent");
            if (jsonb.length() > 0) {
                pdm.getEnt().setId(jsonb.getInt("id"));
                pdm.getEnt().setHr_id(jsonb.getInt("hr_id"));
                pdm.getEnt().setLogo(jsonb.getString("logo"));
                pdm.getEnt().setEnterprise(jsonb.getString("enterprise"));
                pdm.getEnt().setScale_id(jsonb.getInt("scale_id"));
                pdm.getEnt().setNature_id(jsonb.getInt("nature_id"));
                pdm.getEnt().setIndustry_id(jsonb.getString("industry_id"));
                pdm.getEnt().setIndustry(jsonb.getString("industry"));
                pdm.getEnt().setAddress(jsonb.getString("address"));
                pdm.getEnt().setInfo(jsonb.getString("info"));
            }
            JSONObject jsnb = jsb.getJSONObject("user");
            // The user object is required too, but each of its four fields is optional and copied
            // only when present and non-null.
            if (jsnb.length() > 0) {
                if (!jsnb.isNull("id")) {
                    pdm.getUser().setId(jsnb.getInt("id"));
                }
                if (!jsnb.isNull("face")) {
                    pdm.getUser().setFace(jsnb.getString("face"));
                }
                if (!jsnb.isNull("place")) {
                    pdm.getUser().setPlace(jsnb.getString("place"));
                }
                if (!jsnb.isNull("is_perfect")) {
                    pdm.getUser().setIs_perfect(jsnb.getInt("is_perfect"));
                }
            }
            return pdm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers get null rather than a half-filled detail.
        return null;
    }

    /**
     * 工作投递接口
     *
     * @param jsonStr JSON返回数据
     * @return 实体数据
     */
    public static LoginModel getPositionDelivery(String jsonStr) {
        // Reply to applying for a job: error and msg. Any failure returns null.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LoginModel lm = new LoginModel();
        JSONObject jsb;
        try {
            jsb = new JSONObject(jsonStr);
            lm.setError(jsb.getString("error"));
            lm.setMsg(jsb.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            lm = null;
        }
        return lm;
    }

    /**
     * 收藏职位接口
     *
     * @param jsonStr 返回的JSON数据
     * @return 实体数据
     */
    public static LoginModel getPositionCollection(String jsonStr) {
        // Reply to collecting a job: error and msg.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LoginModel lm = new LoginModel();
        JSONObject jsb;
        try {
            jsb = new JSONObject(jsonStr);
            lm.setError(jsb.getString("error"));
            lm.setMsg(jsb.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            lm = null;
        }
        return lm;
    }

    /**
     * 获取职位评论列表信息
     *
     * @param jsonStr JSON数据包
     * @return 实体数据
     */
    public static List<PositionCommentListModel> getPositionCommentList(
            String jsonStr) {
        // Parses a job's comment list with no null rewrite. Each comment must have a user with id
        // and face, while school, real_name and professional are optional.
        List<PositionCommentListModel> pclmlist = new ArrayList<PositionCommentListModel>();
        PositionCommentListModel pclm;
        try {
            JSONArray jsar = new JSONArray(jsonStr);
            for (int i = 0; i < jsar.length(); i++) {
                JSONObject jsb = jsar.getJSONObject(i);
                pclm = new PositionCommentListModel();
                pclm.setId(jsb.getInt("id"));
                pclm.setJob_id(jsb.getInt("job_id"));
                pclm.setUser_id(jsb.getInt("user_id"));
                pclm.setComment(jsb.getString("comment"));
                pclm.setAdd_time(jsb.getString("add_time"));
                JSONObject jsbc = jsb.getJSONObject("user");
                pclm.getUser().setId(jsbc.getInt("id"));
                pclm.getUser().setFace(jsbc.getString("face"));
                if (!jsbc.isNull("school")) {
                    pclm.getUser().setSchool(jsbc.getString("school"));
                }
                if (!jsbc.isNull("real_name")) {
                    pclm.getUser().setReal_name(jsbc.getString("real_name"));
                }
                if (!jsbc.isNull("professional")) {
                    pclm.getUser().setProfessional(
                            jsbc.getString("professional"));
                }
                pclmlist.add(pclm);
            }
            return pclmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the comments parsed so far are returned, not null.
        return pclmlist;
    }

    /**
     * 搜索
     *
     * @param jsonStr JSON 数据包
     * @return 实体数据对象
     */
    public static ArrayList<PositionSearchModel> getPositionSearchAll(
            String jsonStr) {
        // The search reply is an array of four arrays. This method reads the one at index 0, and
        // the next three methods read indexes 1, 2 and 3. For example, [[a,b],[c],[],[d]] gives a
        // and b here, c for the part method, nothing for internship and d for school.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<PositionSearchModel> psmlist = new ArrayList<PositionSearchModel>();
        PositionSearchModel psm;
        try {
            JSONArray jsa = new JSONArray(jsonStr);
            // If the reply has no array at index 0, getJSONArray throws and this method returns
            // null.
            JSONArray jsb = jsa.getJSONArray(0);
            for (int i = 0; i < jsb.length(); i++) {
                JSONObject jsbc = jsb.getJSONObject(i);
                psm = new PositionSearchModel();
                psm.setId(jsbc.getInt("id"));
                psm.setEnterprise(jsbc.getString("enterprise"));
                psm.setLogo(jsbc.getString("logo"));
                psm.setJob_name(jsbc.getString("job_name"));
                psm.setSalary_id(jsbc.getInt("salary_id"));
                psm.setTag_id(jsbc.getInt("tag_id"));
                psm.setAddress(jsbc.getString("address"));
                psm.setAdd_time(jsbc.getString("add_time"));
                psmlist.add(psm);
            }
            return psmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 企业
     *
     * @param jsonStr JSON数据包
     * @return 实体数据对象
     */
    public static ArrayList<PositionSearchModel> getPositionSearchPart(
            String jsonStr) {
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<PositionSearchModel> psmlist = new ArrayList<PositionSearchModel>();
        PositionSearchModel psm;

        try {
            JSONArray jsa = new JSONArray(jsonStr);
            // Index 1 of the search reply. Unlike its siblings, this method returns the partial
            // list on failure instead of null.
            JSONArray jsb = jsa.getJSONArray(1);
            for (int i = 0; i < jsb.length(); i++) {
                JSONObject jsbc = jsb.getJSONObject(i);
                psm = new PositionSearchModel();
                psm.setId(jsbc.getInt("id"));
                psm.setEnterprise(jsbc.getString("enterprise"));
                psm.setLogo(jsbc.getString("logo"));
                psm.setJob_name(jsbc.getString("job_name"));
                psm.setSalary_id(jsbc.getInt("salary_id"));
                psm.setTag_id(jsbc.getInt("tag_id"));
                psm.setAddress(jsbc.getString("address"));
                psm.setAdd_time(jsbc.getString("add_time"));
                psmlist.add(psm);
            }
            return psmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return psmlist;
    }

    /**
     * 职业
     *
     * @param jsonStr JSON数据包
     * @return 实体数据对象集合
     */
    public static ArrayList<PositionSearchModel> getPositionSearchInternship(
            String jsonStr) {
        // Index 2 of the search reply, parsed without the null rewrite. A null in any field makes
        // the result null.
        ArrayList<PositionSearchModel> psmlist = new ArrayList<PositionSearchModel>();
        PositionSearchModel psm;
        try {
            JSONArray jsa = new JSONArray(jsonStr);
            JSONArray jsb = jsa.getJSONArray(2);
            for (int i = 0; i < jsb.length(); i++) {
                JSONObject jsbc = jsb.getJSONObject(i);
                psm = new PositionSearchModel();
                psm.setId(jsbc.getInt("id"));
                psm.setEnterprise(jsbc.getString("enterprise"));
                psm.setLogo(jsbc.getString("logo"));
                psm.setJob_name(jsbc.getString("job_name"));
                psm.setSalary_id(jsbc.getInt("salary_id"));
                psm.setTag_id(jsbc.getInt("tag_id"));
                psm.setAddress(jsbc.getString("address"));
                psm.setAdd_time(jsbc.getString("add_time"));
                psmlist.add(psm);
            }
            return psmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 学校
     *
     * @param jsonStr JSON数据包
     * @return 实体数据对象集合
     */
    public static ArrayList<PositionSearchModel> getPositionSearchSchool(
            String jsonStr) {
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<PositionSearchModel> psmlist = new ArrayList<PositionSearchModel>();
        PositionSearchModel psm;
        try {
            JSONArray jsa = new JSONArray(jsonStr);
            // Index 3 of the search reply. Fewer than four inner arrays makes this method return
            // null.
            JSONArray jsb = jsa.getJSONArray(3);
            for (int i = 0; i < jsb.length(); i++) {
                JSONObject jsbc = jsb.getJSONObject(i);
                psm = new PositionSearchModel();
                psm.setId(jsbc.getInt("id"));
                psm.setEnterprise(jsbc.getString("enterprise"));
                psm.setLogo(jsbc.getString("logo"));
                psm.setJob_name(jsbc.getString("job_name"));
                psm.setSalary_id(jsbc.getInt("salary_id"));
                psm.setTag_id(jsbc.getInt("tag_id"));
                psm.setAddress(jsbc.getString("address"));
                psm.setAdd_time(jsbc.getString("add_time"));
                psmlist.add(psm);
            }
            return psmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得投递职位列表
     *
     * @param jsonStr JSON数据包
     * @return 实体数据对象集合
     */
    public static ArrayList<PositionCollectListModel> getDeliveryPositionList(
            String jsonStr) {
        // Parses the jobs the user applied to. isproof and the numeric ids go through getInt, and
        // cmt_num stays text.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<PositionCollectListModel> pclmlist = new ArrayList<PositionCollectListModel>();
        PositionCollectListModel pclm;
        try {
            JSONArray jsar = new JSONArray(jsonStr);
            for (int i = 0; i < jsar.length(); i++) {
                JSONObject jsbc = jsar.getJSONObject(i);
                pclm = new PositionCollectListModel();
                pclm.setId(jsbc.getInt("id"));
                pclm.setHr_id(jsbc.getInt("hr_id"));
                pclm.setEnterprise(jsbc.getString("enterprise"));
                pclm.setLogo(jsbc.getString("logo"));
                pclm.setJob_name(jsbc.getString("job_name"));
                pclm.setSalary_id(jsbc.getInt("salary_id"));
                pclm.setTag_id(jsbc.getInt("tag_id"));
                pclm.setAddress(jsbc.getString("address"));
                pclm.setAdd_time(jsbc.getString("add_time"));
                pclm.setCmt_num(jsbc.getString("cmt_num"));
                pclm.setIsproof(jsbc.getInt("isproof"));
                pclmlist.add(pclm);
            }
            return pclmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 浏览过的职位
     *
     * @param jsonStr JSON数据包
     * @return 实体数据对象集合
     */
    public static List<PositionCollectListModel> getBrowsePosition(
            String jsonStr) {
        // Parses browsed jobs. The fields match the applied-jobs list except for cmt_num, which is
        // not read.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<PositionCollectListModel> pclmlist = new ArrayList<PositionCollectListModel>();
        PositionCollectListModel pclm;
        try {
            JSONArray jsar = new JSONArray(jsonStr);
            for (int i = 0; i < jsar.length(); i++) {
                JSONObject jsbc = jsar.getJSONObject(i);
                pclm = new PositionCollectListModel();
                pclm.setId(jsbc.getInt("id"));
                pclm.setHr_id(jsbc.getInt("hr_id"));
                pclm.setEnterprise(jsbc.getString("enterprise"));
                pclm.setLogo(jsbc.getString("logo"));
                pclm.setJob_name(jsbc.getString("job_name"));
                pclm.setSalary_id(jsbc.getInt("salary_id"));
                pclm.setTag_id(jsbc.getInt("tag_id"));
                pclm.setAddress(jsbc.getString("address"));
                pclm.setAdd_time(jsbc.getString("add_time"));
                pclm.setIsproof(jsbc.getInt("isproof"));
                pclmlist.add(pclm);
            }
            return pclmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 职位投递简历列表
     *
     * @param jsonStr json数据
     * @return 实体数据集合
     */
    public static List<PositionResumeAllListModel> getPositionResumeAllList(
            String jsonStr) {

        // Parses all resumes for a job with no null rewrite. school, real_name and professional
        // are optional, while is_hr and entrance_time are required.
        List<PositionResumeAllListModel> lpral = new ArrayList<PositionResumeAllListModel>();
        try {
            JSONArray jsarr = new JSONArray(jsonStr);
            for (int i = 0; i < jsarr.length(); i++) {
                JSONObject jsb = jsarr.getJSONObject(i);
                PositionResumeAllListModel prlm = new PositionResumeAllListModel();
                prlm.setId(jsb.getInt("id"));
                prlm.setFace(jsb.getString("face"));
                if (!jsb.isNull("school")) {
                    prlm.setSchool(jsb.getString("school"));
                }
                if (!jsb.isNull("real_name")) {
                    prlm.setReal_name(jsb.getString("real_name"));
                }
                if (!jsb.isNull("professional")) {
                    prlm.setProfessional(jsb.getString("professional"));
                }
                prlm.setIs_hr(jsb.getString("is_hr"));
                prlm.setEntrance_time(jsb.getString("entrance_time"));
                lpral.add(prlm);
            }
            return lpral;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 企业的公司评论列表
     *
     * @param jsonStr json数据包
     * @return 实体数据集合对象
     */
    public static List<PositionCommentListModel> getEnterpriseCommentList(
            String jsonStr) {
        // Parses comments on a company. Each commenter must have id, is_hr, face and add_time, and
        // the other profile fields are copied when present and non-null.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<PositionCommentListModel> pclmlist = new ArrayList<PositionCommentListModel>();
        PositionCommentListModel pclm;
        try {
            JSONArray jsar = new JSONArray(jsonStr);
            for (int i = 0; i < jsar.length(); i++) {
                JSONObject jsb = jsar.getJSONObject(i);
                pclm = new PositionCommentListModel();
                pclm.setId(jsb.getInt("id"));
                pclm.setUser_id(jsb.getInt("user_id"));
                pclm.setComment(jsb.getString("comment"));
                pclm.setAdd_time(jsb.getString("add_time"));
                JSONObject jsbc = jsb.getJSONObject("user");
                pclm.getUser().setId(jsbc.getInt("id"));
                // is_hr is read as an int here, unlike the string and boolean forms used in the
                // other parsers.
                pclm.getUser().setIs_hr(jsbc.getInt("is_hr"));
                if (!jsbc.isNull("enterprise")) {
                    pclm.getUser().setEnterprise(jsbc.getString("enterprise"));
                }
                if (!jsbc.isNull("place")) {
                    pclm.getUser().setPlace(jsbc.getString("place"));
                }
                pclm.getUser().setFace(jsbc.getString("face"));
                if (!jsbc.isNull("school")) {
                    pclm.getUser().setSchool(jsbc.getString("school"));
                }
                if (!jsbc.isNull("real_name")) {
                    pclm.getUser().setReal_name(jsbc.getString("real_name"));
                }
                if (!jsbc.isNull("professional")) {
                    pclm.getUser().setProfessional(
                            jsbc.getString("professional"));
                }
                pclm.getUser().setAdd_time(jsbc.getString("add_time"));
                pclmlist.add(pclm);
            }
            return pclmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Json解析学生实习列表
     *
     * @param json JSON数据
     * @return 实体数据
     */
    public static ArrayList<PracticeBean> getStuPractice(String json) {
        // Parses a student's internship entries. All seven keys are required, and any failure
        // returns null.
        json = json.replace(":null,", ":\"\",");
        ArrayList<PracticeBean> pclmlist = new ArrayList<PracticeBean>();
        PracticeBean pclm;
        try {
            JSONArray jsar = new JSONArray(json);
            for (int i = 0; i < jsar.length(); i++) {
                JSONObject jsb = jsar.getJSONObject(i);
                pclm = new PracticeBean();
                pclm.setId(jsb.getString("id"));
                pclm.setUid(jsb.getString("uid"));
                pclm.setTitle(jsb.getString("title"));
                pclm.setStart_time(jsb.getString("start_time"));
                pclm.setEnd_time(jsb.getString("end_time"));
                pclm.setInfo(jsb.getString("info"));
                pclm.setAdd_time(jsb.getString("add_time"));
                pclmlist.add(pclm);
            }
            return pclmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新学生实习信息接口
     *
     * @param jsonStr JSON 数据
     * @return 实体类
     */
    public static PracticeBean UpStuPractice(String jsonStr) {
        // Reads only the id from the reply to saving an internship.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        PracticeBean pim = new PracticeBean();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            pim.setId(jo.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            pim = null;
        }
        return pim;
    }

    /**
     * 更新和删除实习经历接口
     *
     * @param jsonStr JSON数据包
     * @return 实体数据
     */
    public static LoginModel ModifyStuPractice(String jsonStr) {
        // Reply to updating or deleting an internship: error and msg.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LoginModel lm = new LoginModel();
        JSONObject jsb;
        try {
            jsb = new JSONObject(jsonStr);
            lm.setError(jsb.getString("error"));
            lm.setMsg(jsb.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            lm = null;
        }
        return lm;
    }

    /**
     * 获得查看下级公司列表
     *
     * @param jsonStr JSON数据包
     * @return 实体数据对象集合
     */
    public static ArrayList<EnterpriseDetailsListModel> getChildList(
            String jsonStr) {
        // Parses sub-companies. nature_id and scale_id are read as ints.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<EnterpriseDetailsListModel> pclmlist = new ArrayList<EnterpriseDetailsListModel>();
        EnterpriseDetailsListModel pclm;
        try {
            JSONArray jsar = new JSONArray(jsonStr);
            for (int i = 0; i < jsar.length(); i++) {
                JSONObject jsbc = jsar.getJSONObject(i);
                pclm = new EnterpriseDetailsListModel();
                pclm.setId(jsbc.getInt("id"));
                pclm.setEnterprise(jsbc.getString("enterprise"));
                pclm.setLogo(jsbc.getString("logo"));
                pclm.setNature_id(jsbc.getInt("nature_id"));
                pclm.setScale_id(jsbc.getInt("scale_id"));
                pclmlist.add(pclm);
            }
            return pclmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 学生用户消息列表数据包转换为对象
     *
     * @param jsonStr 消息列表数据包
     * @return 实体类对象数据
     */
    public static ProfileInfoModel getMsg(String jsonStr) {
        // Parses one message object into the message fields of ProfileInfoModel: id becomes Mid,
        // message becomes Detail and add_time becomes Add_mtime.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel pim = new ProfileInfoModel();
        JSONObject o = null;
        try {
            o = new JSONObject(jsonStr);
            pim.setMid(o.getString("id"));
            pim.setTitle(o.getString("title"));
            pim.setDetail(o.getString("message"));
            pim.setAdd_mtime(o.getString("add_time"));
        } catch (JSONException e) {
            e.printStackTrace();
            pim = null;
        }
        return pim;
    }

    /**
     * 学生用消息列表返回数据转换为对象集合
     *
     * @param jsonStr 消息列表返回数据包
     * @return 实体对象集合
     */
    public static ArrayList<ProfileInfoModel> getMsgList(String jsonStr) {
        // Parses a message list with the same field mapping as the single-message parser,
        // returning null on failure.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ArrayList<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
        JSONArray ja = null;
        try {
            ja = new JSONArray(jsonStr);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject o = ja.getJSONObject(i);
                ProfileInfoModel pim = new ProfileInfoModel();
                pim.setMid(o.getString("id"));
                pim.setTitle(o.getString("title"));
                pim.setDetail(o.getString("message"));
                pim.setAdd_mtime(o.getString("add_time"));
                plist.add(pim);
            }
            return plist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 谁看过我接口实现
     *
     * @param jsonStr 谁看过我的返回数据包
     * @return 实体数据对象集合
     */
    public static List<ProfileInfoModel> getLookMe(String jsonStr) {
        // Parses the people who viewed the user. The id is read last with getInt, so a non-numeric
        // id discards the whole list.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
        JSONArray ja;
        try {
            ja = new JSONArray(jsonStr);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject o = ja.getJSONObject(i);
                ProfileInfoModel pim = new ProfileInfoModel();
                pim.setAvatarUrl(o.getString("face"));
                pim.setName(o.getString("real_name"));
                pim.setPro(o.getString("professional"));
                pim.setSchool(o.getString("school"));
                pim.setEnrollTime(o.getString("entrance_time"));
                pim.setUserId(o.getInt("id"));
                plist.add(pim);
            }
            return plist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 学生荣誉更改函数
     *
     * @param jsonStr 返回的数据
     * @return 实体数据
     */
    public static ProfileInfoModel upHonorName(String jsonStr) {
        // Reply to renaming an honor: msg goes into state.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel pim = new ProfileInfoModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            pim.setState(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            pim = null;
        }
        return pim;
    }

    /**
     * 更新或添加学生荣誉--更新与修改学生的荣誉信息的接口
     *
     * @param jsonStr 返回的JSON
     * @return 实体数据
     */
    public static ProfileInfoModel upHonorInfo(String jsonStr) {
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel pim = new ProfileInfoModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            // The id of the saved honor is stored in state, the field the other replies use for
            // msg.
            pim.setState(jo.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            pim = null;
        }
        return pim;
    }

    /**
     * 学生荣誉信息返回的JSON数据转换为实体对象
     *
     * @param jsonStr 返回的数据
     * @return 实体对象
     */
    public static List<ModifyHonorBean> getStuHonorInfo(String jsonStr) {
        // Parses honor entries. The id is kept as text and all three keys are required.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<ModifyHonorBean> plist = new ArrayList<ModifyHonorBean>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                ModifyHonorBean pim = new ModifyHonorBean();
                pim.setH_time(o.getString("h_time"));
                pim.setHonor(o.getString("honor"));
                pim.setId(o.getString("id"));
                plist.add(pim);
            }
            return plist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 学校列表的数据返回包转换为实体类对象
     *
     * @param jsonStr 返回的数据包
     * @return 实体类对象集合
     */
    public static List<ProfileInfoModel> getCitySchoolInfo(String jsonStr) {
        // Parses schools. The school id is stored as Sid.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                ProfileInfoModel pim = new ProfileInfoModel();
                pim.setSchool(o.getString("school"));
                pim.setSid(o.getString("id"));
                plist.add(pim);
            }
            return plist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 城市列表数据转换为实体对象
     *
     * @param jsonStr 返回的数据包
     * @return 实体类对象集合
     */
    public static List<ProfileInfoModel> getCityInfo(String jsonStr) {
        // Parses cities. The city id is stored as Cityid.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                ProfileInfoModel pim = new ProfileInfoModel();
                pim.setCityid(o.getString("id"));
                pim.setCity(o.getString("city"));
                plist.add(pim);
            }
            return plist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 学生详细信息报文到实体转换
     *
     * @param jsonStr 返回的JSON数据
     * @return 实体数据
     */
    public static Map<String, Object> getMyInforDetail(String jsonStr) {
        // Assembles the full student profile into a map with six keys: honor, teach, practice,
        // skill and visitor hold lists, and info holds one ProfileInfoModel.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        Map<String, Object> map = new HashMap<String, Object>();
        List<ProfileInfoModel> hlist = new ArrayList<ProfileInfoModel>();// 个人荣誉
        List<ProfileInfoModel> tlist = new ArrayList<ProfileInfoModel>();// 教育背景
        List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();// 实习经历
        List<ProfileInfoModel> slist = new ArrayList<ProfileInfoModel>();// 个人技能
        List<ProfileInfoModel> vlist = new ArrayList<ProfileInfoModel>();// 谁看过
        JSONObject jo;
        try {
            jo = new JSONObject(jsonStr);
            JSONArray jsonArray = null;
            // Each section has its own try, so a bad section does not stop the others from being
            // parsed.
            try {
                jsonArray = jo.getJSONArray("honor");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = (JSONObject) jsonArray.get(i);
                    ProfileInfoModel profileInfo = new ProfileInfoModel();
                    profileInfo.setHid(o.getInt("id"));
                    profileInfo.setH_time(o.getString("h_time"));
                    profileInfo.setHonor(o.getString("honor"));
                    profileInfo.setE_time(o.getString("add_time"));
                    hlist.add(profileInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A missing or malformed honor array makes the map's honor value null rather than
                // an empty list. The same holds for the other four list sections.
                hlist = null;
            }


            JSONArray jsonTeach = null;
            try {
                jsonTeach = jo.getJSONArray("teach");
                for (int i = 0; i < jsonTeach.length(); i++) {
                    JSONObject o = (JSONObject) jsonTeach.get(i);
                    ProfileInfoModel profileInfo = new ProfileInfoModel();
                    profileInfo.setSchool(o.getString("school"));
                    profileInfo.setAcademy(o.getString("academy"));
                    profileInfo.setDuties(o.getString("duties"));
                    profileInfo.setCollege(o.getString("college"));
                    profileInfo.setEnrollTime(o.getString("start_time"));
                    profileInfo.setEndTime(o.getString("end_time"));
                    profileInfo.setRank(o.getString("rank"));
                    // The school logo is optional and tested with has, so a present but empty
                    // value is still copied.
                    if (o.has("logo")) {
                        profileInfo.setTeach_logo(o.getString("logo"));
                    }
                    tlist.add(profileInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                tlist = null;
            }


            JSONArray jsonPractice = null;
            try {
                jsonPractice = jo.getJSONArray("practice");
                for (int i = 0; i < jsonPractice.length(); i++) {
                    JSONObject o = (JSONObject) jsonPractice.get(i);
                    ProfileInfoModel profileInfo = new ProfileInfoModel();
                    profileInfo.setPractice_id(o.getString("id"));
                    profileInfo.setPractice_title(o.getString("title"));
                    profileInfo.setPractice_start_time(o.getString("start_time"));
                    profileInfo.setPractice_end_time(o.getString("end_time"));
                    profileInfo.setPractice_info(o.getString("info"));
                    profileInfo.setPractice_uid(o.getString("uid"));
                    plist.add(profileInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                plist = null;
            }
            JSONArray jsonVisitor = null;
            try {
                jsonVisitor = jo.getJSONArray("visitor");
                for (int i = 0; i < jsonVisitor.length(); i++) {
                    JSONObject o = (JSONObject) jsonVisitor.get(i);
                    ProfileInfoModel profileInfo = new ProfileInfoModel();
                    profileInfo.setVisitor_face(o.getString("face"));
                    vlist.add(profileInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                vlist = null;
            }

            JSONArray jsonSkill = null;
            try {
                jsonSkill = jo.getJSONArray("skill");
                for (int i = 0; i < jsonSkill.length(); i++) {
                    JSONObject o = (JSONObject) jsonSkill.get(i);
                    ProfileInfoModel profileInfo = new ProfileInfoModel();
                    profileInfo.setSkill_id(o.getString("id"));
                    profileInfo.setSkill_name(o.getString("info"));
                    profileInfo.setSkill_level(o.getString("level"));
                    profileInfo.setSkill_add_time(o.getString("add_time"));
                    slist.add(profileInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                slist = null;
            }
            // The info object is required and must be an object. A missing key throws
            // JSONException and skips every put below, leaving the map empty. A non-object value
            // throws ClassCastException, which is not caught here.
            JSONObject jsonInfo = (JSONObject) jo.get("info");
            ProfileInfoModel profileInfo = new ProfileInfoModel();
            profileInfo.setUserId(jsonInfo.getInt("id"));
            profileInfo.setName(jsonInfo.getString("real_name"));
            profileInfo.setBirthday(jsonInfo.getString("birthday"));
            // sex and rank are read with getInt, so an emptied value ("") throws and the map is
            // returned empty.
            profileInfo.setSex(jsonInfo.getInt("sex"));
            profileInfo.setSchool(jsonInfo.getString("school"));
            profileInfo.setPro(jsonInfo.getString("professional"));
            profileInfo.setEnrollTime(jsonInfo.getString("entrance_time"));
            profileInfo.setGradeTime(jsonInfo.getString("graduation_time"));
            profileInfo.setAvatarUrl(jsonInfo.getString("face"));
            profileInfo.setSelfIntroduction(jsonInfo.getString("info"));
            profileInfo.setHeight(jsonInfo.getString("height"));
            profileInfo.setTel(jsonInfo.getString("mobile"));
            profileInfo.setRid(jsonInfo.getInt("rank"));
            profileInfo.setInterest(jsonInfo.getString("interest"));
            if (jsonInfo.has("language")) {
                profileInfo.setLanguage(jsonInfo.getString("language"));
            }
            // All six entries are put only after info has parsed, so callers see either all six
            // keys or an empty map.
            map.put("honor", hlist);
            map.put("info", profileInfo);
            map.put("teach", tlist);
            map.put("visitor", vlist);
            map.put("practice", plist);
            map.put("skill", slist);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 学生联系我们界面返回的对象转换
     *
     * @param jsonStr 返回的JSON数据
     * @return 实体类数据对象
     */
    public static ProfileInfoModel getContent(String jsonStr) {
        // Reads the contact page's phone and text. The model is returned even after a failure,
        // with whichever field was set.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel pim = new ProfileInfoModel();
        JSONObject jo;
        try {
            jo = new JSONObject(jsonStr);
            pim.setTel(jo.getString("tel"));
            pim.setContent(jo.getString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pim;
    }

    /**
     * 我看过的公司返回数据包转换为对象返回
     *
     * @param jsonStr 返回的JSON数据包
     * @return 对象集合
     */
    public static List<ProfileInfoModel> getLookHr(String jsonStr) {
        // Parses companies the user viewed. On failure the entries parsed so far are returned.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
        JSONObject o;
        JSONArray ja;
        try {
            ja = new JSONArray(jsonStr);
            for (int i = 0; i < ja.length(); i++) {
                o = ja.getJSONObject(i);
                ProfileInfoModel pim = new ProfileInfoModel();
                pim.setEnterprise(o.getString("enterprise"));
                pim.setNature_id(o.getString("nature_id"));
                pim.setScale_id(o.getString("scale_id"));
                pim.setLogo(o.getString("logo"));
                pim.setHr_id(o.getString("hr_id"));
                pim.setIsproof(o.getString("isproof"));
                pim.setIsParent(o.getString("isParent"));
                plist.add(pim);
            }
            return plist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return plist;
    }

    /**
     * 技能显示列表到对象的转换
     *
     * @param jsonStr 返回的JSON数据
     * @return 对象集合
     */
    public static List<ProfileInfoModel> getSkill(String jsonStr) {
        // Parses skills. info becomes the skill name, and the partial list is returned on failure.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<ProfileInfoModel> plist = new ArrayList<ProfileInfoModel>();
        JSONObject o;
        JSONArray ja;
        try {
            ja = new JSONArray(jsonStr);
            for (int i = 0; i < ja.length(); i++) {
                o = ja.getJSONObject(i);
                ProfileInfoModel pim = new ProfileInfoModel();
                pim.setSkill_id(o.getString("id"));
                pim.setSkill_name(o.getString("info"));
                pim.setSkill_level(o.getString("level"));
                plist.add(pim);
            }
            return plist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return plist;
    }

    /**
     * 添加技能后返回数据对象
     *
     * @param jsonStr 返回的数据报
     * @return 实例数据
     */
    public static ProfileInfoModel addSkill(String jsonStr) {
        // Reads the id of the added skill. On failure the empty model is returned rather than
        // null.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel pim = new ProfileInfoModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            pim.setSkill_id(jo.getString("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pim;
    }

    /**
     * 用户不显示我的基本信息状态几口数据到对象的转换
     *
     * @param jsonStr 请求的返回数据
     * @return 实例对象
     */
    public static ProfileInfoModel getMsgSta(String jsonStr) {
        // Reply about the profile visibility state: status goes into state.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ProfileInfoModel pim = new ProfileInfoModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            pim.setState(jo.getString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
            pim = null;
        }
        return pim;
    }

    /**
     * 申请认证接口
     *
     * @param jsonStr JSON 数据
     * @return 返回的实体数据
     */
    public static ApplyAuthenticationModel getApplyRoof(String jsonStr) {

        // Reply to an authentication request: error and msg, with null on failure.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ApplyAuthenticationModel aam = new ApplyAuthenticationModel();
        JSONObject jo;
        try {
            jo = new JSONObject(jsonStr);
            aam.setError(jo.getString("error"));
            aam.setMsg(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            aam = null;
        }
        return aam;
    }

    /**
     * 企业的公司基本信息保存
     *
     * @param jsonStr JSON 数据
     * @return 返回的实体数据
     */
    public static CompanyModel getCompanyInfo(String jsonStr) {
        // Reply to saving company info: error and msg.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        CompanyModel cm = new CompanyModel();
        try {
            JSONObject jo = new JSONObject(jsonStr);
            cm.setError(jo.getString("error"));
            cm.setMsg(jo.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
            cm = null;
        }
        return cm;
    }

    /**
     * 行业列表
     *
     * @param jsonStr 返回的json数据
     * @return 实体对象列表
     */
    public static List<IndustryModel> getIndustry(String jsonStr) {
        // Parses industries with their parent pid, keeping every id as text.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<IndustryModel> ilist = new ArrayList<IndustryModel>();
        IndustryModel im;
        JSONObject jo;
        try {
            JSONArray jarr = new JSONArray(jsonStr);
            for (int i = 0; i < jarr.length(); i++) {
                jo = jarr.getJSONObject(i);
                im = new IndustryModel();
                im.setId(jo.getString("id"));
                im.setPid(jo.getString("pid"));
                im.setIndustry_name(jo.getString("industry_name"));
                ilist.add(im);
            }
            return ilist;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的浏览接口
     *
     * @param jsonStr 请求返回的JSON数据包
     * @return 实体数据
     */
    public static List<LessonModel> getMyViewLesson(String jsonStr) {
        // Parses the lessons the user viewed. The broad catch also turns a NumberFormatException
        // from the ids or counts into null.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<LessonModel> ilist = new ArrayList<LessonModel>();
        LessonModel im;
        JSONObject jo;
        try {
            JSONArray jarr = new JSONArray(jsonStr);
            for (int i = 0; i < jarr.length(); i++) {
                jo = jarr.getJSONObject(i);
                im = new LessonModel();
                im.setId(Integer.valueOf(jo.getString("id")));
                im.setTitle(jo.getString("title"));
                im.setFirst_image(jo.getString("first_image"));
                im.setTagName(jo.getString("tag_name"));
                im.setUser_id(Integer.valueOf(jo.getString("user_id")));
                im.setUser_name(jo.getString("user_name"));
                im.setAdd_time(jo.getString("add_time"));
                im.setCtm_num(Integer.valueOf(jo.getString("cmt_num")));
                im.setGood_num(Integer.valueOf(jo.getString("good_num")));
                ilist.add(im);
            }
            return ilist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获得Hr相关信息
     *
     * @param jsonStr 返回的JSON数据
     * @return 实体对象
     */
    public static LessonModel getHrInfoAll(String jsonStr) {
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        LessonModel lm = new LessonModel();
        JSONObject jo;
        // Logs the raw reply text, after the null rewrite, to the Android log before parsing.
        Log.i("wanshanxinxi", jsonStr);
        try {
            jo = new JSONObject(jsonStr);
            lm.setError(jo.getString("error"));
            lm.setMsg(jo.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
            lm = null;
        }
        return lm;
    }

    /**
     * 省市列表
     *
     * @param jsonStr 返回的JSON数据包
     * @return 实体数据集合
     */
    public static List<ProvinceCityModel> getProvinceCity(String jsonStr) {
        // Parses the province and city list. id, cid and pid all stay as text.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        List<ProvinceCityModel> pcmlist = new ArrayList<ProvinceCityModel>();
        ProvinceCityModel pcm;
        JSONObject jo;
        try {
            JSONArray jarr = new JSONArray(jsonStr);
            for (int i = 0; i < jarr.length(); i++) {
                jo = jarr.getJSONObject(i);
                pcm = new ProvinceCityModel();
                pcm.setId(jo.getString("id"));
                pcm.setCid(jo.getString("cid"));
                pcm.setPid(jo.getString("pid"));
                pcm.setCity(jo.getString("city"));
                pcmlist.add(pcm);
            }
            return pcmlist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否企业信息，如果没有信息跳转企业信息界面，如果有信息跳转到主界面
     *
     * @param jsonStr 返回的数据
     * @return 实体对象
     */
    public static ApplyAuthenticationModel getIsProof(String jsonStr) {
        // Sets the code "300" when person is absent or null and "200" otherwise. For example,
        // {"enterprise":"x"} gives "300" with only the enterprise set, while
        // {"person":"p","enterprise":"x","mobile":...} gives "200" and needs all six fields.
        jsonStr = jsonStr.replace(":null,", ":\"\",");
        ApplyAuthenticationModel applyModel = new ApplyAuthenticationModel();
        JSONObject jo;
        try {
            jo = new JSONObject(jsonStr);
            // An empty person followed by other members has already become "" and counts as not
            // null, taking the "200" branch.
            if (jo.isNull("person")) {
                applyModel.setError("300");
                applyModel.setEnterprise(jo.getString("enterprise"));
            } else {
                applyModel.setError("200");
                applyModel.setEnterprise(jo.getString("enterprise"));
                applyModel.setPerson(jo.getString("person"));
                applyModel.setMobile(jo.getString("mobile"));
                applyModel.setQq(jo.getString("qq"));
                applyModel.setAddress(jo.getString("address"));
                applyModel.setStatus(jo.getString("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            applyModel = null;
        }
        return applyModel;
    }

    /**
     * 获取站内信消息列表
     *
     * @param jsonArray 返回的JSON数据
     * @return 实体类
     */
    public static ArrayList<StationMessageBean> getStationListMessage(Context context, String jsonArray,
                                                                      int[] is_other, MessageChatBean messageChat) {

        // The reply is an outer array with a message array at index 0 and an object describing the
        // other party at index 1. The layout read depends on the stored is_hr preference.
        // messageChat and is_other are filled as side outputs.
        ArrayList<StationMessageBean> array_arrayList = new ArrayList<StationMessageBean>();
        // The stored value "0" selects the first layout. Any other value uses the nested layout in
        // the else branch.
        if (SharedPreferencesUtil.getIs_Hr(context).equals("0")) {
            try {
                JSONArray jsonArray1 = new JSONArray(jsonArray);
                // Element 0 of the outer array must itself be an array, or a JSONException ends
                // parsing with an empty list.
                JSONArray jsonArray2 = jsonArray1.getJSONArray(0);

                // Skips message parsing when the first inner array's text starts with [[""], the
                // shape used when there are no messages.
                if (!(jsonArray2.toString().trim().startsWith("[[\"\"]"))) {
                    JSONObject jsonObject2 = jsonArray1.getJSONObject(1);
                    // The other party's is_hr decides where the messages sit. "0" means they are
                    // the inner array's own elements, and any other value means they are nested
                    // one level deeper at index 0.
                    if ("0".equals(jsonObject2.getString("is_hr"))) {// 是否是HR传递是HR传为1
                        // Walks backwards, so the returned list is in reverse order of the reply.
                        // For example, [m1,m2,m3] becomes m3,m2,m1.
                        for (int i = jsonArray2.length() - 1; i >= 0; i--) {
                            JSONObject jsonObject = jsonArray2.getJSONObject(i);
                            StationMessageBean stationBean = new StationMessageBean();
                            stationBean.setId(jsonObject.getString("id"));
                            stationBean.setMessage(jsonObject.getString("message"));
                            stationBean.setFrom_id(jsonObject.getString("from_id"));
                            stationBean.setTo_id(jsonObject.getString("to_id"));
                            stationBean.setIs_hr(jsonObject.getString("is_hr"));
                            stationBean.setAdd_time(jsonObject.getString("add_time"));

                            // Each message must carry a user_info object with id, face, real_name
                            // and is_hr.
                            JSONObject jsonObject2_1 = jsonObject.getJSONObject("user_info");
                            StationMessageBean.UserInfoBean userInfoBean = stationBean.new UserInfoBean();// 内部类
                            userInfoBean.setId(jsonObject2_1.getString("id"));
                            userInfoBean.setFace(jsonObject2_1.getString("face"));
                            userInfoBean.setReal_name(jsonObject2_1.getString("real_name"));
                            userInfoBean.setIs_hr(jsonObject2_1.getString("is_hr"));

                            stationBean.setUser_info(userInfoBean);

                            array_arrayList.add(stationBean);
                        }
                    } else {
                        JSONArray jsonArray2_0 = jsonArray2.getJSONArray(0);
                        for (int i = jsonArray2_0.length() - 1; i >= 0; i--) {
                            JSONObject jsonObject = jsonArray2_0.getJSONObject(i);
                            StationMessageBean stationBean = new StationMessageBean();
                            stationBean.setId(jsonObject.getString("id"));
                            stationBean.setMessage(jsonObject.getString("message"));
                            stationBean.setFrom_id(jsonObject.getString("from_id"));
                            stationBean.setTo_id(jsonObject.getString("to_id"));
                            stationBean.setIs_hr(jsonObject.getString("is_hr"));
                            stationBean.setAdd_time(jsonObject.getString("add_time"));

                            JSONObject jsonObject2_1 = jsonObject.getJSONObject("user_info");
                            StationMessageBean.UserInfoBean userInfoBean = stationBean.new UserInfoBean();// 内部类
                            userInfoBean.setId(jsonObject2_1.getString("id"));
                            userInfoBean.setFace(jsonObject2_1.getString("face"));
                            userInfoBean.setReal_name(jsonObject2_1.getString("real_name"));
                            userInfoBean.setIs_hr(jsonObject2_1.getString("is_hr"));

                            stationBean.setUser_info(userInfoBean);

                            array_arrayList.add(stationBean);
                        }
                    }


                    // The other party's details go into the caller's messageChat. The value "1"
                    // copies enterprise and place, and any other value copies professional, school
                    // and entrance_time.
                    jsonObject2 = jsonArray1.getJSONObject(1);
                    if (jsonObject2.getString("is_hr").equals("1")) {
                        messageChat.setId(jsonObject2.getString("id"));
                        messageChat.setFace(jsonObject2.getString("face"));
                        messageChat.setReal_name(jsonObject2.getString("real_name"));
                        messageChat.setIs_hr(jsonObject2.getString("is_hr"));
                        messageChat.setEnterprise(jsonObject2.getString("enterprise"));
                        messageChat.setPlace(jsonObject2.getString("place"));
                    } else {
                        messageChat.setId(jsonObject2.getString("id"));
                        messageChat.setFace(jsonObject2.getString("face"));
                        messageChat.setReal_name(jsonObject2.getString("real_name"));
                        messageChat.setIs_hr(jsonObject2.getString("is_hr"));
                        messageChat.setProfessional(jsonObject2.getString("professional"));
                        messageChat.setSchool(jsonObject2.getString("school"));
                        messageChat.setEntrance_time(jsonObject2.getString("entrance_time"));
                    }
                }

                // The flags are read from position 1 of the first inner array. is_other must have
                // at least three slots, and each slot is written only when its key is present and
                // non-null, otherwise keeping the caller's value.
                if (jsonArray2.length() > 1) {
                    JSONObject is_otherObj = jsonArray2.getJSONObject(1);
                    if (!is_otherObj.isNull("is_view")) {
                        is_other[0] = is_otherObj.getInt("is_view");
                    }
                    if (!is_otherObj.isNull("is_inter")) {
                        is_other[1] = is_otherObj.getInt("is_inter");
                    }
                    if (!is_otherObj.isNull("is_collt")) {
                        is_other[2] = is_otherObj.getInt("is_collt");
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // This branch always uses the nested layout: messages sit at index 0 of the first
            // inner array.
            try {
                JSONArray jsonArray1 = new JSONArray(jsonArray);
                JSONArray jsonArray2 = jsonArray1.getJSONArray(0);
                JSONArray jsonArray2_0 = jsonArray2.getJSONArray(0);

                // Here the empty marker must match [""] exactly, instead of the prefix test used
                // in the first branch.
                if (!jsonArray2_0.toString().equals("[\"\"]")) {
                    for (int i = jsonArray2_0.length() - 1; i >= 0; i--) {
                        JSONObject jsonObject = jsonArray2_0.getJSONObject(i);
                        StationMessageBean stationBean = new StationMessageBean();
                        stationBean.setId(jsonObject.getString("id"));
                        stationBean.setMessage(jsonObject.getString("message"));
                        stationBean.setFrom_id(jsonObject.getString("from_id"));
                        stationBean.setTo_id(jsonObject.getString("to_id"));
                        stationBean.setIs_hr(jsonObject.getString("is_hr"));
                        stationBean.setAdd_time(jsonObject.getString("add_time"));

                        JSONObject jsonObject2 = jsonObject.getJSONObject("user_info");
                        StationMessageBean.UserInfoBean userInfoBean = stationBean.new UserInfoBean();// 内部类
                        userInfoBean.setId(jsonObject2.getString("id"));
                        userInfoBean.setFace(jsonObject2.getString("face"));
                        userInfoBean.setReal_name(jsonObject2.getString("real_name"));
                        userInfoBean.setIs_hr(jsonObject2.getString("is_hr"));

                        stationBean.setUser_info(userInfoBean);
                        array_arrayList.add(stationBean);

                    }
                    // Read only when messages exist, and mapped into messageChat by the same is_hr
                    // rule as the first branch.
                    JSONObject jsonObject = jsonArray1.getJSONObject(1);

                    if (jsonObject.getString("is_hr").equals("1")) {
                        messageChat.setId(jsonObject.getString("id"));
                        messageChat.setFace(jsonObject.getString("face"));
                        messageChat.setReal_name(jsonObject.getString("real_name"));
                        messageChat.setIs_hr(jsonObject.getString("is_hr"));
                        messageChat.setEnterprise(jsonObject.getString("enterprise"));
                        messageChat.setPlace(jsonObject.getString("place"));
                    } else {
                        messageChat.setId(jsonObject.getString("id"));
                        messageChat.setFace(jsonObject.getString("face"));
                        messageChat.setReal_name(jsonObject.getString("real_name"));
                        messageChat.setIs_hr(jsonObject.getString("is_hr"));
                        messageChat.setProfessional(jsonObject.getString("professional"));
                        messageChat.setSchool(jsonObject.getString("school"));
                        messageChat.setEntrance_time(jsonObject.getString("entrance_time"));
                    }
                }

                // These flags are not null-checked. A missing key throws JSONException after the
                // messages were added, so the list is still returned but later flags stay
                // unchanged.
                if (jsonArray2.length() > 1) {
                    JSONObject is_otherObj = jsonArray2.getJSONObject(1);
                    is_other[0] = is_otherObj.getInt("is_view");
                    is_other[1] = is_otherObj.getInt("is_inter");
                    is_other[2] = is_otherObj.getInt("is_collt");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Returns whatever was collected, which may be empty. A failure never makes this method
        // return null.
        return array_arrayList;
    }

    /**
     * 站内信里面的消息界面的显示对象
     *
     * @param jsonArray 返回的数据报
     * @return 对象集合
     */
    public static ArrayList<StationMessageBean2> getStationAllMessage(String jsonArray) {

        // Parses the conversation list with no null rewrite. The profile fields db, enterprise,
        // place, professional and school are optional, while is_new is required.
        ArrayList<StationMessageBean2> array_arrayList = new ArrayList<StationMessageBean2>();
        try {
            JSONArray jsonArray1 = new JSONArray(jsonArray);
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject jsonObject = jsonArray1.getJSONObject(i);
                StationMessageBean2 stationBean = new StationMessageBean2();
                stationBean.setId(jsonObject.getString("id"));
                stationBean.setFace(jsonObject.getString("face"));
                stationBean.setReal_name(jsonObject.getString("real_name"));
                stationBean.setIs_hr(jsonObject.getString("is_hr"));
                stationBean.setAdd_time(jsonObject.getString("add_time"));
                if (!jsonObject.isNull("db")) {
                    stationBean.setDb(jsonObject.getString("db"));
                }
                if (!jsonObject.isNull("enterprise")) {
                    stationBean.setEnterprise(jsonObject.getString("enterprise"));
                }
                if (!jsonObject.isNull("place")) {
                    stationBean.setPlace(jsonObject.getString("place"));
                }
                if (!jsonObject.isNull("professional")) {
                    stationBean.setProfessional(jsonObject.getString("professional"));
                }
                if (!jsonObject.isNull("school")) {
                    stationBean.setSchool(jsonObject.getString("school"));
                }
                stationBean.setIs_new(jsonObject.getString("is_new"));

                array_arrayList.add(stationBean);
            }
            return array_arrayList;
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Reached after a JSONException, returning the conversations parsed before it rather than
        // null.
        return array_arrayList;
    }
}
