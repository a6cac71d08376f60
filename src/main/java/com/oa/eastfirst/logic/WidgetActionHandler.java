/*
 * Binder returned by WidgetService.onBind that lets clients refresh the weather or change the
 * weather notification, using id 110 as showNotification does. The notification calls act only
 * after showNotification has set the service's notification and manager.
 */
package com.oa.eastfirst.logic;

import android.app.Notification;

import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.remote.IWidgetService.WidgetActionCallback;

class WidgetActionHandler extends WidgetActionCallback {

	final WidgetService service;

	WidgetActionHandler(WidgetService service) {
		this.service = service;
	}

	@Override
	public void refreshWeather() {
		// With no stored location code, the request is sent with an empty code.
		final String code = PreferenceUtils.getString(service, "location_code", "");
		service.requestWeather(code);
	}

	@Override
	public void cancelNotification() {
		if (service.notificationManager != null) {
			service.notificationManager.cancel(110);
		}
	}

	@Override
	public void makeOngoing() {
		if (service.notification != null && service.notificationManager != null) {
			service.notification.flags |= Notification.FLAG_ONGOING_EVENT;
			service.notificationManager.notify(110, service.notification);
		}
		
	}

	@Override
	public void makeAutoCancel() {
		if (service.notification != null && service.notificationManager != null) {
			// Assigning instead of OR-ing replaces all flags, so any ongoing flag is cleared.
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notificationManager.notify(110, service.notification);
		}
	}
}
