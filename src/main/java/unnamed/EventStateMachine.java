/*
 * Exposes a rule set as a state machine that only contributes entities. It subscribes to the rule
 * set's schemas and, for each inspected event, returns whatever the rule set's generator produces.
 * Without a rule set it subscribes to nothing and adds nothing. The other interface hooks return
 * null or empty lists, so this machine keeps no state between events.
 */
package unnamed;

import com.snowplowanalytics.core.statemachine.State;
import com.snowplowanalytics.core.statemachine.StateMachineInterface;
import com.snowplowanalytics.snowplow.event.Event;
import com.snowplowanalytics.snowplow.tracker.InspectableEvent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import kotlin.collections.CollectionsKt;

public final class EventStateMachine implements StateMachineInterface {
    /**
     * May be null; every lookup below treats a null rule set as having nothing to offer.
     */
    private final ContextRuleSet contextRules;
    private final String identifier;

    public EventStateMachine(String identifier, ContextRuleSet contextRuleSet, RuleSetSource ruleSource, RuleOptions configurations) {
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        this.identifier = identifier;
        this.contextRules = contextRuleSet;
    }

    public Boolean b(InspectableEvent event, State state) {
        Intrinsics.checkNotNullParameter(event, "event");
        return null;
    }

    public State c(Event event, State currentState) {
        Intrinsics.checkNotNullParameter(event, "event");
        return null;
    }

    public List f(Event inputEvent) {
        Intrinsics.checkNotNullParameter(inputEvent, "event");
        return null;
    }

    public void g(InspectableEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public Map i(InspectableEvent event, State state) {
        Intrinsics.checkNotNullParameter(event, "event");
        return null;
    }

    public List l() {
        return CollectionsKt.emptyList();
    }

    /**
     * Schemas to match: empty when there is no rule set, a single "*" wildcard entry when the rule
     * set has no schema list, and otherwise the rule set's own list.
     */
    public List j() {
        List strings;
        ContextRuleSet contextRuleSet = this.contextRules;
        if (contextRuleSet == null) {
            return CollectionsKt.emptyList();
        }
        strings = contextRuleSet.getSchemas();
        if (strings == null) {
            strings = Collections.singletonList("*");
            Intrinsics.checkNotNullExpressionValue(strings, "singletonList(\"*\")");
        }
        return strings;
    }

    public List k() {
        return CollectionsKt.emptyList();
    }

    public List h() {
        return CollectionsKt.emptyList();
    }

    public List d() {
        return CollectionsKt.emptyList();
    }

    public List e() {
        return CollectionsKt.emptyList();
    }

    /**
     * Applies the rule set's generator to the event. A missing rule set, a missing generator or a
     * null result all become an empty list, so callers never get null here. The state argument is
     * not used.
     */
    public List a(InspectableEvent event, State state) {
        Intrinsics.checkNotNullParameter(event, "event");
        Function function;
        List list;
        List list2;
        ContextRuleSet contextRuleSet = this.contextRules;
        if (contextRuleSet == null || (function = contextRuleSet.getGenerator()) == null) {
            list = null;
        } else {
            list = (List)function.apply(event);
        }
        if (list == null) {
            list2 = CollectionsKt.emptyList();
        } else {
            list2 = list;
        }
        return list2;
    }
}
