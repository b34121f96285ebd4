// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: a screen
// shown either as a fragment (getFragment) or as an activity (getActivityIntent); a screen gives
// one of the two and leaves the other null.
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

public abstract class SupportAppScreen extends Screen {

    public Fragment getFragment() {
        return null;
    }

    public Intent getActivityIntent(Context context) {
        return null;
    }
}
