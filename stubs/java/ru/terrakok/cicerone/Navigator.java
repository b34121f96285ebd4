// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: what carries
// the router's commands out on a screen.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {
    void applyCommands(Command[] commands);
}
