/*
 * Final element type that adds a view type, a component, an optional action list and focus
 * navigation to the id kept by InAppElement.
 */
package unnamed;

import java.util.List;

public final class InAppWidget
extends InAppElement {
    private final List actions;
    private final Component component;
    private final NextFocusNavigation nextFocusNavigation;
    private final ViewType viewType;

    /**
     * viewType and component go through Checks.checkNotNullParameter; actions and
     * nextFocusNavigation are stored unchecked, so this constructor accepts null for either.
     */
    public InAppWidget(int id, ViewType viewType, Component component, List actions, NextFocusNavigation nextFocusNavigation) {
        super(id);
        Checks.checkNotNullParameter(viewType, "viewType");
        Checks.checkNotNullParameter(component, "component");
        this.viewType = viewType;
        this.component = component;
        this.actions = actions;
        this.nextFocusNavigation = nextFocusNavigation;
    }

    /**
     * Returns the list passed to the constructor itself, not a copy.
     */
    public final List getActions() {
        return this.actions;
    }

    public final Component getComponent() {
        return this.component;
    }

    public final NextFocusNavigation getNextFocusNavigation() {
        return this.nextFocusNavigation;
    }

    public final ViewType getViewType() {
        return this.viewType;
    }

    @Override
    public String toString() {
        // super.toString() is appended after a space, outside the closing parenthesis.
        return "InAppWidget(id=" + this.getId() + ", viewType=" + this.viewType + ", component=" + this.component + ", actions=" + this.actions + ", nextFocusNavigation=" + this.nextFocusNavigation + ") " + super.toString();
    }
}
