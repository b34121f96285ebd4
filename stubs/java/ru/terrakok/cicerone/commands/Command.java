// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: one
// navigation step given by the router to the navigator.
package ru.terrakok.cicerone.commands;

public interface Command {
}
