package com.melsaria.utils;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.melsaria.bean.list.ListModel;

/**
 * The client-side code tables. The server stores and returns only the ids (tag_id, education_id /
 * rank, salary_id, nature_id, scale_id, home-feed style); the names shown on screen, and the
 * choice lists the recruiter picks from, come from here. An unknown id gives the name "" and an
 * unknown name the id "", which the screens treat as "not set".
 *
 * The rank names are also keys: the education screens look ids up by these exact names.
 */
public class ListOfUtils {

	/** Job label (tag_id); the same numbering as the hrjoblist cid of the recruitment tabs. */
	private static final String[][] LABELS = {
		{ "1", "兼职" },
		{ "2", "实习" },
		{ "3", "校招" },
	};

	/** Education rank (rank / education_id), lowest first. */
	private static final String[][] RANKS = {
		{ "1", "高中" },
		{ "2", "大专" },
		{ "3", "本科" },
		{ "4", "硕士研究生" },
		{ "5", "博士研究生" },
	};

	/** Monthly salary range (salary_id). */
	private static final String[][] SALARIES = {
		{ "1", "面议" },
		{ "2", "1000元以下" },
		{ "3", "1000-2000元" },
		{ "4", "2000-3000元" },
		{ "5", "3000-5000元" },
		{ "6", "5000-8000元" },
		{ "7", "8000-10000元" },
		{ "8", "10000元以上" },
	};

	/** Company nature (nature_id); 0 is "not set". */
	private static final String[][] NATURES = {
		{ "1", "国有企业" },
		{ "2", "民营企业" },
		{ "3", "外资企业" },
		{ "4", "合资企业" },
		{ "5", "上市公司" },
		{ "6", "事业单位" },
		{ "7", "其他" },
	};

	/** Company scale (scale_id); 0 is "not set". */
	private static final String[][] SCALES = {
		{ "1", "20人以下" },
		{ "2", "20-99人" },
		{ "3", "100-499人" },
		{ "4", "500-999人" },
		{ "5", "1000-9999人" },
		{ "6", "10000人以上" },
	};

	/** Home-feed action (style), shown after the item's number; other ids hide the action row. */
	private static final String[][] ACTIONS = {
		{ "1", "人浏览了该职位" },
		{ "2", "人投递了该职位" },
		{ "3", "人收藏了该职位" },
		{ "4", "人评论了该职位" },
	};

	private static String nameById(String[][] table, Integer id) {
		if (id == null) {
			return "";
		}
		String key = String.valueOf(id);
		for (String[] row : table) {
			if (row[0].equals(key)) {
				return row[1];
			}
		}
		return "";
	}

	private static String idByName(String[][] table, String name) {
		if (name == null) {
			return "";
		}
		String key = name.trim();
		for (String[] row : table) {
			if (row[1].equals(key)) {
				return row[0];
			}
		}
		return "";
	}

	// ---- job label ----

	public static String getLabelNameById(Context context, Integer id) {
		return nameById(LABELS, id);
	}

	public static String getLabelIdByLabelName(Context context, String name) {
		return idByName(LABELS, name);
	}

	public static List<ListModel> getLabelList(Context context) {
		List<ListModel> list = new ArrayList<ListModel>();
		for (String[] row : LABELS) {
			ListModel model = new ListModel();
			model.setLabel_id(row[0]);
			model.setLabel(row[1]);
			list.add(model);
		}
		return list;
	}

	// ---- education rank ----

	public static String getRankNameById(Context context, Integer id) {
		return nameById(RANKS, id);
	}

	/** The rank id of an education name such as "本科" (the name is a rank, despite "Label"). */
	public static String getRankIdByLabelName(Context context, String name) {
		return idByName(RANKS, name);
	}

	public static List<ListModel> getRankList(Context context) {
		List<ListModel> list = new ArrayList<ListModel>();
		for (String[] row : RANKS) {
			ListModel model = new ListModel();
			model.setRank_id(row[0]);
			model.setRank(row[1]);
			list.add(model);
		}
		return list;
	}

	// ---- salary ----

	public static String getSalaryNameById(Context context, Integer id) {
		return nameById(SALARIES, id);
	}

	public static String getSalaryIdBySalaryName(Context context, String name) {
		return idByName(SALARIES, name);
	}

	public static List<ListModel> getSalaryList(Context context) {
		List<ListModel> list = new ArrayList<ListModel>();
		for (String[] row : SALARIES) {
			ListModel model = new ListModel();
			model.setSalary_id(row[0]);
			model.setSalary(row[1]);
			list.add(model);
		}
		return list;
	}

	// ---- company nature ----

	public static String getCompanyNatureById(Context context, Integer id) {
		return nameById(NATURES, id);
	}

	public static String getIdByCompanyNature(Context context, String name) {
		return idByName(NATURES, name);
	}

	public static List<ListModel> getCompanyNatureList(Context context) {
		List<ListModel> list = new ArrayList<ListModel>();
		for (String[] row : NATURES) {
			ListModel model = new ListModel();
			model.setCompanyNature(row[1]);
			list.add(model);
		}
		return list;
	}

	// ---- company scale ----

	public static String getCompanyScaleById(Context context, Integer id) {
		return nameById(SCALES, id);
	}

	public static String getIdByCompanyScale(Context context, String name) {
		return idByName(SCALES, name);
	}

	public static List<ListModel> getCompanyScaleList(Context context) {
		List<ListModel> list = new ArrayList<ListModel>();
		for (String[] row : SCALES) {
			ListModel model = new ListModel();
			model.setCompanyScale(row[1]);
			list.add(model);
		}
		return list;
	}

	// ---- home-feed action ----

	public static String getActionById(Context context, Integer id) {
		return nameById(ACTIONS, id);
	}
}
