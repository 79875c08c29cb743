/*
 * Wraps another LocalRepository and implements each of its seventeen methods, a through q, by
 * calling the same method on the wrapped repository with the same arguments and returning its
 * result unchanged. Ten of them first pass exactly one argument, with its parameter name, to
 * Intrinsics.h.
 */
package unnamed;

import android.os.Bundle;

import com.moengage.pushbase.internal.repository.local.LocalRepository;

public final class NotificationStore implements LocalRepository {
    /**
     * Every call is delegated to this object; the store adds no caching or storage of its own.
     */
    private final LocalRepository repository;
    private final SdkInstance sdkInstance;

    /**
     * Both arguments go to Intrinsics.h before being stored, localRepository first and then
     * sdkInstance.
     */
    public NotificationStore(LocalRepository localRepository, SdkInstance sdkInstance) {
        Intrinsics.h(localRepository, "localRepository");
        Intrinsics.h(sdkInstance, "sdkInstance");
        this.repository = localRepository;
        this.sdkInstance = sdkInstance;
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public void a() {
        this.repository.a();
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public String b() {
        return this.repository.b();
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public long c(CampaignPayload campaignPayload) {
        Intrinsics.h(campaignPayload, "campaignPayload");
        return this.repository.c(campaignPayload);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public int d() {
        return this.repository.d();
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public boolean e() {
        return this.repository.e();
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public void f(int attemptCount) {
        this.repository.f(attemptCount);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public long g(String campaignId, String triggerPoint, long triggerTime) {
        // Only campaignId goes to Intrinsics.h; triggerPoint and triggerTime are passed on as
        // given.
        Intrinsics.h(campaignId, "campaignId");
        return this.repository.g(campaignId, triggerPoint, triggerTime);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public CampaignPayload h(String notificationId) {
        Intrinsics.h(notificationId, "notificationId");
        return this.repository.h(notificationId);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public void i(boolean isEnabled) {
        this.repository.i(isEnabled);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public boolean j(String campaignId) {
        Intrinsics.h(campaignId, "campaignId");
        return this.repository.j(campaignId);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public long k(CampaignPayload notificationPayload, long deliveryTime) {
        Intrinsics.h(notificationPayload, "notificationPayload");
        return this.repository.k(notificationPayload, deliveryTime);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public int l(Bundle pushPayload) {
        Intrinsics.h(pushPayload, "pushPayload");
        return this.repository.l(pushPayload);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public void m(String campaignId) {
        Intrinsics.h(campaignId, "campaignId");
        this.repository.m(campaignId);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public CampaignPayload n(String campaignId) {
        Intrinsics.h(campaignId, "campaignId");
        return this.repository.n(campaignId);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public void o(String notificationTag) {
        Intrinsics.h(notificationTag, "notificationTag");
        this.repository.o(notificationTag);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public long p(String notificationId) {
        Intrinsics.h(notificationId, "notificationId");
        return this.repository.p(notificationId);
    }

    @Override  // com.moengage.pushbase.internal.repository.local.LocalRepository
    public String q() {
        return this.repository.q();
    }
}
