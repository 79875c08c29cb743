package com.sollario.reader_sdk.component.action;

import android.content.Context;
import android.view.View;

import java.util.Set;

/**
 * API for SDK ActionManager related functionality.
 */
public interface IActionManager {

    /**
     * Adds all relevant params to an Action's HashMap that may be useful.
     *
     * @param action Action
     */
    void addDefaultParams(Action action);

    /**
     * Adds an observer to the IActionListener notification list.
     *
     * @param observer IActionListener
     */
    void addObserver(IActionListener observer);

    /**
     * Disables an observer on the IActionListener notification list; disabled observers do
     * not get notified.
     *
     * @param observer IActionListener
     */
    void disableObserver(IActionListener observer);

    /**
     * Enables an observer on the IActionListener notification list; enabled observers do get
     * notified.
     *
     * @param observer IActionListener
     */
    void enableObserver(IActionListener observer);

    /**
     * Enables an observer on the IActionListener notification list; enabled observers do get
     * notified.
     *
     * @param observer IActionListener
     * @param enabled  boolean
     */
    void enableObserver(IActionListener observer, boolean enabled);

    /**
     * Returns a Set of IActionListener observers.
     *
     * @return Set<IActionListener>
     */
    Set<IActionListener> getObservers();

    /**
     * Returns the OnClickListener associated with an Action.
     *
     * @param action Action
     * @return OnClickListener
     */
    View.OnClickListener getOnActionClickedListener(Action action);

    /**
     * If a supplied Action is not supported
     *
     * @param context Context
     * @param action  Action
     */
    void handleNotSupported(Context context, Action action);

    /**
     * If a supplied Action is not supported
     *
     * @param action Action
     */
    void handleNotSupported(Action action);

    /**
     * Determines if an IActionListener observer is enabled.
     *
     * @param observer IActionListener
     * @return boolean
     */
    boolean isEnabled(IActionListener observer);

    /**
     * Determines if an IActionListener observer is on the notification list.
     *
     * @param observer IActionListener
     * @return boolean
     */
    boolean isObserving(IActionListener observer);

    /**
     * Notify IActionListener observers of an Action.
     *
     * @param action Action
     */
    void notify(Action action);

    /**
     * Removes all IActionListener observers from the notification list.
     */
    void removeAllObservers();

    /**
     * Removes an observer on the IActionListener notification list.
     *
     * @param observer IActionListener
     */
    void removeObserver(IActionListener observer);

    /**
     * Translates a system-specific Action into a user Action, when a matching Action is
     * found in the config
     *
     * @param action Action
     * @return ActionName
     */
    Action.ActionName translateSystemActionToUserAction(Action action);
}
