package com.oa.eastfirst.domain;

/**
 * Shared page flags: flag is 0 while a loading page shows its empty view, 1 otherwise.
 */
public class Holder {
    public static int flag = 1;
}
