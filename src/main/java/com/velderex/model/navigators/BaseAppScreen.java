package com.velderex.model.navigators;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * A screen that can ask to be opened as the root of a new SimpleMvpRootActivity instead of in the
 * current activity's container.
 */
public abstract class BaseAppScreen extends SupportAppScreen {
    // Public as callers also write it directly (inNewActivity = true)
    public boolean inNewActivity = false;

    /**
     * The base activity's navigator reads this on a Forward. False keeps the screen in the current
     * container.
     */
    public boolean isInNewActivity() {
        return inNewActivity;
    }

    public void setInNewActivity(boolean inNewActivity) {
        this.inNewActivity = inNewActivity;
    }
}
