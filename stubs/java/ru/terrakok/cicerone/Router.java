// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: turns the
// calls presenters make into navigation commands for the navigator.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

/**
 * The library's Router also has replaceScreen, backTo and the chain calls. Only navigateTo,
 * newRootScreen and exit exist here.
 */
public class Router {
    private final CommandBuffer commandBuffer = new CommandBuffer();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }

    /** Opens the screen on top of the current one. */
    public void navigateTo(Screen screen) {
        executeCommands(new Forward(screen));
    }

    /** Clears the back stack and shows the screen in place of the root one. */
    public void newRootScreen(Screen screen) {
        executeCommands(new BackTo(null), new Replace(screen));
    }

    /** Leaves the current screen (closes the activity when it is the root one). */
    public void exit() {
        executeCommands(new Back());
    }
}
