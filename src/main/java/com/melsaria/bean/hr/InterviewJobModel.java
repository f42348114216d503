/*
 * Holds a job entry as three Strings (id, interview and job_name) with plain getters and setters.
 * Each value is stored and returned unchanged, with no parsing or checks.
 */
package com.melsaria.bean.hr;

public class InterviewJobModel {
    private String id;
    private String interview;
    private String job_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInterview() {
        return interview;
    }

    public void setInterview(String interview) {
        this.interview = interview;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }
}
