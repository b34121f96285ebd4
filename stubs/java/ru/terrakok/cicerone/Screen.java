// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: a place the
// router can go to, known by its key (the class name unless a screen sets another).
package ru.terrakok.cicerone;

public abstract class Screen {
    protected String screenKey = getClass().getCanonicalName();

    public String getScreenKey() {
        return screenKey;
    }
}
