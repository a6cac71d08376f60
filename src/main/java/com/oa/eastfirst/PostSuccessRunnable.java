/*
 * After a feedback post succeeds, this closes the loading dialog and hands the server's message to
 * the activity's onPostResult.
 */
package com.oa.eastfirst;

class PostSuccessRunnable implements Runnable{
    final FeedbackPostCallback callback;
    private final String message;
    PostSuccessRunnable(FeedbackPostCallback callback, String message){
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.task.activity.loadingDialog.dismiss();
        callback.task.activity.onPostResult(message);
    }
}
