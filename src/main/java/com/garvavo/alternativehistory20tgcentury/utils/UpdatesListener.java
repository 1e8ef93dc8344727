/*
 * Pushes game changes to whatever screen is showing. Each call posts a task through
 * TimerController; the task collects the activity held by GameEngineController and all its added
 * fragments, filters them by the given class and delivers to the matches. Interfaces are called by
 * reflection on their single matching abstract method, while screen classes get update(arg).
 * close, gameEnded and the two helpers follow the same post-then-walk path.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.TimerController;
import com.garvavo.alternativehistory20tgcentury.dialogs.BaseDialog;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.fragments.BaseFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.GameSpeedUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourceClickListener;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivers game changes to the screen in front: the activity, its fragments and its dialogs.
 * Called from any thread; the delivery runs on the main thread.
 */
public class UpdatesListener {

    /**
     * For an interface: calls its method with args on every target that implements it.
     * For a screen class: calls update(arg) on every target of that class.
     */
    public static void update(Class<?> cls, Object... args) {
        // updateFrag(X.class, null) passes null as the whole array: one null argument.
        Object[] arguments = args == null ? new Object[]{null} : args;
        // Targets are collected inside the posted task, so the screens reached are those present
        // when it runs, not when update was called.
        TimerController.post(() -> {
            for (Object target : targets()) {
                // Targets that are not instances of cls are skipped without notice; if nothing
                // matches, the call has no effect.
                if (cls.isInstance(target)) deliver(cls, target, arguments);
            }
        });
    }

    /** update() for fragments, dialogs and activities that refresh themselves. */
    public static void updateFrag(Class<?> cls, Object... args) {
        // Takes exactly the same path as update, with no separate handling for fragments.
        update(cls, args);
    }

    /** Dismisses the shown dialogs of this class. */
    public static void close(Class<?> cls) {
        TimerController.post(() -> {
            for (Object target : targets()) {
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws
                // once the activity has saved its state.
                if (cls.isInstance(target) && target instanceof DialogFragment) {
                    ((DialogFragment) target).dismissAllowingStateLoss();
                }
            }
        });
    }

    /** Asks the screen in front to show the given resource (go-to from the missions). */
    public static void onResourceClicked(Enum resourceId, boolean sell) {
        // sell is boxed to Boolean, so the interface method must take two parameters.
        update(ResourceClickListener.class, resourceId, sell);
    }

    /** Asks the speed switch of the screen in front to show the current speed. */
    public static void updateGameSpeedSwitch() {
        // Passes no arguments, so the zero-parameter abstract method of GameSpeedUpdated is the
        // one invoked.
        update(GameSpeedUpdated.class);
    }

    /** Whether the days may go on. */
    public static boolean isDayChangeAllowed() {
        // Returns true unconditionally.
        return true;
    }

    /** The last day of the game is reached: the speed switch goes to pause, and the player is told once. */
    public static void gameEnded() {
        KievanLog.main("UpdatesListener -> gameEnded()");
        TimerController.post(() -> {
            CalendarController.getInstance().switchToPauseButton();
            // Checking and setting the flag in the same posted task makes a second gameEnded call
            // skip the message.
            if (!CalendarController.getInstance().isBugfixDoubleWin()) {
                CalendarController.getInstance().setBugfixDoubleWin(true);
                GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.game_ended).get());
            }
        });
    }

    private static List<Object> targets() {
        List<Object> targets = new ArrayList<>();
        Context context = GameEngineController.getContext();
        // Any other context type yields an empty list, so nothing is delivered.
        if (context instanceof FragmentActivity) {
            // The activity comes first, then the fragments depth-first, each parent before its
            // children.
            targets.add(context);
            addFragments(((FragmentActivity) context).getSupportFragmentManager().getFragments(), targets);
        }
        return targets;
    }

    private static void addFragments(List<Fragment> fragments, List<Object> targets) {
        for (Fragment fragment : fragments) {
            // A fragment that is not added is skipped along with all its children.
            if (!fragment.isAdded()) continue;
            targets.add(fragment);
            addFragments(fragment.getChildFragmentManager().getFragments(), targets);
        }
    }

    private static void deliver(Class<?> cls, Object target, Object[] args) {
        if (!cls.isInterface()) {
            // Only the first argument reaches update; extra ones are dropped, and targets of other
            // types get nothing.
            Object arg = args.length > 0 ? args[0] : null;
            if (target instanceof BaseActivity) ((BaseActivity) target).update(arg);
            else if (target instanceof BaseFragment) ((BaseFragment) target).update(arg);
            else if (target instanceof BaseDialog) ((BaseDialog) target).update(arg);
            return;
        }
        // getMethods includes inherited and Object methods, but only abstract ones with the right
        // parameter count qualify; default and static methods are not abstract. Example:
        // update(BuildClicked.class, 3) passes one Integer, which invoke unboxes for
        // onBuildClicked(int).
        for (Method method : cls.getMethods()) {
            if (Modifier.isAbstract(method.getModifiers()) && method.getParameterTypes().length == args.length) {
                try {
                    method.invoke(target, args);
                } catch (java.lang.reflect.InvocationTargetException exception) {
                    // Unwraps the reflection wrapper so the listener's own exception becomes the
                    // cause.
                    throw new RuntimeException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new RuntimeException(exception);
                }
                // Only the first matching method is called; with several matches, the pick follows
                // getMethods order, which Java leaves unspecified.
                return;
            }
        }
    }
}
