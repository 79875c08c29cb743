/*
 * Resolves a State lazily along a chain of nodes. Each node first resolves its parent, then passes
 * its own event and the parent's state to the state machine's transition. The result is cached,
 * and each node resolves under its own lock.
 */
package unnamed;

import com.snowplowanalytics.core.statemachine.State;
import com.snowplowanalytics.core.statemachine.StateMachineInterface;
import com.snowplowanalytics.snowplow.event.Event;

public final class StateNode {
	private Event event;

	private StateNode parent;

	private State state;

	private StateMachineInterface stateMachine;

	public StateNode (Event event, StateNode stateNode, StateMachineInterface stateMachineInterface) {
		Intrinsics.checkNotNullParameter(event, "event");
		Intrinsics.checkNotNullParameter(stateMachineInterface, "stateMachine");
		this.event = event;
		this.parent = stateNode;
		this.stateMachine = stateMachineInterface;
	}
	public final synchronized State resolveState() {
		if (this.state == null) {
			// The constructor requires a non-null machine, so null here means resolution already
			// ran and cleared the fields; the cached state is returned.
			if (this.stateMachine == null) {
				return this.state;
			} else {
				StateNode stateNode = this.parent;
				State state = null;
				State state2;

				if (stateNode != null) {
					state2 = stateNode.resolveState();
				} else {
					state2 = null;
				}

				Event event = this.event;
				if (event != null) {
					StateMachineInterface stateMachine = this.stateMachine;
					Intrinsics.checkNotNull(stateMachine);
					state = stateMachine.transition(event, state2);
				}

				// Dropping event, parent and machine makes the transition run only once and
				// releases the chain behind this node.
				this.state = state;
				this.event = null;
				this.parent = null;
				this.stateMachine = null;
			}
		}

		return this.state;
	}
}
