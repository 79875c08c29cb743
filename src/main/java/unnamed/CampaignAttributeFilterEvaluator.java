/*
 * Decides whether one campaign attribute filter holds for a map of tracked attributes, logging
 * each stage through lazily built messages. evaluate handles a null map and a missing key on their
 * own; otherwise it asks createEvaluator for a typed evaluator chosen by the filter's data type,
 * and the filter's negate flag can invert that evaluator's result. The filter and log tag are
 * fixed in the constructor, and the nested log classes read them through the static access
 * methods.
 */
package unnamed;

import com.moengage.condition.evaluator.internal.evaluators.Evaluator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

public final class CampaignAttributeFilterEvaluator {
    private final CampaignAttributeFilter filter;
    private final String tag;

    public CampaignAttributeFilterEvaluator(CampaignAttributeFilter campaignAttributeFilter) {
        Intrinsics.checkNotNullParameter(campaignAttributeFilter, "campaignAttributeFilter");
        filter = campaignAttributeFilter;
        tag = "ConditionEvaluator_FilterConditionEvaluator";
    }

    /**
     * This static bridge and the next one let the local log classes declared inside evaluate read
     * the private fields.
     */
    public static final CampaignAttributeFilter access$getFilter$p(CampaignAttributeFilterEvaluator evaluator) {
        return evaluator.filter;
    }

    public static final String access$getTag$p(CampaignAttributeFilterEvaluator evaluator) {
        return evaluator.tag;
    }

    /**
     * Each call returns a fresh evaluator for one of the six supported types, and any other
     * AttributeType throws NoWhenBranchMatchedException. evaluate calls this only with a non-null
     * type, since switching on null would throw.
     */
    private final Evaluator createEvaluator(AttributeType type) {
        switch (type) {
            case STRING:
                return new StringEvaluator();
            case BOOL:
                return new BoolEvaluator();
            case DOUBLE:
                return new DoubleEvaluator();
            case ARRAY_STRING:
                return new StringArrayEvaluator();
            case ARRAY_DOUBLE:
                return new DoubleArrayEvaluator();
            case DATE:
                return new DateEvaluator();
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final boolean evaluate(TrackedAttributes trackedAttributes) {
        Logger logger = Logger.INSTANCE;
        // The message is built only when the logger invokes it, so the attribute map is turned
        // into a string only if the message is emitted.
        final class EvaluateLog extends Lambda implements Function0 {
            final TrackedAttributes $trackedEventAttributes;

            EvaluateLog(TrackedAttributes attributes) {
                super(0);
                $trackedEventAttributes = attributes;
            }

            @Override
            public final String invoke() {
                return CampaignAttributeFilterEvaluator.access$getTag$p(CampaignAttributeFilterEvaluator.this)
                        + " evaluate(): " + $trackedEventAttributes;
            }
        }
        Logger.log$default(logger, null, null, new EvaluateLog(trackedAttributes), 3, null);
        // With no attributes at all, the result is the negate flag alone: negate true gives true,
        // and negate false gives false.
        if (trackedAttributes == null) {
            final class NullAttributesLog extends Lambda implements Function0 {
                NullAttributesLog() {
                    super(0);
                }

                @Override
                public final String invoke() {
                    return CampaignAttributeFilterEvaluator.access$getTag$p(CampaignAttributeFilterEvaluator.this)
                            + " evaluate(): tracked attribute filter null with negate "
                            + CampaignAttributeFilterEvaluator.access$getFilter$p(CampaignAttributeFilterEvaluator.this)
                                    .getNegate();
                }
            }
            Logger.log$default(logger, null, null, new NullAttributesLog(), 3, null);
            return this.filter.getNegate();
        }
        TrackedAttributeValue trackedAttribute = (TrackedAttributeValue) trackedAttributes.get(this.filter.getKey());
        // if filter is not_exists and no value exists
        if (trackedAttribute == null) {
            final class MissingValueLog extends Lambda implements Function0 {
                final CampaignAttributeFilterEvaluator $this_run;

                MissingValueLog(CampaignAttributeFilterEvaluator evaluator) {
                    super(0);
                    $this_run = evaluator;
                }

                @Override
                public final String invoke() {
                    return CampaignAttributeFilterEvaluator.access$getTag$p($this_run) + " evaluate(): no value exist for "
                            + CampaignAttributeFilterEvaluator.access$getFilter$p($this_run).getKey();
                }
            }
            Logger.log$default(logger, null, null, new MissingValueLog(this), 3, null);
            // A missing value passes only when the existence type is EXISTS and negate is set.
            // EXISTS with negate true gives true, EXISTS with negate false gives false, and any
            // other existence type gives false whatever negate is.
            return this.filter.getExistenceType() == ExistenceType.EXISTS && this.filter.getNegate();
        }
        // The flag starts false, so a filter whose conditionDataType is null counts as
        // unsatisfied, and then only negate can turn the result true.
        BooleanRef isFilterSatisfied = new BooleanRef();
        AttributeType type = this.filter.conditionDataType();
        if (type != null) {
            isFilterSatisfied.element = createEvaluator(type).a(this.filter, trackedAttribute);
        }
        final class ResultLog extends Lambda implements Function0 {
            final BooleanRef $isFilterSatisfied;

            ResultLog(BooleanRef satisfied) {
                super(0);
                $isFilterSatisfied = satisfied;
            }

            @Override
            public final String invoke() {
                return CampaignAttributeFilterEvaluator.access$getTag$p(CampaignAttributeFilterEvaluator.this)
                        + " evaluate(): isFilterSatisfied = " + $isFilterSatisfied.element
                        + ", negate = "
                        + CampaignAttributeFilterEvaluator.access$getFilter$p(CampaignAttributeFilterEvaluator.this)
                                .getNegate();
            }
        }
        Logger.log$default(logger, null, null, new ResultLog(isFilterSatisfied), 3, null);
        // Negation applies to the typed result: satisfied true with negate true returns false, and
        // satisfied false with negate true returns true.
        if (this.filter.getNegate()) {
            return !isFilterSatisfied.element;
        }
        return isFilterSatisfied.element;
    }
}
