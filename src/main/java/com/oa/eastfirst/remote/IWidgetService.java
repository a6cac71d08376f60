package com.oa.eastfirst.remote;

import android.os.Binder;
import android.os.RemoteException;

/**
 * The weather notification's binder, as MainActivity holds it: hide, show, and let the user clear
 * it or not. WidgetService binds in process, so the binder itself is the interface (no AIDL proxy).
 */
public interface IWidgetService {
    void hide() throws RemoteException;

    void show() throws RemoteException;

    void enable() throws RemoteException;

    void disable() throws RemoteException;

    /** The service side: each call of the interface is one of the notification's actions. */
    abstract class WidgetActionCallback extends Binder implements IWidgetService {
        public abstract void refreshWeather();

        public abstract void cancelNotification();

        public abstract void makeOngoing();

        public abstract void makeAutoCancel();

        @Override
        public void hide() {
            cancelNotification();
        }

        /** The weather is fetched anew, and its answer posts the notification again. */
        @Override
        public void show() {
            refreshWeather();
        }

        @Override
        public void enable() {
            makeAutoCancel();
        }

        @Override
        public void disable() {
            makeOngoing();
        }
    }
}
