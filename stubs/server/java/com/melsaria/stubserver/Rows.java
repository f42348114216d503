package com.melsaria.stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Helpers the endpoint classes share (they import them statically): the string fields of records
 * as text and numbers, paging, dates and months, code names from the data files, and the rows
 * that show a job or an HR user's company alike in every list.
 */
final class Rows {
	/** The lists' page size. */
	private static final int PAGE = 10;
	/** The job fields jobRow answers as they are stored. */
	private static final List<String> JOB_TEXT = Arrays.asList("id", "job_name", "address", "info");

	private Rows() {
	}

	/** s, or "" for null. */
	static String str(String s) {
		return s == null ? "" : s;
	}

	/** A field as a whole number, 0 when unset or not a number. */
	static int num(String s) {
		try {
			return Integer.parseInt(str(s).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A numeric field as a string, "0" when unset or not a number. */
	static String numStr(String s) {
		return String.valueOf(num(s));
	}

	/** A field of a record that may be null, "" when either is missing. */
	static String field(Map<String, String> row, String key) {
		return row == null ? "" : str(row.get(key));
	}

	static String or(String value, String empty) {
		return value.isEmpty() ? empty : value;
	}

	static String flag(boolean b) {
		return b ? "1" : "0";
	}

	/** A copy of the records, newest first (records are kept oldest first). */
	static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
		List<Map<String, String>> copy = new ArrayList<Map<String, String>>(rows);
		Collections.reverse(copy);
		return copy;
	}

	/** Page p (from 0) of ten. */
	static <T> List<T> page(List<T> rows, int p) {
		int from = Math.max(0, p) * PAGE;
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + PAGE));
	}

	/**
	 * A unix-seconds field in the pattern, unset when not set. Read in the server's own time zone,
	 * the one monthStart and user/send's birthday store it in.
	 */
	static String date(String seconds, String pattern, String unset) {
		if (str(seconds).isEmpty()) {
			return unset;
		}
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
	}

	/**
	 * A unix-seconds add_time in the form the screens that show it as received read it:
	 * "yyyy-MM-dd HH:mm:ss" (the form ChatMessageActivity writes), or its date part. Where the app
	 * formats or parses add_time itself, the endpoints answer the seconds instead.
	 */
	static String shownTime(String seconds, boolean dateOnly) {
		return date(seconds, dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss", "");
	}

	/** The first day of a "yyyy-M" month in unix seconds, -1 when it is no such month. */
	static long monthStart(String month) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M");
		format.setLenient(false);
		try {
			return format.parse(month).getTime() / 1000;
		} catch (ParseException e) {
			return -1;
		}
	}

	/** A "yyyy-MM" month as "yyyy年M月" (the form the résumé screens show and parse back); other text as it is. */
	static String monthLabel(String value) {
		long t = value == null ? -1 : monthStart(value);
		return t < 0 ? str(value) : new SimpleDateFormat("yyyy年M月").format(new Date(t * 1000));
	}

	/** A data image's URL on this server, "" for none. */
	static String image(Store st, String name) {
		return name == null || name.isEmpty() ? "" : st.dataImage(name);
	}

	/** The name of a code (label, rank, salary) from data/job_codes.tsv (the app's ListOfUtils tables), "" when unknown. */
	static String code(Store st, String kind, String id) {
		for (Map<String, String> row : st.table("job_codes.tsv")) {
			if (kind.equals(row.get("kind")) && numStr(id).equals(row.get("id"))) {
				return row.get("name");
			}
		}
		return "";
	}

	/** Jobs are open unless is_open says "0"; closed jobs drop out of the students' lists. */
	static boolean isOpen(Map<String, String> job) {
		return !"0".equals(job.get("is_open"));
	}

	/** The company name: the company record's, else the one in the HR's profile. */
	static String enterprise(Store st, int hrId) {
		String name = field(st.first("company", "hr_id", hrId), "enterprise");
		Store.User hr = st.users.get(hrId);
		return name.isEmpty() && hr != null ? hr.get("enterprise") : name;
	}

	/** The company logo's URL, "0" for none. */
	static String logo(Store st, int hrId) {
		String logo = field(st.first("company", "hr_id", hrId), "logo");
		return logo.isEmpty() ? "0" : logo;
	}

	/** "1" once the HR's company certification was approved. */
	static String proof(Store st, int hrId) {
		return flag("1".equals(field(st.first("proof", "hr_id", hrId), "status")));
	}

	/**
	 * A row about an HR user's company with these keys, in this order: id and hr_id are the HR's id,
	 * enterprise, logo and isproof as above, isParent "1" when another company names the HR as
	 * parent_id; other "*_id" keys are the company record's codes as numbers, the rest its text ("" unset).
	 */
	static Map<String, Object> companyRow(Store st, int hrId, String... keys) {
		Map<String, Object> row = Req.map();
		for (String key : keys) {
			row.put(key, companyValue(st, hrId, key));
		}
		return row;
	}

	private static String companyValue(Store st, int hrId, String key) {
		switch (key) {
		case "id":
		case "hr_id":
			return String.valueOf(hrId);
		case "enterprise":
			return enterprise(st, hrId);
		case "logo":
			return logo(st, hrId);
		case "isproof":
			return proof(st, hrId);
		case "isParent":
			return flag(st.first("company", "parent_id", hrId) != null);
		default:
			String value = field(st.first("company", "hr_id", hrId), key);
			return key.endsWith("_id") ? numStr(value) : value;
		}
	}

	/**
	 * A row about a job with these keys, in this order: id, job_name, address and info are the job's
	 * text, add_time its shownTime, its other "*_id" keys and isessence its codes as numbers, cmt_num the count of
	 * its comments; the rest (hr_id, enterprise, logo, isproof) are its HR's, as in companyRow.
	 */
	static Map<String, Object> jobRow(Store st, Map<String, String> job, String... keys) {
		Map<String, Object> row = Req.map();
		for (String key : keys) {
			if (JOB_TEXT.contains(key)) {
				row.put(key, str(job.get(key)));
			} else if ("add_time".equals(key)) {
				row.put(key, shownTime(job.get(key), false));
			} else if ("cmt_num".equals(key)) {
				row.put(key, String.valueOf(st.where("workcmt", "job_id", job.get("id")).size()));
			} else if ("isessence".equals(key) || key.endsWith("_id") && !"hr_id".equals(key)) {
				row.put(key, numStr(job.get(key)));
			} else {
				row.put(key, companyValue(st, num(job.get("hr_id")), key));
			}
		}
		return row;
	}
}
