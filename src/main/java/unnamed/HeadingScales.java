/*
 * Returns font-size multipliers for heading levels h2 to h6. A larger set is used when
 * largeHeadings is true. There is no h1 key, so a lookup for h1, or for any other key, returns
 * null.
 */
package unnamed;

import java.util.Map;

public abstract class HeadingScales {

    public static final Map headingScales(boolean largeHeadings) {
        Map scales;
        if(largeHeadings) {
            scales = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("h2", Float.valueOf(1.67f)), kotlin.TuplesKt.to("h3", Float.valueOf(1.44f)), kotlin.TuplesKt.to("h4", Float.valueOf(1.33f)), kotlin.TuplesKt.to("h5", Float.valueOf(1.11f)), kotlin.TuplesKt.to("h6", Float.valueOf(1.05f)));
        }
        else {
            // In the normal set h4, h5 and h6 are all 1.0, so they keep the base size.
            scales = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("h2", Float.valueOf(1.18f)), kotlin.TuplesKt.to("h3", Float.valueOf(1.06f)), kotlin.TuplesKt.to("h4", Float.valueOf(1f)), kotlin.TuplesKt.to("h5", Float.valueOf(1f)), kotlin.TuplesKt.to("h6", Float.valueOf(1f)));
        }

        return scales;
    }
}
