package ru.raldavel.augtransliterator;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Part of the host, not of the app: Robolectric refuses every service intent that names no
 * component, while Android lets such implicit intents through for apps that target an SDK below 21,
 * as this one does. This shadow does what Android does.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowLegacyContextImpl extends ShadowContextImpl {
	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(service);
		}
	}
}
