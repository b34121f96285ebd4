// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: the command
// that goes back to the screen in the back stack (to the root one when the screen is null).
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

public class BackTo implements Command {
    private final Screen screen;

    public BackTo(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
