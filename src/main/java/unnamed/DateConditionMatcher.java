/*
 * Evaluates date rule operators against a condition's current integer value, on top of a time-zone
 * aware base class. matchOp dispatches an operator name to one matcher. The range operators all
 * share inRange, while in, is and today compare exact values. Unknown operator names yield false.
 */
package unnamed;

import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class DateConditionMatcher extends ZonedBase {
    public DateConditionMatcher(TimeZone timeZone) {
        super(timeZone);
    }

    /**
     * Inclusive range test on integer values. A relative_past range has its bounds swapped first,
     * so a past window stored end-first becomes start-first before the comparison.
     */
    private boolean inRange(Object value, Object value1, Object value2, String rangeType) {
        int currentMs = (Integer) value;
        int startMs = (Integer) value1;
        int endMs = (Integer) value2;
        if ("relative_past".equals(rangeType)) {
            int swapped = endMs;
            endMs = startMs;
            startMs = swapped;
        }

        // Example: start 3, end 8 and current 8 match, since both ends are inclusive.
        if (startMs <= endMs) {
            return startMs <= currentMs && currentMs <= endMs;
        }

        // A start after the end means the range wraps around.
        return currentMs >= startMs || currentMs <= endMs;
    }

    public boolean matchBetween(RuleValue dateCondition, RuleValue field, RuleValue upperBound) throws JSONException {
        return inRange(dateCondition.getCurrentValue(), field.getValue(), upperBound.getValue(), field.rangeType);
    }

    public boolean matchIn(RuleValue dateCondition, RuleValue field) throws JSONException {
        // Expects the field value to be a JSONArray of ints. An empty array never matches, and the
        // first equal element returns true.
        JSONArray values = (JSONArray) field.getValue();
        for (int i = 0; i < values.length(); i++) {
            int value = values.getInt(i);
            if (((Integer) dateCondition.getCurrentValue()).intValue() == value) {
                return true;
            }
        }
        return false;
    }

    public boolean matchInTheLast(RuleValue dateCondition, RuleValue field) throws JSONException {
        return inRange(dateCondition.getCurrentValue(), field.getStartValue(), field.getValue(), field.rangeType);
    }

    public boolean matchInTheNext(RuleValue dateCondition, RuleValue field) throws JSONException {
        return inRange(dateCondition.getCurrentValue(), field.getStartValue(), field.getValue(), field.rangeType);
    }

    public boolean matchIs(RuleValue dateCondition, RuleValue field) throws JSONException {
        // Uses Object.equals, so the two values must be of the same boxed type as well as equal.
        return dateCondition.getCurrentValue().equals(field.getValue());
    }

    public boolean matchOp(String operator, RuleValue dateCondition, RuleValue field, RuleValue upperBound) throws JSONException {
        switch (operator) {
            case "inTheLast":
                return matchInTheLast(dateCondition, field);
            case "inTheNext":
                return matchInTheNext(dateCondition, field);
            case "between":
                return matchBetween(dateCondition, field, upperBound);
            case "in":
                return matchIn(dateCondition, field);
            case "is":
                return matchIs(dateCondition, field);
            case "today":
                return matchToday(dateCondition, field);
        }
        return false;
    }

    public boolean matchToday(RuleValue dateCondition, RuleValue field) throws JSONException {
        // Mutates the passed field by zeroing its offset before the exact-value check, so the
        // change persists on the caller's RuleValue.
        field.offset = 0;
        return matchIs(dateCondition, field);
    }
}
