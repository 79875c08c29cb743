/*
 * Generator that writes a SQL MERGE statement for a map from expressions to values. generateMerge
 * writes MERGE INTO the table of the first attribute key, USING a VALUES row aliased val. It then
 * adds an ON condition over key attributes, a WHEN MATCHED THEN UPDATE SET clause and a WHEN NOT
 * MATCHED THEN INSERT clause. Every clause iterates the same map's key set, so placeholders,
 * columns and values line up only because that iteration order stays the same across passes.
 */
package unnamed;

import io.requery.meta.Attribute;
import io.requery.meta.Type;
import io.requery.query.Expression;
import io.requery.sql.QueryBuilder;
import io.requery.sql.gen.Generator;
import io.requery.sql.gen.Output;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MergeStatementGenerator
implements Generator<Map<Expression<?>, ?>> {
    /**
     * Alias for the VALUES row, reused in the ON comparisons, the SET right-hand sides and the
     * INSERT values; keeping it in one field keeps all four places in agreement.
     */
    protected final String valueAlias = "val";

    @Override
    public void a(Output output, Map<Expression<?>, ?> map) {
        this.generateMerge(output, map);
    }

    protected void writeValues(final Output output, final Map<Expression<?>, ?> values) {
        // Writes one ? placeholder per map key and hands each key, with its mapped value, on
        // through output.h() in that same key order.
        output.builder().p().o(SqlKeyword.VALUES).p().k(values.keySet(), new QueryBuilder.Appender<Expression<?>>(){

            public void a(QueryBuilder queryBuilder, Expression<?> expression) {
                queryBuilder.b("?");
                output.h().a(expression, values.get(expression));
            }
        }).h().h().q().o(SqlKeyword.AS).b(this.valueAlias).p().n(values.keySet()).h().q();
    }

    public void generateMerge(Output output, Map<Expression<?>, ?> map) {
        QueryBuilder builder = output.builder();
        // the target table is taken from the first attribute among the keys
        Type type = null;
        for (Expression<?> expression : map.keySet()) {
            if (expression.x() == ExpressionKind.ATTRIBUTE) {
                type = ((Attribute)expression).i();
                break;
            }
        }
        // If no key is an ATTRIBUTE, there is no table, and IllegalStateException is thrown before
        // anything is written to the builder.
        if (type == null) {
            throw new IllegalStateException();
        }
        builder.o(SqlKeyword.MERGE).o(SqlKeyword.INTO).r(type.getName()).o(SqlKeyword.USING);
        this.writeValues(output, map);
        builder.o(SqlKeyword.ON).p();
        Set keyAttributes = type.y();
        int n = 0;
        // Rows are matched on the type's y() set; when that set is empty, every attribute from
        // getAttributes() is used instead. Each attribute is written once with the table name and
        // once with the val alias, separated by " = ", so two attributes give two comparisons
        // joined by one AND.
        for (Object item : keyAttributes.isEmpty() ? type.getAttributes() : keyAttributes) {
            Attribute attribute = (Attribute)item;
            if (n > 0) {
                builder.o(SqlKeyword.AND);
            }
            builder.a(type.getName(), attribute);
            builder.b(" = ");
            builder.a(this.valueAlias, attribute);
            ++n;
        }
        builder.h().q();
        // LinkedHashSet keeps map key order for the SET list; attributes whose g() returns true
        // are left out of SET but still appear in the INSERT.
        Set<Attribute> updatable = new LinkedHashSet<>();
        for (Expression<?> expression : map.keySet()) {
            if (expression.x() == ExpressionKind.ATTRIBUTE) {
                Attribute attribute = (Attribute)expression;
                if (!attribute.g()) {
                    updatable.add(attribute);
                }
            }
        }
        builder.o(SqlKeyword.WHEN, SqlKeyword.MATCHED, SqlKeyword.THEN, SqlKeyword.UPDATE, SqlKeyword.SET).k(updatable, new QueryBuilder.Appender<Attribute>(){

            public void a(QueryBuilder queryBuilder, Attribute attribute) {
                queryBuilder.g(attribute);
                queryBuilder.b(" = " + MergeStatementGenerator.this.valueAlias + "." + attribute.getName());
            }
        }).q();
        // Both the INSERT column list and its VALUES come from the full key set, and each value is
        // written with the val alias.
        builder.o(SqlKeyword.WHEN, SqlKeyword.NOT, SqlKeyword.MATCHED, SqlKeyword.THEN, SqlKeyword.INSERT).p().n(map.keySet()).h().q().o(SqlKeyword.VALUES).p().k(map.keySet(), new QueryBuilder.Appender<Expression<?>>(){

            public void a(QueryBuilder queryBuilder, Expression<?> expression) {
                queryBuilder.a(MergeStatementGenerator.this.valueAlias, (Attribute)expression);
            }
        }).h();
    }

}
