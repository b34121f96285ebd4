// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: the command
// that leaves the current screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
