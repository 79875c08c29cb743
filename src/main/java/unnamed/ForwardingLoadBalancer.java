/*
 * A gRPC LoadBalancer that passes each overridden call unchanged to the balancer from getDelegate.
 * Subclasses only supply that delegate and override whatever they need.
 */
package unnamed;

import com.google.common.base.MoreObjects;

import io.grpc.LoadBalancer;

public abstract class ForwardingLoadBalancer extends LoadBalancer {

    /**
     * Each forwarded call invokes this again, so the delegate may change between calls.
     */
    protected abstract LoadBalancer getDelegate();

    @Override // io.grpc.LoadBalancer
    public boolean b() {
        return getDelegate().b();
    }

    @Override // io.grpc.LoadBalancer
    public void c(io.grpc.w resolvedAddresses) {
        getDelegate().c(resolvedAddresses);
    }

    @Override // io.grpc.LoadBalancer
    public void e() {
        getDelegate().e();
    }

    @Override // io.grpc.LoadBalancer
    public void d(LoadBalancer.h helper) {
        getDelegate().d(helper);
    }

    @Override
    public String toString() {
        // Produces the class's simple name followed by the delegate's own string, through Guava's
        // toStringHelper.
        return MoreObjects.toStringHelper(this).add("delegate", getDelegate()).toString();
    }
}
