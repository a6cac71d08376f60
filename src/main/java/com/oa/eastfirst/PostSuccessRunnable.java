package com.oa.eastfirst;

class PostSuccessRunnable implements Runnable{
    final FeedbackPostCallback outer;
    private final String message;
    PostSuccessRunnable(FeedbackPostCallback outer, String message){
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        // loadingDialog must already exist; FeedbackSubmitListener creates it before posting. The
        // server message goes to onPostResult.
        outer.task.activity.loadingDialog.dismiss();
        outer.task.activity.onPostResult(message);
    }
}
