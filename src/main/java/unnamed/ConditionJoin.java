/*
 * Holds one named join from a parent table reference and collects the conditions attached to it.
 * Each call to a wraps the condition in a ConditionNode that shares the query context and this
 * join's condition set, adds that node, and returns it so callers can chain AND or OR conditions.
 */
package unnamed;

import io.requery.query.Condition;
import io.requery.query.JoinAndOr;
import io.requery.query.JoinOn;
import io.requery.query.Return;

import java.util.LinkedHashSet;
import java.util.Set;

public class ConditionJoin implements JoinOn {

  private final QueryContext queryContext;
  private final String name;
  private final Return returnClause;
  private final TableRef parent;
  private final Set conditions;

  ConditionJoin(QueryContext queryContext, String name, TableRef parent) {
    this.queryContext = queryContext;
    this.name = name;
    this.returnClause = null;
    this.parent = parent;
    // The set keeps insertion order, so conditions come out in the order they were added.
    conditions = new LinkedHashSet();
  }

  @Override
  public JoinAndOr a(Condition condition) {
    final ConditionNode node = new ConditionNode(this.queryContext, this.conditions, condition, null);
    conditions.add(node);
    return node;
  }

  public Set getConditions() {
    return conditions;
  }

  public TableRef getParent() {
    return parent;
  }

  public Return getReturnClause() {
    return returnClause;
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    // Equality ignores the query context and the return clause. Because conditions takes part in
    // it, adding a condition changes both equals and hashCode.
    if (o instanceof ConditionJoin) {
        ConditionJoin that = (ConditionJoin) o;
        return
            ObjectsHelper.equal(name, that.name) &&
            ObjectsHelper.equal(parent, that.parent) &&
            ObjectsHelper.equal(conditions, that.conditions)
            ;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return ObjectsHelper.hash(name, parent, conditions);
  }
}
