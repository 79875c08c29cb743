/*
 * Handles a back press by turning itself off with setEnabled(false), then calling b0 on the stored
 * activity.
 */
package unnamed;

import com.calbedex.android_sdk.ui.BaseActivity;

public final class BackPressCallback extends wy9 {
	public final BaseActivity activity;
	public BackPressCallback(BaseActivity activity) {
		super(true);
		this.activity = activity;
	}

	public void handleOnBackPressed() {
		this.setEnabled(false);
		activity.b0();
	}
}
