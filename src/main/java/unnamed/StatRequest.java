/*
 * Request that carries a StatModel on top of an existing BaseRequest, passing that request to the
 * superclass with fixed extra arguments. getVersion returns the constant sdkVersion string.
 */
package unnamed;

public final class StatRequest extends BaseRequest {
    private final StatModel stat;
    private final String sdkVersion;

    public StatRequest(BaseRequest baseRequest, StatModel statModel) {
        super(baseRequest, false, 2, null);
        ParameterChecks.checkNotNull(baseRequest, "request");
        ParameterChecks.checkNotNull(statModel, "stat");
        this.stat = statModel;
        this.sdkVersion = "9.5.0";
    }

    public final String getVersion() {
        return this.sdkVersion;
    }

    public final StatModel getStat() {
        return this.stat;
    }
}
