/*
 * Converts traffic sources and event payloads between a plain form and a wrapped form by copying
 * fields one to one. The wrapped payload holds its sources as a list, while the plain payload
 * holds a single source that may be null.
 */
package unnamed;

public abstract class ModelMappersKt {

    /**
     * Both item mappers pass the same eight fields in the same order, so converting one way and
     * back keeps every field.
     */
    public static final PlainTrafficSource toPlainItem(TrafficSourceEntity v) {
        PlainTrafficSource result = new PlainTrafficSource(v.getSource(), v.getMedium(), v.getCampaignName(), v.getCampaignId(), v.getSourceUrl(), v.getContent(), v.getTerm(), v.getExtras());
        return result;
    }

    public static final TrafficSourceEntity toWrappedItem(PlainTrafficSource v) {
        TrafficSourceEntity result = new TrafficSourceEntity(v.getSource(), v.getMedium(), v.getCampaignName(), v.getCampaignId(), v.getSourceUrl(), v.getContent(), v.getTerm(), v.getExtras());
        return result;
    }

    public static final PlainPayload toPlainPayload(WrappedPayload v) {
        // The lookup result may be null, and in that case the plain payload gets no source.
        TrafficSourceEntity firstSource = (TrafficSourceEntity) kotlin.collections.m.p0(v.getSources());
        PlainTrafficSource source = firstSource != null ? toPlainItem(firstSource) : null;
        PlainPayload payload = new PlainPayload(v.getName(), v.getType(), source, v.getAttributes());
        return payload;
    }

    public static final WrappedPayload toWrappedPayload(PlainPayload v) {
        String name = v.getName();
        PlainEventType type = v.getType();
        PlainTrafficSource source = v.getSource();
        TrafficSourceEntity wrappedSource;
        // A null plain source is passed on as null when the wrapped source list is built.
        if (source == null) {
            wrappedSource = null;
        } else {
            wrappedSource = toWrappedItem(source);
        }

        WrappedPayload payload = new WrappedPayload(name, type, kotlin.collections.m.q(wrappedSource), v.getAttributes());
        return payload;
    }

}
