/*
 * When run, makes the version task's owning UpdateChecker show the force-update dialog in the
 * stored mode.
 */
package com.oa.eastfirst.update;

class ShowForceUpdateDialogTask implements Runnable {
    final VersionCheckTask task;
    private final int mode;

    ShowForceUpdateDialogTask(VersionCheckTask versionCheckTask,int mode){
        this.task = versionCheckTask;
        this.mode = mode;
    }
    @Override
    public void run() {
        task.owner.showForceUpdateDialog(mode);
    }
}
