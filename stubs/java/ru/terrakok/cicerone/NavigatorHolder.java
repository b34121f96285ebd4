// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: the place an
// activity sets its navigator while it is in front and removes it when it leaves.
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    /** Sets the navigator and applies at once every command given while none was set. */
    void setNavigator(Navigator navigator);

    /** Removes the navigator; commands given from now on wait for the next one. */
    void removeNavigator();
}
