/*
 * Adapts the requery base platform to SQL Server. Generated keys use an IDENTITY clause, and
 * paging replaces a null second argument with 0. A query without an order gains a default key
 * column, and merge statements end with a semicolon. Booleans are stored as BIT, and getutcdate is
 * registered as a function. The column definition object is shared, while each generator getter
 * builds a new instance on every call.
 */
package unnamed;

import io.requery.meta.Attribute;
import io.requery.meta.Type;
import io.requery.query.Expression;
import io.requery.query.element.OrderByElement;
import io.requery.sql.GeneratedColumnDefinition;
import io.requery.sql.Mapping;
import io.requery.sql.QueryBuilder;
import io.requery.sql.gen.Generator;
import io.requery.sql.gen.Output;
import io.requery.sql.type.PrimitiveBooleanType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;
import java.util.Set;

public class SqlServerDialect extends BasePlatform {

    private final GeneratedColumnDefinition identityColumn = new IdentityColumnDefinition();

    @Override
    public GeneratedColumnDefinition a() {
        return identityColumn;
    }

    @Override
    public Generator b() {
        return new NullToZeroIntegerGenerator();
    }

    @Override
    public Generator f() {
        return new OrderByOutputGenerator();
    }

    @Override
    public void j(Mapping mapping) {
        // Runs first so the base mappings are in place before the boolean type and the getutcdate
        // entry are added.
        super.j(mapping);
        mapping.o(16, new BooleanColumnType());
        mapping.p(new SqlFunction.FunctionName("getutcdate"), UtcDateFunction.class);
    }

    @Override
    public Generator k() {
        return new StatementTerminatorGenerator();
    }

    @Override
    public boolean l() {
        return false;
    }

    private static class StatementTerminatorGenerator extends MergeStatementGenerator {
        @Override
        public void a(Output output, Object value) {
            // Casts the value to Map, so any other value type fails with ClassCastException.
            generateMerge(output, (Map) value);
        }

        @Override
        public void generateMerge(Output output, Map map) {
            super.generateMerge(output, map);
            // Runs after the base text, so the semicolon is the last thing written for the
            // statement.
            output.builder().b(";");
        }
    }

    private static class NullToZeroIntegerGenerator extends PagingGenerator {
        @Override
        public void c(QueryBuilder queryBuilder, Integer first, Integer second) {
            // Only a null second argument is changed: c(qb, 10, null) reaches the base as c(qb,
            // 10, 0). The first argument and any non-null second value pass through untouched.
            super.c(queryBuilder, first, second == null ? 0 : second);
        }
    }

    private static class IdentityColumnDefinition implements GeneratedColumnDefinition {
        @Override
        public boolean a() {
            return false;
        }

        @Override
        public void b(QueryBuilder queryBuilder, Attribute attribute) {
            // The same boxed 1 is emitted twice after the IDENTITY keyword, through the builder's
            // p, t, i and h calls.
            Integer one = 1;
            queryBuilder.o(SqlKeyword.IDENTITY);
            queryBuilder.p().t(one).i().t(one).h();
        }

        @Override
        public boolean c() {
            return false;
        }
    }

    private class OrderByOutputGenerator extends OrderGenerator {
        /**
         * Does nothing when q() is null or when n() already holds entries. Otherwise it adds the
         * first attribute whose g() is true from the first type in B(). For example, a type with
         * attributes x (g false) and y (g true) gets ordered by y.
         */
        private void assignDefaultKey(QueryContext queryContext) {
            if (queryContext.q() == null) {
                return;
            }
            // With no explicit order, order by the first key attribute of the first type.
            if (queryContext.n() == null || queryContext.n().isEmpty()) {
                Set set = queryContext.B();
                if (set != null && !set.isEmpty()) {
                    // Only the first type from the set's iterator is examined, so with several
                    // types the one chosen depends on the iteration order.
                    Type type = (Type) set.iterator().next();
                    for (Object element : type.getAttributes()) {
                        Attribute attribute = (Attribute) element;
                        if (attribute.g()) {
                            queryContext.I((Expression) attribute);
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void a(Output output, Object value) {
            b(output, (OrderByElement) value);
        }

        @Override
        public void b(Output output, OrderByElement element) {
            // Only QueryContext elements can receive a default key. Other elements reach the base
            // generator unchanged, and any default is added before the base writes its output.
            if (element instanceof QueryContext) {
                assignDefaultKey((QueryContext) element);
            }
            super.b(output, element);
        }
    }

    /**
     * Binds booleans with JDBC type BIT and names the column type bit.
     */
    private static class BooleanColumnType extends BaseColumnType implements PrimitiveBooleanType {

        BooleanColumnType() {
            super(Boolean.class, Types.BIT);
        }

        @Override
        public boolean c(ResultSet resultSet, int i) {
            try {
                // The primitive read turns a SQL NULL into false, and any SQLException is passed
                // on unchecked through rethrow.
                return resultSet.getBoolean(i);
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        @Override
        public void f(PreparedStatement preparedStatement, int i, boolean bool) throws SQLException {
            preparedStatement.setBoolean(i, bool);
        }

        @Override
        public Object getIdentifier() {
            return "bit";
        }

        @Override
        public Boolean p(ResultSet rs, int col) throws SQLException {
            Boolean value = rs.getBoolean(col);
            // wasNull must be checked right after getBoolean because it reports on the last column
            // read. For example, a NULL column reads as false, wasNull is true, and null is
            // returned.
            if (rs.wasNull()) {
                value = null;
            }
            return value;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
