package com.oa.eastfirst.update;

class RetryCheckTask implements Runnable {
    final VersionCheckTask task;
    private final int mode;

    RetryCheckTask(VersionCheckTask versionCheckTask,int mode){
        this.task = versionCheckTask;
        this.mode = mode;
    }
    @Override
    public void run() {
        task.owner.showForceUpdateDialog(mode);
    }
}
