/*
 * Static injection helpers for a BaseActivity. injectDependencies forwards device info, event bus
 * and preferences in one setDependencies call, while injectAudioBridge writes the audio contract
 * straight into the field.
 */
package unnamed;

import android.content.SharedPreferences;

import au.com.obvelix.pubapps.audio.di.AudioBridge;

import com.calbevel.ink.metro.base.ui.BaseActivity;

import dagger.MembersInjector;

import uicomponents.common.dependencies.DeviceInfo;

public abstract class BaseActivityInjector implements MembersInjector {

  public static void injectDependencies(BaseActivity instance, DeviceInfo deviceInfo,
      EventBus eventBus, SharedPreferences preferences) {
    instance.setDependencies(deviceInfo,eventBus,preferences);
  }

  public static void injectAudioBridge(BaseActivity instance,
      AudioBridge.Contract appContract) {
    instance.appContract = appContract;
  }
}
