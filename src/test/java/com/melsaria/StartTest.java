/*
 * With no saved login, checks that the welcome screen hands over to the landing screen and that
 * its two buttons read "Log in" and "Register".
 */
package com.melsaria;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.melsaria.activity.WelcomeActivity;
import com.melsaria.activity.login.MelsariaActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

	@Test
	public void withoutSavedLoginTheWelcomeLeadsToTheLandingPage() {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		MelsariaActivity landing = follow(welcome, MelsariaActivity.class);
		assertEquals("Log in", ((Button) view(landing, R.id.melsaria_login1)).getText().toString());
		assertEquals("Register", ((Button) view(landing, R.id.melsaria_enroll1)).getText().toString());
	}
}
