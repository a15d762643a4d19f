/*
 * For each update, SettingPresenter makes exactly one call from each on/off pair. Starting and
 * stopping the notification service is left to the implementing screen.
 */
package com.fast.charging.activities.View.setting;

/**
 * What SettingPresenter shows through the settings screen.
 */
public interface SettingView {
    void startNotificationService();

    void stopNotificationService();

    void toggleNotificationSwitch();

    void showWifiOn();

    void showWifiOff();

    void showBluetoothOn();

    void showBluetoothOff();

    /**
     * On means automatic brightness.
     */
    void showBrightnessOn();

    void showBrightnessOff();

    void showCelsius();

    void showFahrenheit();

    void showFullChargeOn();

    void showFullChargeOff();
}
