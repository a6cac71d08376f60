package com.oa.eastfirst.activity;

/**
 * The profile and password screen under the name UpdateActivityTask knows it by: the user centre.
 */
public class UpdateActivity extends UserCenterActivity {
}
