package com.melsaria.hrreview;

import android.content.Intent;

import com.melsaria.AppTestBase;
import com.melsaria.stubserver.Store;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** A logged-in HR user of Acme, its job and a student who delivered a résumé to it. */
abstract class HrReviewTestBase extends AppTestBase {
	Store.User student;
	Map<String, String> job;

	/** The HR's job and a student who delivered to it. */
	void delivered() {
		hrOf("Road 1");
		job = job(hr, "Java intern", 2);
		student = deliver(student("13800000002", "Sam Student"), job.get("id"));
	}

	/** A screen with the job extras the job screens pass on. */
	Intent open(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("job_id", job.get("id"))
				.putExtra("job_name", "Java intern").putExtra("job_label", "实习");
	}
}
