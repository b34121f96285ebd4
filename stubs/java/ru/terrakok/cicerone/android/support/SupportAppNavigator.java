// Stand-in for the Cicerone 5.x navigation library, which no registry here serves: the navigator
// that carries the router's commands out in one activity, on its FragmentManager and container.
//
//   Forward(screen)  - a screen with an activity intent starts that activity; otherwise its fragment
//                      replaces the one in the container and the step goes on the back stack
//                      (named by the screen key).
//   Replace(screen)  - an activity screen starts its activity and this activity finishes; a
//                      fragment screen takes the place of the current one (of the top back stack
//                      entry, or of the root fragment when the back stack is empty).
//   BackTo(null)     - pops the whole back stack, back to the root fragment.
//   BackTo(screen)   - pops back to that screen's entry, or to the root when it is not in the stack.
//   Back             - pops one back stack entry; from the root fragment the activity finishes.
//
// Hooks a subclass may override:
//   applyCommand(command)                 - how one command is carried out (call super for the rest).
//   createActivityIntent(context, screen) - the intent that opens the screen, or null to show it as
//                                           a fragment here (default: screen.getActivityIntent).
//   createFragment(screen)                - the fragment shown for the screen (default:
//                                           screen.getFragment, which must not be null).
//   activityBack()                        - Back from the root fragment (default: finish()).
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedList;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class SupportAppNavigator implements Navigator {
    protected final FragmentActivity activity;
    protected final FragmentManager fragmentManager;
    protected final int containerId;
    /** Names of the back stack entries, kept in step while a batch of commands is applied. */
    protected LinkedList<String> localStackCopy = new LinkedList<>();

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        this(activity, activity.getSupportFragmentManager(), containerId);
    }

    public SupportAppNavigator(FragmentActivity activity, FragmentManager fragmentManager, int containerId) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        localStackCopy = new LinkedList<>();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (Command command : commands) {
            applyCommand(command);
        }
    }

    protected void applyCommand(Command command) {
        if (command instanceof Forward) {
            forward((SupportAppScreen) ((Forward) command).getScreen());
        } else if (command instanceof Replace) {
            replace((SupportAppScreen) ((Replace) command).getScreen());
        } else if (command instanceof BackTo) {
            backTo((SupportAppScreen) ((BackTo) command).getScreen());
        } else if (command instanceof Back) {
            back();
        }
    }

    protected Intent createActivityIntent(Context context, SupportAppScreen screen) {
        return screen.getActivityIntent(context);
    }

    protected Fragment createFragment(SupportAppScreen screen) {
        Fragment fragment = screen.getFragment();
        if (fragment == null) {
            throw new RuntimeException("Can't create a screen: " + screen.getScreenKey());
        }
        return fragment;
    }

    protected void activityBack() {
        activity.finish();
    }

    /**
     * Unlike the library, the intent is started without checking that some activity resolves it,
     * so there is no unexistingActivity hook. Fragment transactions also get no
     * setupFragmentTransaction hook.
     */
    private void forward(SupportAppScreen screen) {
        Intent intent = createActivityIntent(activity, screen);
        if (intent != null) {
            activity.startActivity(intent);
            return;
        }
        fragmentManager.beginTransaction()
                .replace(containerId, createFragment(screen))
                .addToBackStack(screen.getScreenKey())
                .commit();
        localStackCopy.add(screen.getScreenKey());
    }

    private void replace(SupportAppScreen screen) {
        Intent intent = createActivityIntent(activity, screen);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        if (localStackCopy.size() > 0) {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
            fragmentManager.beginTransaction()
                    .replace(containerId, createFragment(screen))
                    .addToBackStack(screen.getScreenKey())
                    .commit();
            localStackCopy.add(screen.getScreenKey());
        } else {
            fragmentManager.beginTransaction()
                    .replace(containerId, createFragment(screen))
                    .commit();
        }
    }

    private void backTo(SupportAppScreen screen) {
        int index = screen == null ? -1 : localStackCopy.lastIndexOf(screen.getScreenKey());
        if (index == -1) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            localStackCopy.clear();
        } else {
            String key = localStackCopy.get(index);
            while (localStackCopy.size() > index + 1) {
                localStackCopy.removeLast();
            }
            fragmentManager.popBackStack(key, 0);
        }
    }

    private void back() {
        if (localStackCopy.size() > 0) {
            fragmentManager.popBackStack();
            localStackCopy.removeLast();
        } else {
            activityBack();
        }
    }
}
