package com.oa.eastfirst.update;

/**
 * Posted to the UI thread with the server's version: a newer one than the installed app is offered.
 */
class UpdateInfoResultTask implements Runnable {
    final UpdateInfoFetcher fetcher;

    UpdateInfoResultTask(UpdateInfoFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        if (fetcher.owner.getCurrentVersionCode() < fetcher.owner.newVersionCode) {
            fetcher.owner.showUpdateDialog();
        }
    }
}
