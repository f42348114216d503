/*
 * Declares an Activity subclass that adds no layout, fields or behaviour of its own.
 */
package com.melsaria.activity.stu;

import android.app.Activity;

public class BlueBridgeCupActivity extends Activity {
}
