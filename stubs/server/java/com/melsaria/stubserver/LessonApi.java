package com.melsaria.stubserver;

/** Endpoints of the replacement server for courses (lesson/*, lescmt/*). */
final class LessonApi {
	private LessonApi() {
	}

	static void register(StubServer s) {
	}
}
