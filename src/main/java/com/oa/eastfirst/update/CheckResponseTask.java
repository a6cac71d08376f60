/*
 * Runnable that hands the update-check response text from a CheckInfoRequest to its checker's
 * onCheckResponse.
 */
package com.oa.eastfirst.update;

class CheckResponseTask implements Runnable {
	private final String message;
	final CheckInfoRequest owner;

	CheckResponseTask(CheckInfoRequest checkInfoRequest, String message) {
		owner = checkInfoRequest;
		this.message = message;
	}

	@Override
	public void run() {
		owner.checker.onCheckResponse(message);
	}
}
