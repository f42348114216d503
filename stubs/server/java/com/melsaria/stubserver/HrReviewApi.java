package com.melsaria.stubserver;

/** Endpoints of the replacement server for HR review, interviews, profile, company card and certification (hr/sendinterview, demandlist, interviewlist, sethrdetail, proof, applyproof, user/indu). */
final class HrReviewApi {
	private HrReviewApi() {
	}

	static void register(StubServer s) {
	}
}
