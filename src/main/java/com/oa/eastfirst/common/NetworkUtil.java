package com.oa.eastfirst.common;

/**
 * The network check under the name its callers use; the work is NetworkUtils2's.
 */
public class NetworkUtil extends NetworkUtils2 {
}
