package com.oa.eastfirst.message;

/**
 * The account's exchange history, the points page at the "url" extra.
 */
public class IntegralExchangeDetailActivity extends IntegralActivity {
}
